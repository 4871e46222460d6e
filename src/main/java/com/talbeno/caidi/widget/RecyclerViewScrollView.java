/*
 * Makes a ScrollView take over a gesture from its children once the finger has moved vertically
 * farther than the system touch slop from where it went down. Raw screen coordinates are used, so
 * scrolling of this view does not shift the reference point.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerViewScrollView extends ScrollView {
    private int touchSlop;
    private int downRawX;
    private int downRawY;

    public RecyclerViewScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public RecyclerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public RecyclerViewScrollView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveRawY = (int) ev.getRawY();
                // Only vertical distance is checked, so a mostly horizontal drag stays with the
                // children until super decides. A move inside the slop falls through to the
                // default interception.
                if (Math.abs(moveRawY - downRawY) > touchSlop) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
