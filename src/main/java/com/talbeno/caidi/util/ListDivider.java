/*
 * getItemOffsets reserves space under each row but the last, and onDraw paints the drawable into
 * that space. Both use the same position test and the same dividerHeight, so the gap and the drawn
 * divider always match.
 */
package com.talbeno.caidi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a divider under each row of a vertical RecyclerView but the last,
 * across the list's inner width and as tall as the drawable's own height.
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public ListDivider(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int dividerHeight() {
        // A missing drawable, or one with no intrinsic height (getIntrinsicHeight returns -1),
        // gives a zero-height divider.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Rows without an adapter position (-1) and the last row get no gap; with 5 items,
        // positions 0 to 3 get the divider height and position 4 gets 0.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? dividerHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin places the divider below the row's margin, not inside it, and
            // translationY makes it follow a row that is moving in an item animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }
}
