/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served here): a small working banner. A ViewPager
 * shows one page per data item, made by the caller's holders; pages can loop and turn by themselves at a fixed
 * interval (paused while a finger is down); a row of indicator dots marks the current page; a tap on a page reports
 * its data index.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The library offers several indicator placements, but only ALIGN_PARENT_RIGHT exists here.
 * setPageIndicatorAlign ignores its argument and always moves the dots to the bottom right.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    /** Pages per data item when looping: enough to swipe either way for a long time. */
    private static final int LOOP_PAGES = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final BannerAdapter adapter = new BannerAdapter();

    private CBViewHolderCreator holderCreator;
    private List<?> data = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, indicatorParams);
    }

    /**
     * Keeps the given list itself, so a caller that refills it and calls setPages again shows the new items.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<?> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        reset();
        return this;
    }

    /** ids[0] marks the other pages, ids[1] the current one. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL, 0);
        params.addRule(ALIGN_PARENT_RIGHT);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** Turns to the next page every turningTime ms until stopTurning. */
    public ConvenientBanner startTurning(long turningTime) {
        stopTurning();
        this.turning = true;
        this.turningTime = turningTime;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int size() {
        return data == null ? 0 : data.size();
    }

    private boolean looping() {
        return canLoop && size() > 1;
    }

    /** Rebuilds the pages and goes back to the first data item. */
    private void reset() {
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(looping() ? size() * (LOOP_PAGES / 2) : 0, false);
        updateIndicator();
    }

    private void updateIndicator() {
        int size = size();
        if (indicatorIds == null || size <= 1) {
            indicatorLayout.removeAllViews();
            return;
        }
        while (indicatorLayout.getChildCount() > size) {
            indicatorLayout.removeViewAt(indicatorLayout.getChildCount() - 1);
        }
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        while (indicatorLayout.getChildCount() < size) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
        }
        int current = viewPager.getCurrentItem() % size;
        for (int i = 0; i < size; i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? size() * LOOP_PAGES : size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int page) {
            final int position = page % size();
            Holder holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
