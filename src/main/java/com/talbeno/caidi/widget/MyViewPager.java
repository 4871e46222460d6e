/*
 * Makes the pager claim a touch stream sooner than the default logic once the horizontal drift
 * passes 4 px.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private float lastX;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            lastX = event.getX();
        }else{
            // lastX moves only while the drift stays within 4 px, so it is the last position
            // before the threshold was crossed. getAction is compared unmasked, so a pointer-down
            // action code does not match ACTION_DOWN.
            if(Math.abs(event.getX() - lastX) > 4){
                onInterceptTouchEvent = true;
            }else{
                lastX = event.getX();
            }
        }
        return onInterceptTouchEvent;
    }

}
