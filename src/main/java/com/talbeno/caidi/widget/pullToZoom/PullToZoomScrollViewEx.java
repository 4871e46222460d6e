/*
 * Finds the header and zoom view once, after inflation. It grows and shrinks the header by
 * rewriting its layout height. PullToZoomBase calls pullHeaderToZoom during a drag and
 * smoothScrollToTop after release. pull and toTop drive the same two methods from code.
 * headerHeight is the rest height the header returns to, and returnAnimator is shared so that a
 * new pull stops a running return.
 */
package com.talbeno.caidi.widget.pullToZoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pull-to-zoom scroll view. Its layout holds one container; the container's first child is
 * the header, and the header's first child (or the header itself) is the zoom view, e.g. an
 * ImageView filling the header with centerCrop, which grows as the header grows. With parallax
 * on, the zoom view scrolls at half speed.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {

    private View headerView;
    private View zoomView;
    /**
     * The header's rest height. It stays 0 until setHeaderViewSize is called or the first pull
     * reads the header's measured height.
     */
    private int headerHeight;
    /**
     * The running return animation, if any. pullHeaderToZoom cancels it so the two never both set
     * the height.
     */
    private ValueAnimator returnAnimator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findHeader();
    }

    private void findHeader() {
        // Runs only while the header is still unknown, and needs a ViewGroup container with at
        // least one child. Otherwise both views stay null and every pull method returns early.
        // Children added after inflation are picked up by the next setHeaderViewSize or pull.
        if (headerView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            headerView = ((ViewGroup) getChildAt(0)).getChildAt(0);
            zoomView = headerView instanceof ViewGroup && ((ViewGroup) headerView).getChildCount() > 0
                    ? ((ViewGroup) headerView).getChildAt(0) : headerView;
        }
    }

    public void setHeaderViewSize(int width, int height) {
        findHeader();
        // Stored even when no header exists, and later used as the rest height.
        headerHeight = height;
        if (headerView != null) {
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            // A header without layout params gets new plain params, so that width and height can
            // be set.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            }
            lp.width = width;
            lp.height = height;
            headerView.setLayoutParams(lp);
        }
    }

    /** Opens the header by the given distance as a pull would, then releases it. */
    public void pull(int distance) {
        findHeader();
        // The sign is ignored, so pull(120) and pull(-120) both open the header by 120 px, with no
        // friction applied. releaseZoom then lets the listener decide whether it springs back.
        int newScrollValue = -Math.abs(distance);
        pullHeaderToZoom(newScrollValue);
        if (onPullZoomListener != null) {
            onPullZoomListener.onPullZooming(newScrollValue);
        }
        releaseZoom();
    }

    /** Returns a header held open to its size and scrolls back to the top. */
    public void toTop() {
        // Jumps the content to the top at once, and then the header animates back.
        scrollTo(0, 0);
        smoothScrollToTop();
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull can begin only at scroll position 0 with a header present.
        return getScrollY() == 0 && headerView != null;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (headerView == null) {
            return;
        }
        if (returnAnimator != null) {
            returnAnimator.cancel();
            returnAnimator = null;
        }
        // Without a stored height, the first pull uses the current height as the rest height, e.g.
        // 300 px with a pull value of -80 gives 380 px.
        if (headerHeight <= 0) {
            headerHeight = headerView.getHeight();
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = headerHeight + Math.abs(newScrollValue);
        headerView.setLayoutParams(lp);
    }

    @Override
    protected void smoothScrollToTop() {
        if (headerView == null) {
            return;
        }
        if (returnAnimator != null) {
            returnAnimator.cancel();
        }
        final ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT heights are negative. In that case no return runs and
        // onPullZoomEnd is not called.
        if (lp.height < 0) {
            return;
        }
        // Example: from 380 back to 300 over 200 ms. A height of 0 starts from headerHeight
        // itself.
        int from = lp.height > 0 ? lp.height : headerHeight;
        returnAnimator = ValueAnimator.ofInt(from, headerHeight);
        returnAnimator.setDuration(200);
        returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                headerView.setLayoutParams(lp);
            }
        });
        returnAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel as well. This flag keeps onPullZoomEnd
            // for returns that actually finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onPullZoomListener != null) {
                    onPullZoomListener.onPullZoomEnd();
                }
            }
        });
        returnAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax && zoomView != null && zoomView != headerView) {
            // Moves the zoom view down by half the scroll, e.g. 100 px at scroll 200, so it
            // appears to scroll at half speed. This applies only when the zoom view is a child
            // distinct from the header.
            zoomView.setTranslationY(t * 0.5f);
        }
    }
}
