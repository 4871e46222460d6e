/*
 * Stand-in for the tab strip of the AdvancedPagerSlidingTabStrip library (com.lhh.apst, not served).
 * A row of tabs, one per page of a ViewPager: each tab shows the page title with its icon (the
 * selected icon on the current page), and a tips badge that showDot/hideDot turn on and off. A tab
 * click selects its page, and the strip follows the pager's page changes.
 */
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    /** Icons of the tabs; an icon is a drawable resource id (Integer), a Drawable or a Bitmap. */
    public interface IconTabProvider {
        Rect getPageIconBounds(int position);

        Object getPageSelectIcon(int position);

        Object getPageIcon(int position);
    }

    /** Place and look of each tab's tips badge: RelativeLayout rules, margins and background. */
    public interface TipsProvider {
        int[] getTipsRule(int position);

        Margins getTipsMargins(int position);

        Drawable getTipsDrawable(int position);
    }

    /**
     * The tab text colours are fixed values in this stub, whereas the library's strip lets them be
     * set.
     */
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFF4CAF50;

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads none of the XML attributes the library's strip is styled with, since attrs
     * only reaches the HorizontalScrollView constructor. Text size, colours and the badge's look
     * are fixed in code here.
     */
    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** Builds one tab per page of the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabsContainer.addView(createTab(adapter, i),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        select(pager.getCurrentItem());
    }

    /** The tab view of a page, or null when there is no such tab. */
    public View getTabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    /** Shows the tips badge of a tab with the given text. */
    public void showDot(int position, String text) {
        TextView tips = getTips(position);
        if (tips != null) {
            tips.setText(text);
            tips.setVisibility(View.VISIBLE);
        }
    }

    public void hideDot(int position) {
        TextView tips = getTips(position);
        if (tips != null) {
            tips.setText("");
            tips.setVisibility(View.GONE);
        }
    }

    private TextView getTips(int position) {
        View tab = getTabAt(position);
        return tab == null ? null : (TextView) tab.findViewWithTag("tips");
    }

    private View createTab(PagerAdapter adapter, final int position) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });

        TextView title = new TextView(context);
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setCompoundDrawablePadding(dp(2));
        CharSequence text = adapter.getPageTitle(position);
        title.setText(text == null ? "" : text);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(title, titleParams);

        TextView tips = new TextView(context);
        tips.setTag("tips");
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tips.setMinWidth(dp(16));
        tips.setMinHeight(dp(16));
        tips.setPadding(dp(3), 0, dp(3), 0);
        tips.setVisibility(View.GONE);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable tipsBackground = null;
        if (adapter instanceof TipsProvider) {
            TipsProvider provider = (TipsProvider) adapter;
            int[] rules = provider.getTipsRule(position);
            if (rules != null) {
                for (int rule : rules) {
                    tipsParams.addRule(rule);
                }
            }
            Margins margins = provider.getTipsMargins(position);
            if (margins != null) {
                tipsParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            }
            tipsBackground = provider.getTipsDrawable(position);
        }
        if (tipsBackground == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.RECTANGLE);
            dot.setCornerRadius(dp(8));
            dot.setColor(Color.RED);
            tipsBackground = dot;
        }
        tips.setBackground(tipsBackground);
        tab.addView(tips, tipsParams);
        return tab;
    }

    /** Marks the tab of the current page: its selected icon and text colour. */
    private void select(int position) {
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            TextView title = (TextView) tab.findViewWithTag("title");
            boolean selected = i == position;
            tab.setSelected(selected);
            title.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                Drawable icon = toDrawable(selected ? provider.getPageSelectIcon(i) : provider.getPageIcon(i));
                if (icon != null) {
                    Rect bounds = provider.getPageIconBounds(i);
                    if (bounds != null) {
                        icon.setBounds(bounds);
                    } else {
                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }
                title.setCompoundDrawables(null, icon, null, null);
            }
        }
        View tab = getTabAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private Drawable toDrawable(Object icon) {
        if (icon instanceof Integer) {
            int id = (Integer) icon;
            return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        } else if (icon instanceof Drawable) {
            return (Drawable) icon;
        } else if (icon instanceof Bitmap) {
            return new BitmapDrawable(getResources(), (Bitmap) icon);
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
