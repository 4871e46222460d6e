/*
 * Overrides measurement so the height fits an estimated wrapped line count instead of the
 * platform's own layout height. measureTextHeight splits the text at newlines and estimates each
 * segment's wrapped lines against the screen width minus the horizontal space taken around the
 * text. The count is multiplied by the font's line height, and 5 dp is added. extraPadding comes
 * from a styled attribute and is subtracted from the usable width.
 */
package com.talbeno.caidi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeno.caidi.R;
import com.talbeno.caidi.util.DisplayUtils;

import java.util.Arrays;
import java.util.List;

public class MyTextView extends TextView {
    private int extraPadding = 0;
    private Context context;

    public MyTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setCustomAttributes(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setCustomAttributes(attrs);
    }

    private float measureTextHeight(String content) {
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (context instanceof Activity) {
            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getWidth();
        }
        // Compound drawable padding is counted twice, once for each side.
        float paddings = getCompoundDrawablePadding() * 2;
        float drawables = 0;
        Drawable[] cdrawables = getCompoundDrawables();
        if (cdrawables.length > 0) {
            if (cdrawables[0] != null) {
                // getCompoundDrawables orders its array as left, top, right, bottom, so indices 0
                // and 2 are the side drawables that narrow the text.
                drawables += cdrawables[0].getBounds().width();
            }
            if (cdrawables[2] != null) {
                drawables += cdrawables[2].getBounds().width();
            }
        }
        // The parent must be a LinearLayout, or this cast throws.
        LinearLayout parent = (LinearLayout) getParent();
        float parentLeftPadding = parent.getPaddingLeft();
        float parentRightPadding = parent.getPaddingRight();
        int fontHeightCount = 0;
        // String.split drops trailing empty strings, so blank lines at the end of the text add no
        // height.
        List<String> strList = Arrays.asList(content.split("\n"));
        for (String s : strList) {
            float contentWidth = getPaint().measureText(s);
            float textViewWidth = screenWidth - parentLeftPadding - parentRightPadding - paddings
                    - drawables - extraPadding;
            // Example: a 450 px segment in 200 px of usable width gives ceil(2.25) = 3 lines. An
            // empty segment measures 0 and is raised to one line below.
            int i = (int) Math.ceil(contentWidth / textViewWidth);
            if (i == 0) {
                i = 1;
            }
            fontHeightCount += i;
        }

        return fontHeightCount * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) + DisplayUtils.dip2px(context,5.0f) ;
    }

    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mytextview);
        // Only the constructors that take attributes read this, so the one-argument constructor
        // keeps 0.
        extraPadding = (int) ta.getDimension(R.styleable.mytextview_extraPadding, extraPadding);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Before a Layout exists, the measurement from super is kept unchanged; afterwards only
        // the height is replaced and the width is kept.
        if (layout != null) {
            String content = getText().toString();
            float measureTextHeight = measureTextHeight(content);
            int measuredHeight = (int) Math.ceil(measureTextHeight) + getCompoundPaddingTop()
                    + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), measuredHeight);
        }

    }

}
