package com.talbeno.caidi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of MainActivity's tabs. With setNoFocus(true) it takes no touch events, so pages change
 * only through the tab strip and the swipes go to the pages' own scrolling views.
 */
public class TabViewPager extends MyViewPager {

    private boolean noFocus;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoFocus(boolean noFocus) {
        this.noFocus = noFocus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !noFocus && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noFocus && super.onTouchEvent(event);
    }
}
