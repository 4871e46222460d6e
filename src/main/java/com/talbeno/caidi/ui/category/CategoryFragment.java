/*
 * Shows product categories as tabs over a ViewPager of CategoryProductFragment pages, inside a
 * pull-to-refresh frame. A pull, or an automatic refresh while no categories are loaded, makes the
 * presenter load categories. The presenter answers through showCategories, showEmpty or showError,
 * and each of these ends the refresh. selectCategory can hold a category id until the list
 * arrives. The instance is retained, so the root view is inflated once and reused. Tab selections
 * are posted as CategoryEvent objects through the presenter, and a badge on the message icon shows
 * the unread count.
 */
package com.talbeno.caidi.ui.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.base.LazyFragment;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.widget.badge.BadgeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryFragment extends LazyFragment implements CategoryView{

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    @BindView(R.id.all_frame)
    PtrFrameLayout mAllFrame;
    @BindView(R.id.all_linear)
    LinearLayout mAllLinear;
    @BindView(R.id.tv_head_search)
    ImageView mHeadSearch;
    @BindView(R.id.tv_head_message)
    ImageView mHeadMessage;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    /**
     * Injected in onCreate from the host activity's component, which means getActivity() must be a
     * BaseActivity.
     */
    @Inject
    CategoryPresenter presenter;

    private CategoryPagerAdapter pagerAdapter;
    private BadgeView messageBadge;
    private int screenWidth;

    /**
     * Cached view. Together with setRetainInstance it lets onCreateView skip inflating and binding
     * after the first time.
     */
    private View rootView;

    /**
     * Category id asked for by selectCategory before it was in the adapter; 0 means none.
     * showCategories applies it and then resets it to 0.
     */
    private long pendingCategoryId = 0;

    @OnClick(R.id.tv_head_message)
    void startMessage(){
        // Without a token the user is sent to login, not to the message screen.
        if (CheckUtils.isEmpty(presenter.getToken())){
            startActivity(LoginActivity.createIntent(getActivity()));
        }else {
            startActivity(MessageActivity.createIntent(getActivity()));
        }
    }

    @OnClick(R.id.tv_head_search)
    void startSearch(){
        startActivity(SearchProductActivity.newIntent(getActivity()));
    }


    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, binding and initViews run only once. The presenter is attached here only when
        // it is not attached already, and onVisibleAgain then starts the first refresh if the
        // pager is empty.
        if (rootView == null) {
            // Defines the xml file for the fragment
            rootView = inflater.inflate(R.layout.category_fragment, container, false);
            // Binds the Java code to the view
            ButterKnife.bind(this, rootView);

            initViews();

            if (presenter != null && !presenter.isViewAttached()){
                presenter.attachView(this);
                onVisibleAgain();
            }
        }
        // Detach the cached view from its previous parent before reusing it
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view can still be a child of its old container. Adding a view that already has
        // a parent to a new one throws, so it is removed first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        onVisibleAgain();
    }

    @Override
    public void onVisibleAgain() {
        // Only an empty adapter triggers the delayed auto-refresh and the message count load, so
        // when loaded categories become visible again nothing is reloaded.
        if (pagerAdapter.getCount() == 0) {
            mAllFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAllFrame.autoRefresh();
                }
            },100);

            presenter.loadMessageCount();
        }
    }

    @Override
    public void onFirstHidden() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only when attached, which mirrors the guarded attach in onCreateView.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    private void initViews() {
        messageBadge = new BadgeView(getActivity(), mHeadMessage);
        messageBadge.setBadgePosition(2);
        messageBadge.setBadgeMargin(20, 30);
        messageBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        messageBadge.setGravity(Gravity.CENTER);
        messageBadge.setTextSize(7);

        mHeadTitle.setText("分类");

        // Width in pixels. showCategories compares its estimated tab width against it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        // The header is tinted with the common green and given padding. The string passed to
        // header.initWithString is its displayed text.
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.initWithString("store.example");

        mAllFrame.setHeaderView(header);
        mAllFrame.addPtrUIHandler(header);
        mAllFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                CategoryProductFragment fragment = pagerAdapter.getCurrentFragment();
                // A pull is allowed only when the current page's list cannot scroll up and that
                // page reports horizontalMove. With no current page (before the first
                // setPrimaryItem or after clearAll) a pull is always allowed.
                boolean canTouchChild = fragment != null ? !PtrDefaultHandler.canChildScrollUp(fragment.mCategoryRV) && fragment.horizontalMove : true;
                return canTouchChild;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Categories load 500 ms after the refresh starts. Every presenter callback ends
                // with refreshComplete, which hides the header again.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadCategories();
                    }
                }, 500);
            }
        });
        mAllFrame.disableWhenHorizontalMove(true);

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mViewPager);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes the adapter's list directly, because the tabs are built
                // from its page titles. The flag is false on a new selection and true on a
                // reselection.
                if (tab != null)
                presenter.postEvent(BusEvent.CategoryEvent.create(pagerAdapter.getCategories().get(tab.getPosition()), false));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab != null) {
                    presenter.postEvent(BusEvent.CategoryEvent.create(pagerAdapter.getCategories().get(tab.getPosition()), true));
                }
            }
        });
    }

    @Override
    public void showCategories(List<ProductCategory> categories) {
        // A CategoryEvent with null category and null flag is posted before the new list replaces
        // the old one.
        presenter.postEvent(BusEvent.CategoryEvent.create(null, null));
        int tabsWidth = 0;
        // Each tab is estimated at 24dp of padding plus 16sp per character. For example, if
        // dp2px(24) gives 72 and sp2px(32) gives 96, four two-character names need 4 × 168 = 672
        // px, which is under 1080 px.
        for (ProductCategory category:categories){
            tabsWidth = tabsWidth + DisplayUtils.dp2px(24) + DisplayUtils.sp2px((float) (category.categoryName().length() * 16));
        }

        // Tabs that fit share the full width in fixed mode. Otherwise they scroll and are
        // centered.
        if (tabsWidth < screenWidth) {
            mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
            mTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabs.setTabGravity(TabLayout.GRAVITY_CENTER);
            mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        pagerAdapter.setCategories(categories);
        pagerAdapter.notifyDataSetChanged();
        // The limit equals the page count, so every category page stays alive when it is off
        // screen.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        if (pendingCategoryId != 0){
            int index = pagerAdapter.indexOfCategory(pendingCategoryId);
            // When the pending id is not in the new list, the pager falls back to the first page.
            // The pending id is cleared in both cases.
            if (index > -1) {
                mViewPager.setCurrentItem(index);
            }else {
                mViewPager.setCurrentItem(0);
            }
            pendingCategoryId = 0;
        }

        mAllFrame.refreshComplete();
    }

    @Override
    public void showEmpty() {
        mAllFrame.refreshComplete();
        pagerAdapter.clearAll();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        mAllFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(error);
    }

    @Override
    public void selectCategory(long categoryId) {
        int index = pagerAdapter.indexOfCategory(categoryId);
        // An unknown id, for example before categories have loaded, is remembered for
        // showCategories, and the first page is shown meanwhile.
        if (index > -1) {
            mViewPager.setCurrentItem(index);
        } else {
            this.pendingCategoryId = categoryId;
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void autoRefresh() {
        mAllFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAllFrame.autoRefresh();
            }
        },100);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getActivity()).dialog.dismiss();
    }

    @Override
    public void showMessageCount(Integer count) {
        // A zero or negative count hides the badge and also sets its text to "0".
        if (count <= 0){
            messageBadge.setText("0");
            messageBadge.hide();
        }else {
            messageBadge.setText(String.valueOf(count));
            messageBadge.show();
        }
    }

    /**
     * Adapter over the loaded categories. It also tracks the page that is shown so the refresh
     * check can inspect that page's list.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        private List<ProductCategory> categories;

        private CategoryProductFragment currentFragment;

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
            this.categories = new ArrayList<>();
        }

        /**
         * Entries are copied into the adapter's own list, so the reference returned by
         * getCategories stays the same across reloads.
         */
        public void setCategories(List<ProductCategory> categories){
            this.categories.clear();
            this.categories.addAll(categories);
        }

        public void clearAll(){
            this.categories.clear();
            // Clearing currentFragment makes checkCanDoRefresh allow a pull while no pages exist.
            currentFragment = null;
        }

        /**
         * Linear search by categoryId; returns -1 when no entry matches, including on an empty
         * list.
         */
        public int indexOfCategory(Long categoryId) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).categoryId().equals(categoryId)) {
                    return i;
                }
            }
            return -1;
        }

        public List<ProductCategory> getCategories(){
            return categories;
        }

        public CategoryProductFragment createFragment(int position) {
            CategoryProductFragment fragment = CategoryProductFragment.newInstance(categories.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).categoryName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CategoryProductFragment fragment = (CategoryProductFragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the ViewPager treats as current before passing the call on.
            currentFragment = (CategoryProductFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged treat every existing page as
            // removed, so all pages are rebuilt for the new list.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page fragment with this id and reuses an existing
            // fragment with the same tag. Equal categories therefore share a fragment, and a
            // changed category gets a new one.
            return categories.get(position).hashCode();
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager holds no fragment tagged with this position's
            // item id.
            return createFragment(position);
        }

        public CategoryProductFragment getCurrentFragment(){
            return currentFragment;
        }
    }
}
