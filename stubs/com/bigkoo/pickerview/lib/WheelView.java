// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView (the library is not
// served): one column of items whose middle row is the selection. Dragging scrolls it a row at a
// time and a tap on a row above or below the middle brings that row to the middle. Items show their
// toString().
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final float touchSlop;

    private List<?> items = new ArrayList<>();
    private int currentItem;
    private boolean cyclic;
    private OnItemSelectedListener listener;

    private float downY;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        touchSlop = textSize / 2;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFAAAAAA);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        linePaint.setColor(0xFFDDDDDD);
    }

    /**
     * The library's WheelView takes its items through setAdapter with a WheelAdapter; this stub
     * takes a plain List instead and keeps the current index, clamped to the new size.
     */
    public void setItems(List<?> items) {
        this.items = items != null ? items : new ArrayList<>();
        currentItem = Math.max(0, Math.min(currentItem, this.items.size() - 1));
        offset = 0;
        invalidate();
    }

    public List<?> getItems() {
        return items;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ROWS));
    }

    /**
     * Rows are drawn flat at equal spacing here, while the library's wheel draws them curved,
     * narrowing toward the top and bottom like a drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int size = items.size();
        for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
            int index = currentItem + row;
            if (cyclic && size > 0) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + row * itemHeight + offset;
            Paint paint = row == 0 ? centerPaint : textPaint;
            canvas.drawText(String.valueOf(items.get(index)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            // Dragging here moves the selection by whole rows while the finger moves and stops as
            // soon as it lifts. There is no fling, unlike the library's wheel, which keeps
            // scrolling with inertia after a swipe and then settles on a row.
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > itemHeight / 2 && move(-1)) {
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && move(1)) {
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    move(Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the selection by the given rows; false when the end of a non-cyclic list stops it. */
    private boolean move(int rows) {
        int size = items.size();
        if (rows == 0 || size == 0) {
            return false;
        }
        int next = currentItem + rows;
        if (cyclic) {
            next = ((next % size) + size) % size;
        } else if (next < 0 || next >= size) {
            return false;
        }
        currentItem = next;
        return true;
    }
}
