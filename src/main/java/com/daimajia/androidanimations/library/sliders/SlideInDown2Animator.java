/*
 * Reveals a view by growing its layout height from 0 to its top plus its height while fading alpha
 * from 0 to 1, with both animators started together by the animator agent.
 */
package com.daimajia.androidanimations.library.sliders;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideInDown2Animator extends BaseViewAnimator {
    @Override
    public void prepare(final View target) {
        // Example: top 40 and height 100 give 140, so the height runs from 0 to 140 and ends at
        // 140, not at the original 100.
        final int distance = target.getTop() + target.getHeight();
        final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        ValueAnimator va = ObjectAnimator.ofFloat(0, distance);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The float is truncated to whole pixels, and the params object captured once is
                // changed and reapplied on every frame.
                int height = ((Float) animation.getAnimatedValue()).intValue();
                layoutParams.height = height;
                target.setLayoutParams(layoutParams);
                target.requestLayout();
            }
        });


        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                va
        );
    }
}
