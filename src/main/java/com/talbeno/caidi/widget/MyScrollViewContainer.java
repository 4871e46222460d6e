/*
 * Stacks two children vertically and lets a vertical drag slide both by one container height, so
 * the second child can be pulled up over the first and pushed back down. The drag offset is
 * accumulated in dispatchTouchEvent, clamped to the range from minus the container height to zero,
 * and applied in onLayout, which places the first child at that offset and the second directly
 * below it. On release, the offset and the fling velocity choose targetState, and
 * scroller.start(2L) is called. The children and the container size are captured on the first
 * onMeasure, which must run before any layout or touch handling.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MyScrollViewContainer extends RelativeLayout {
    
    private Handler            handler         = new ContainerHandler(this);
    private View               contentView;
    private View               bottomView;
    private boolean            initialized     = false;
    private VelocityTracker    velocityTracker;
    private float              lastTouchY;
    
    private OnTouchListener    contentTouchListener;
    private OnTouchListener    panelTouchListener;
    //动画目标状态
    int                        targetState     = 2;
    //滑动偏移
    float                      offset;
    //容器高度
    int                        containerHeight;
    //容器宽度
    private int                containerWidth;
    public boolean             scrollEnabled   = true;
    public boolean             ready           = true;
    //被忽略的移动次数，多指触摸时为 -1
    private int                ignoredMoves;
    //位置
    int                        position        = 0;
    // 动画
    ScrollAnimator             scroller;
    
    boolean                    topScrollEnabled;
    boolean                    bottomScrollEnabled;
    
    public MyScrollViewContainer(Context context) {
        super(context);
        contentTouchListener = new ContentTouchListener(this);
        panelTouchListener = new PanelTouchListener(this);
        init();
    }
    
    public MyScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentTouchListener = new ContentTouchListener(this);
        panelTouchListener = new PanelTouchListener(this);
        init();
    }
    
    public MyScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        contentTouchListener = new ContentTouchListener(this);
        panelTouchListener = new PanelTouchListener(this);
        init();
    }
    
    /**
     * 用来判断滑到顶部
     */
    final boolean isRecyclerAtTop(RecyclerView recyclerView) {
        boolean atTop = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            atTop = true;
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            View view = linearLayoutManager.findViewByPosition(linearLayoutManager
                    .findFirstVisibleItemPosition());
            // A missing view gives -1, so the result is true only when item 0 is first visible and
            // its top sits exactly at the list's top edge.
            int outBound = view != null ? view.getTop() : -1;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            atTop = (outBound == 0 && firstPosition == 0);
        }
        return atTop;
    }
    
    private void init() {
        scroller = new ScrollAnimator(this, handler);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    
    // 重置
    public void reset() {
        // Restores the first-child state, and assumes the first child is a ScrollView because of
        // the cast below.
        offset = 0;
        targetState = 2;
        position = 0;
        if (contentView != null) {
            ((ScrollView) contentView).smoothScrollTo(0, 0);
        }
        topScrollEnabled = false;
        ready = true;
        requestLayout();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastTouchY = event.getY();
                velocityTracker.addMovement(event);
                ignoredMoves = 0;
                break;
            
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Dragging from the top end is allowed only if no move has been skipped since
                // ACTION_DOWN; ignoredMoves is then 0, while -1 or a positive count blocks the
                // rest of the gesture.
                if (topScrollEnabled && (position == 0) && (ignoredMoves == 0)) {
                    
                    offset += event.getY() - lastTouchY;
                    if (offset > 0) {
                        offset = 0;
                        position = 0;
                    } else if (offset < -containerHeight) {
                        offset = -containerHeight;
                        position = 1;
                    }
                    // Once the content has moved more than 8 px up, the event reaches the children
                    // as ACTION_CANCEL, so they stop handling the drag.
                    if (offset < -8) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (bottomScrollEnabled && (position == 1) && (ignoredMoves == 0)) {
                    offset += event.getY() - lastTouchY;
                    if (offset < -containerHeight) {
                        offset = -containerHeight;
                        position = 1;
                    } else if (offset > 0) {
                        offset = 0;
                        position = 0;
                    }
                    // Mirror of the top-end check: with containerHeight 1000, an offset above -992
                    // means the panel has been pulled more than 8 px down, and the children get a
                    // cancel.
                    if (offset > 8 - containerHeight) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    // Counting a skipped move stops any later move in this gesture from starting a
                    // drag, even if the flags become true.
                    ignoredMoves++;
                }
                lastTouchY = event.getY();
                requestLayout();
                break;
            // 手指抬起
            case MotionEvent.ACTION_UP:
                lastTouchY = event.getY();
                velocityTracker.addMovement(event);
                // Velocity is in pixels per 700 ms, so the 500 threshold below is about 714 px per
                // second.
                velocityTracker.computeCurrentVelocity(700);
                float velocityY = velocityTracker.getYVelocity();
                // A release at either clamp starts no animation.
                if (offset != 0 && offset != -containerHeight) {
                    if (Math.abs(velocityY) < 500) {
                        // Slow release: with containerHeight 1000 and offset -600, -600 <= -500,
                        // so targetState is 0. Integer division truncates, so a height of 1001
                        // still compares against -500.
                        if (offset <= -containerHeight / 2) {
                            targetState = 0;
                        } else if (offset > -containerHeight / 2) {
                            targetState = 1;
                        }
                    } else { // 快速滑动
                        if (velocityY < 0) { // 向上
                            targetState = 0;
                        } else { // 向下
                            targetState = 1;
                        }
                    }
                    // 开始动画
                    scroller.start(2L);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                ignoredMoves = -1;
                break;
        }
        // The event, possibly rewritten to a cancel, still goes to the children, but returning
        // true always claims the gesture for this container.
        super.dispatchTouchEvent(event);
        return true;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // contentView is set only in onMeasure, so layout relies on a prior measure pass.
        contentView.layout(0, (int) offset, containerWidth, (contentView.getMeasuredHeight() + (int) offset));
        if (bottomView != null) {
            bottomView.layout(0,
                    (contentView.getMeasuredHeight() + (int) offset),
                    containerWidth,
                    contentView.getMeasuredHeight() + (int) offset + bottomView.getMeasuredHeight());
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size and children are read only once, so containerHeight keeps its first measured value
        // after later size changes.
        if (!initialized) {
            initialized = true;
            containerHeight = getMeasuredHeight();
            containerWidth = getMeasuredWidth();
            contentView = getChildAt(0);
            bottomView = getChildAt(1);
            
            if (bottomView != null) {
                // The second child must be a RelativeLayout with at least two children. The
                // content touch listener is attached only when that second child exists.
                View topPanel = ((RelativeLayout) bottomView).getChildAt(0);
                if (panelTouchListener != null) {
                    topPanel.setOnTouchListener(panelTouchListener);
                }
                ((RelativeLayout) bottomView).getChildAt(1).setOnClickListener(new BottomClickListener(this));
                if (contentTouchListener != null) {
                    contentView.setOnTouchListener(contentTouchListener);
                }
            }
        }
    }
    
}
