/*
 * Hosts a four-page tabbed screen and acts as the view for MainPresenter. onCreate injects the
 * presenter, inflates the layout, binds the views and builds the pager and tab strip, then
 * attaches to the presenter and asks it to load the cart. The presenter calls back through the
 * MainView methods to switch pages by index (0 home, 1 category, 2 cart) and to set or hide the
 * badge on tab 2. Every touch is forwarded to the presenter before normal dispatch. Back presses
 * use a two-step exit guarded by a static flag that a delayed handler message resets. The inner
 * adapter creates one fragment per page on demand, caches it, and gives the tab strip its titles,
 * icons, icon bounds and badge placement.
 */
package com.talbeno.caidi.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.cart.CartFragment;
import com.talbeno.caidi.ui.category.CategoryFragment;
import com.talbeno.caidi.ui.home.HomeFragment;
import com.talbeno.caidi.ui.my.MyFragment;
import com.talbeno.caidi.widget.TabViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import javax.inject.Inject;

/**
 * Main Activity
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MainView {

    /**
     * Builds an explicit intent for this activity with no extras; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    /**
     * Assigned by MainActivityMembersInjector during getActivityComponent().inject(this), so it is
     * null until that call in onCreate.
     */
    @Inject
    MainPresenter presenter;

    /**
     * Not private, so the generated binder in this package can assign it directly; it stays null
     * before ButterKnife.bind and after unbind.
     */
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mTabs;

    @BindView(R.id.vp_main)
    public TabViewPager mViewPager;

    /**
     * Tab view at index 2, the cart page, captured only after the strip has been linked to the
     * pager.
     */
    public View cartTabView;

    /**
     * Filled on demand by MainPagerAdapter.getItem and reused on later calls, so each page gets at
     * most one instance per activity.
     */
    private HomeFragment homeFragment = null;
    private CategoryFragment categoryFragment = null;
    private CartFragment cartFragment = null;
    private MyFragment myFragment = null;

    /**
     * Pixel size read from R.dimen.caidi_tab_size in setupViewPager and used as the square bounds
     * returned by getPageIconBounds().
     */
    private int tabSize = 0;

    // Clears the pending-exit flag once the back-press timeout has passed
    static protected Handler exitHandler = new Handler() {
        // Any message clears the flag; handleBackPress schedules one with a 3000 ms delay.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    /**
     * Static, so it is shared by every instance and outlives a single activity. It stays true from
     * a first back press until the delayed message arrives.
     */
    private static boolean exitPending = false;

    /**
     * The order matters. Injection must come before attachView so the presenter is set.
     * setContentView must precede ButterKnife.bind so the views exist. setupViewPager needs the
     * bound views. attachView must come before loadCartInfo, which returns early when no view is
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        setupViewPager();
        presenter.attachView(this);
        presenter.loadCartInfo();
    }

    private void setupViewPager() {
        tabSize = getResources().getDimensionPixelSize(R.dimen.caidi_tab_size);
        // The pager has 4 pages, so at most 3 lie away from the current one; a limit of 4 keeps
        // every created page alive while the user moves between tabs.
        mViewPager.setOffscreenPageLimit(4);
        MainPagerAdapter tabAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);
        // false skips the scroll animation; the show methods below jump the same way, by page
        // index.
        mViewPager.setCurrentItem(0, false);
        mViewPager.setNoFocus(true);
        cartTabView = mTabs.getTabAt(2);
    }

    /**
     * Detaching makes the presenter cancel its bus and cart-load subscriptions, so no callbacks
     * reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * These three callbacks are required by OnPageChangeListener, which the tab strip receives in
     * setupViewPager; all of them do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * showHome and showDefaultTab both land on page 0.
     */
    @Override
    public void showHome() {
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void showDefaultTab() {
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void showCart() {
        mViewPager.setCurrentItem(2, false);
    }

    /**
     * Only detaches from the presenter, which cancels its subscriptions; the activity stays open
     * and shows no more bus-driven changes.
     */
    @Override
    public void onLogout() {
        presenter.detachView();
    }

    @Override
    public void showCategory() {
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * allNum is unboxed for the comparison, so it must not be null. A count of 0 hides the badge
     * on tab 2; any other value, e.g. 5, shows the text "5".
     */
    @Override
    public void showCartCount(Integer allNum) {
        if (allNum == 0) {
            mTabs.hideDot(2);
        } else {
            mTabs.showDot(2, allNum.toString());
        }
    }

    @Override
    public void showMessage(String message) {
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, whatever its action, is posted before normal dispatch, and the dispatch
        // result is returned unchanged.
        presenter.postTouchEvent(ev.getX(), ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back is consumed (returns true) and never reaches super, so the default back behaviour never
     * runs; every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackPress();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // Process back key pressed
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            CaiDiApplication.getInstance().showToast(
                    getString(R.string.msg_system_exit));
            exitHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            finish();
        }
    }

    /**
     * Also supplies icons and badge settings to the tab strip. Each per-position method handles
     * indexes 0 to 3 and returns null, 0 or an empty array for any other index.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider, AdvancedPagerSlidingTabStrip.TipsProvider {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * On a repeat call for the same position the cached fragment is returned rather than a new
         * one being built.
         */
        @Override
        public Fragment getItem(int position) {
            if (position >= 0 && position < 4) {
                switch (position) {
                    case 0:
                        if (homeFragment == null) {
                            homeFragment = HomeFragment.newInstance();
                        }
                        return homeFragment;
                    case 1:
                        if (categoryFragment == null) {
                            categoryFragment = CategoryFragment.newInstance();
                        }
                        return categoryFragment;
                    case 2:
                        if (cartFragment == null) {
                            cartFragment = CartFragment.newInstance();
                        }
                        return cartFragment;
                    case 3:
                        if (myFragment == null) {
                            myFragment = MyFragment.newInstance();
                        }
                        return myFragment;
                    default:
                        return null;
                }
            }
            return null;
        }

        /**
         * Reports every item as changed, so notifyDataSetChanged makes the pager drop and
         * re-instantiate each page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * FragmentPagerAdapter uses this id to tag each fragment, so the ids come from the title
         * hashes. The four titles must stay distinct, and changing a title changes the tag under
         * which an existing fragment is found.
         */
        @Override
        public long getItemId(int position) {
            CharSequence key = getPageTitle(position);
            return key.hashCode();
        }

        /**
         * Each position in range gets a fixed literal title; any other position gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position >= 0 && position < 4) {
                switch (position) {
                    case 0:
                        return "\u9996\u9875";
                    case 1:
                        return "\u5206\u7c7b";
                    case 2:
                        return "\u8d2d\u7269\u8f66";
                    case 3:
                        return "\u6211\u7684";
                    default:
                        return null;
                }
            }
            return null;
        }

        /**
         * Returns a boxed drawable resource id; 0, which is never a valid resource id, is returned
         * outside 0 to 3.
         */
        public Integer getIcon(int index) {
            if (index >= 0 && index < 4) {
                switch (index) {
                    case 0:
                        return R.mipmap.nav_home;
                    case 1:
                        return R.mipmap.nav_classification;
                    case 2:
                        return R.mipmap.nav_shopping;
                    case 3:
                        return R.mipmap.nav_mine;
                    default:
                        return 0;
                }
            }
            return 0;
        }

        /**
         * Same mapping as getIcon but with the pressed-state drawables.
         */
        public Integer getSelectedIcon(int index) {
            if (index >= 0 && index < 4) {
                switch (index) {
                    case 0:
                        return R.mipmap.nav_home_press;
                    case 1:
                        return R.mipmap.nav_classification_press;
                    case 2:
                        return R.mipmap.nav_shopping_press;
                    case 3:
                        return R.mipmap.nav_mine_press;
                    default:
                        return 0;
                }
            }
            return 0;
        }

        /**
         * Every tab gets the same square, tabSize by tabSize pixels, whatever its index.
         */
        @Override
        public Rect getPageIconBounds(int i) {
            return new Rect(0, 0, tabSize, tabSize);
        }

        /**
         * Must agree with the 0 to 3 checks in the other methods and with the offscreen limit set
         * in setupViewPager.
         */
        @Override
        public int getCount() {
            return 4;
        }

        /**
         * All four tabs get the same one-element rule array; any other index gets an empty array.
         */
        @Override
        public int[] getTipsRule(int index) {
            if (index >= 0 && index < 4) {
                switch (index) {
                    case 0:
                        return new int[]{11};
                    case 1:
                        return new int[]{11};
                    case 2:
                        return new int[]{11};
                    case 3:
                        return new int[]{11};
                    default:
                        return new int[]{};
                }
            }
            return new int[]{};
        }

        /**
         * Only the cart tab (2) gets margins, with top and right read from dimens and left and
         * bottom 0; every other position returns null.
         */
        @Override
        public com.lhh.apst.library.Margins getTipsMargins(int position) {
            com.lhh.apst.library.Margins ret = null;
            if (position >= 0 && position < 4) {
                switch (position) {
                    case 2:
                        ret = new com.lhh.apst.library.Margins(0,
                                getResources().getDimensionPixelSize(R.dimen.caidi_tab_top_size),
                                getResources().getDimensionPixelSize(R.dimen.caidi_tab_right_size),
                                0);
                        break;
                    default:
                        break;
                }
            }
            return ret;
        }

        @Override
        public Drawable getTipsDrawable(int i) {
            // No tab supplies its own badge drawable.
            return null;
        }

        /**
         * These two methods box the resource ids from getSelectedIcon and getIcon as Object for
         * the tab strip.
         */
        @Override
        public Object getPageSelectIcon(int position) {
            return getSelectedIcon(position);
        }

        @Override
        public Object getPageIcon(int position) {
            return getIcon(position);
        }

    }
}
