/*
 * Each startAnim call adds a dot to an overlay over the whole window and animates it along a
 * quadratic curve from the centre of the start view to the centre of the end view. The dot shrinks
 * to half its size on the way. Finished dots are removed, and the overlay itself is taken out of
 * the window when none is left or when a view is missing.
 */
package com.talbeno.caidi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The add-to-cart effect: a small dot flies in an arc from the tapped view to the cart view and
 * disappears there. It flies in an overlay layer (root) laid over the activity's content; callers
 * may empty root to drop dots still in flight.
 */
public class ShoppingCartAnim {

    private static final int DOT_SIZE_DP = 16;

    /**
     * This is the overlay that holds the flying dots. It is public so callers can clear it.
     */
    public ViewGroup root;
    private final Activity activity;

    public ShoppingCartAnim(Activity activity) {
        this.activity = activity;
        // The overlay is added on top of the decor view's children and fills the window, so dots
        // can fly over any part of the content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        root = new FrameLayout(activity);
        root.setClickable(false);
        decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startAnim(View startView, View endView) {
        if (startView == null || endView == null) {
            // A missing view starts no animation and takes the overlay out of the window.
            removeRoot();
            return;
        }
        // The dot's side in pixels, e.g. 48 at density 3.
        int size = (int) (DOT_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        int[] rootLocation = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        root.getLocationInWindow(rootLocation);
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);

        // Window positions are made relative to the overlay and centred for the dot: start x 100,
        // width 40, overlay x 0 and size 48 give 100 + 20 - 24 = 96.
        final float startX = start[0] - rootLocation[0] + startView.getWidth() / 2f - size / 2f;
        final float startY = start[1] - rootLocation[1] + startView.getHeight() / 2f - size / 2f;
        final float endX = end[0] - rootLocation[0] + endView.getWidth() / 2f - size / 2f;
        final float endY = end[1] - rootLocation[1] + endView.getHeight() / 2f - size / 2f;
        // The arc's control point lies above the higher of the two ends.
        final float controlX = (startX + endX) / 2f;
        // Smaller y is higher on screen, so the control point is six dot sizes above the higher
        // end, which makes the path bow upward.
        final float controlY = Math.min(startY, endY) - size * 6;

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FFFF5722"));
        final ImageView flyer = new ImageView(activity);
        flyer.setImageDrawable(dot);
        root.addView(flyer, new FrameLayout.LayoutParams(size, size));
        flyer.setX(startX);
        flyer.setY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        // The dot starts slowly and speeds up toward the cart.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                // Quadratic Bézier: t = 0 is the start and t = 1 the end. At t = 0.5 the point is
                // a quarter of the start, half of the control point and a quarter of the end.
                flyer.setX(u * u * startX + 2 * u * t * controlX + t * t * endX);
                flyer.setY(u * u * startY + 2 * u * t * controlY + t * t * endY);
                // The scale goes from 1 down to 0.5 as t runs from 0 to 1.
                flyer.setScaleX(1f - t * 0.5f);
                flyer.setScaleY(1f - t * 0.5f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flyer);
                // The overlay leaves the window only when this was the last dot in flight; dots
                // still flying keep it.
                if (root.getChildCount() == 0) {
                    removeRoot();
                }
            }
        });
        animator.start();
    }

    private void removeRoot() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
