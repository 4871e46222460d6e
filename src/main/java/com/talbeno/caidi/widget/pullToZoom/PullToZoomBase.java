package com.talbeno.caidi.widget.pullToZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView whose header can be pulled down past the top to enlarge it. While pulling, the
 * listener hears onPullZooming with the pull's scroll value (negative, in pixels after friction).
 * On release it is asked onZooming: true lets the header spring back (then onPullZoomEnd), false
 * holds the header open until the subclass is told to return it. Subclasses say when a pull may
 * start and how the header follows it.
 */
public abstract class PullToZoomBase extends ScrollView {

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();

        boolean onZooming();
    }

    private static final float FRICTION = 2.0f;

    protected OnPullZoomListener onPullZoomListener;
    protected boolean zoomEnabled = true;
    protected boolean parallax = true;
    private final int touchSlop;
    private boolean beingDragged;
    private float initialY;
    private float initialX;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public boolean isParallax() {
        return parallax;
    }

    protected abstract boolean isReadyForPullStart();

    /** Lays the header out for the given (negative) pull value. */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** Returns the header to its size, then calls onPullZoomEnd. */
    protected abstract void smoothScrollToTop();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (zoomEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    beingDragged = false;
                    initialY = ev.getY();
                    initialX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!beingDragged && isReadyForPullStart()) {
                        float dy = ev.getY() - initialY;
                        float dx = ev.getX() - initialX;
                        if (dy > touchSlop && dy > Math.abs(dx)) {
                            beingDragged = true;
                            initialY = ev.getY();
                        }
                    }
                    break;
                default:
                    break;
            }
            if (beingDragged) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    initialY = ev.getY();
                    initialX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!beingDragged && isReadyForPullStart() && ev.getY() - initialY > touchSlop) {
                        beingDragged = true;
                        initialY = ev.getY();
                    }
                    if (beingDragged) {
                        int newScrollValue = Math.round(Math.min(initialY - ev.getY(), 0) / FRICTION);
                        pullHeaderToZoom(newScrollValue);
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onPullZooming(newScrollValue);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (beingDragged) {
                        beingDragged = false;
                        releaseZoom();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } else if (beingDragged) {
            beingDragged = false;
            releaseZoom();
        }
        return super.onTouchEvent(ev);
    }

    /** The pull ended: the listener decides whether the header springs back now. */
    protected void releaseZoom() {
        if (onPullZoomListener == null || onPullZoomListener.onZooming()) {
            smoothScrollToTop();
        }
    }
}
