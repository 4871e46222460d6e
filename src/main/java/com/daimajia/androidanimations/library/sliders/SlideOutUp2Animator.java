/*
 * Hides a view by shrinking its layout height from its top plus its height down to 0 while fading
 * alpha from 1 to 0, with both animators played together.
 */
package com.daimajia.androidanimations.library.sliders;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class SlideOutUp2Animator extends BaseViewAnimator {
    @Override
    public void prepare(final View target) {
        // Example: top 40 and height 100 start the height at 140, above the original 100, before
        // it falls to 0.
        final int distance = target.getTop() + target.getHeight();
        final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        ValueAnimator va = ObjectAnimator.ofFloat(distance, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Truncating the float to an int gives whole pixels, and the final frame leaves
                // the height at 0.
                int height = ((Float) animation.getAnimatedValue()).intValue();
                layoutParams.height = height;
                target.setLayoutParams(layoutParams);
                target.requestLayout();

            }
        });
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                va
        );
    }
}
