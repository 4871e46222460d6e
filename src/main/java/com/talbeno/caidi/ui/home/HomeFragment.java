/*
 * Home screen of the shop: a pull-to-refresh scroll page with a banner carousel, up to three zone
 * images, a product list split into a first ten and a held-back "more" batch, a search bar that
 * fades in on scroll, and a message badge. onCreateView injects the presenter and adapter, binds
 * the views and runs initViews once per instance. The lazy-visibility callbacks attach the
 * presenter and start loading, and the presenter reports back through the HomeView show methods.
 * dataLoaded links the two: each successful show call sets it, each error clears it, and it
 * decides whether becoming visible again reloads or only restarts the banner.
 */
package com.talbeno.caidi.ui.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.HomeInfo;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.base.LazyFragment;
import com.talbeno.caidi.ui.commonProduct.CommonProductActivity;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.partition.PartitionActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.ObservableScrollView;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.linearlistview.LinearListView;
import com.nineoldandroids.view.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout2;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends LazyFragment implements HomeView {
    /**
     * Cached content view; once set, later onCreateView calls reuse it and skip injection, binding
     * and initViews.
     */
    private View rootView;

    @Inject
    HomePresenter presenter;
    @Inject
    ProductAdapter2 productAdapter;

    /**
     * The zones shown in the three images, filled by showPartitions; the image click listeners
     * read these and do nothing while a slot is null.
     */
    private PartitionInfo firstPartition;
    private PartitionInfo secondPartition;
    private PartitionInfo thirdPartition;

    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    @BindView(R.id.rotate_header_web_view_frame)
    PtrFrameLayout2 mPtrFrame;
    @BindView(R.id.rotate_header_scroll_view)
    ObservableScrollView mScrollView;

    @BindView(R.id.img_one)
    SimpleDraweeView mImageView1;
    @BindView(R.id.img_two)
    SimpleDraweeView mImageView2;
    @BindView(R.id.img_three)
    SimpleDraweeView mImageView3;

    @BindView(R.id.list)
    LinearListView mLinearListView;

    @BindView(R.id.ll_jingxuan1)
    LinearLayout mJingXuan1;
    @BindView(R.id.ll_jingxuan2)
    LinearLayout mJingXuan2;
    @BindView(R.id.ll_cuxiao)
    LinearLayout mCuXiaoLL;
    @BindView(R.id.iv_cuxiao)
    ImageView mCuXiaoIV;
    @BindView(R.id.ll_search)
    LinearLayout mSearchLL;
    @BindView(R.id.ll_search2)
    LinearLayout mSearchLL2;
    @BindView(R.id.tv_search)
    TextView mSearchTV;
    @BindView(R.id.tv_head_message)
    ImageView mMessageIV;
    @BindView(R.id.ll_more)
    LinearLayout mMorLL;
    @BindView(R.id.tv_more)
    TextView mMorTV;
    @BindView(R.id.fc_fc)
    FitChart mMoreFC;
    @BindView(R.id.fl_fc)
    FrameLayout mMoreFLFC;
    /**
     * Built in initViews and reused by showBanners, so every page set is rendered by BannerHolder.
     */
    CBViewHolderCreator bannerHolderFactory = null;
    /**
     * This same list instance is handed to the banner, so the item click listener's
     * banners.get(position) reads whatever showBanners last filled in.
     */
    List<BannerInfo> banners = new ArrayList<>();
    //购物车
    private DialogNumber numberDialog;
    private ShoppingCartAnim cartAnim;
    private View cartTarget;
    //消息提醒
    private BadgeView messageBadge;

    private boolean dataLoaded = false;
    //触点在banner内时，让pull to refresh失去拦截能力
    private boolean horizontalMoving = false;

    /**
     * The full zone list, including any past the three shown, passed whole to PartitionActivity.
     */
    private ArrayList<PartitionInfo> partitions = new ArrayList<>();
    /**
     * Banner height in pixels, set in initViews to half the screen width; it is also the scroll
     * distance over which the search bar fades in.
     */
    private int scrollRange = 0;

    /**
     * Products after the first ten, held back until the user taps the more row.
     */
    private List<ProductAdapterEntity> moreProducts = new ArrayList<>();

    @OnClick(R.id.tv_more)
    void startMore() {
        // mMoreFLFC being visible marks a load in progress, so repeated taps during the 500 ms
        // delay are ignored, and showHomeProducts hides it again on the next reload. Example: with
        // 25 products, a tap appends the 15 held ones after 500 ms, stops the ring and hides the
        // more row.
        if (moreProducts.size() > 0 && mMoreFLFC.getVisibility() != View.VISIBLE) {
            mMoreFLFC.setVisibility(View.VISIBLE);
            mMoreFC.start();
            mMorTV.setText("正在加载");
            mLinearListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    productAdapter.addProducts(moreProducts);
                    productAdapter.notifyDataSetChanged();

                    mMoreFC.stop();

                    mMorTV.setText("点击更多");
                    mMorLL.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    @OnClick(R.id.ll_search2)
    void startSearch() {
        startActivity(SearchProductActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.new_ll)
    void startNewProduct() {
        startActivity(CommonProductActivity.createIntent(getActivity(), "新品上架"));
    }

    @OnClick(R.id.shop_ll)
    void startCommonProduct() {
        // An empty token sends the user to log in instead; the same check guards the order list
        // and messages, while search and new products open without it.
        if (CheckUtils.isEmpty(presenter.getToken())) {
            startActivity(LoginActivity.createIntent(getActivity()));
        } else {
            startActivity(CommonProductActivity.createIntent(getActivity(), "常用采购"));
        }
    }

    @OnClick(R.id.bu_partition)
    void startPartition() {
        startActivity(PartitionActivity.createIntent(getActivity(), partitions));
    }

    /**
     * This no-argument overload calls Fragment.startActivity(Intent); the Intent argument selects
     * that overload, so it does not call itself.
     */
    @OnClick(R.id.activity_ll)
    void startActivity() {
        startActivity(ActivityInfoActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.order_ll)
    void startOrderList() {
        if (CheckUtils.isEmpty(presenter.getToken())) {
            startActivity(LoginActivity.createIntent(getActivity()));
        } else {
            startActivity(OrderListActivity.newIntent(getActivity()));
        }
    }

    @OnClick(R.id.tv_head_message)
    void startMessage() {
        if (CheckUtils.isEmpty(presenter.getToken())) {
            startActivity(LoginActivity.createIntent(getActivity()));
        } else {
            startActivity(MessageActivity.createIntent(getActivity()));
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance is not retained, so rootView and the views tied to the activity are built
        // again after a configuration change. A restored instance gets here before BaseActivity has
        // built its component, so the injection runs with the first view of each instance.
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection and binding happen only on the first call for this instance; injecting first
        // makes productAdapter available when initViews runs.
        if (rootView == null) {
            ((BaseActivity) getActivity()).getActivityComponent().inject(this);
            // attachToRoot is false because the view is returned to the framework, which adds it
            // to container itself.
            rootView = inflater.inflate(R.layout.main_fragment, container, false);
            //Butterknife绑定操作
            ButterKnife.bind(this, rootView);

            initViews();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The isViewAttached check makes attaching and the first load happen once, however often
        // the fragment becomes visible; onDestroy detaches again.
        if (presenter != null && !presenter.isViewAttached()) {
            presenter.attachView(this);
            onVisibleAgain();
        }
    }

    @Override
    public void onVisibleAgain() {
        //如果没有加载数据，那就获取数据，否则开启banner循环
        if (!dataLoaded) {
            // Banners, zones and products are requested 100 ms later through a post on the scroll
            // view, while the message count is requested at once.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadBanners();
                    presenter.loadPartitions();
                    presenter.loadProducts();
                }
            }, 100);

            presenter.loadMessageCount();
        } else {
            // 3000 is the page interval in milliseconds, the same one showBanners uses.
            mConvenientBanner.startTurning(3000);
        }
    }

    @Override
    public void onFirstHidden() {

    }

    @Override
    public void onHidden() {
        // Turning stops while hidden and resumes in onVisibleAgain once data has loaded.
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only if onLazyLoad attached it, so a fragment that never became visible skips
        // this.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    /**
     * Runs once per instance from onCreateView after binding, so every bound field is set here;
     * the cast below needs the host to be MainActivity for its cartTabView.
     */
    private void initViews() {
        //红点提醒
        messageBadge = new BadgeView(getActivity(), mMessageIV);
        messageBadge.setBadgePosition(2);
        messageBadge.setBadgeMargin(20, 30);
        messageBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        messageBadge.setGravity(Gravity.CENTER);
        messageBadge.setTextSize(7);
        //抛物线购物车特效
        cartTarget = ((MainActivity) getActivity()).cartTabView;

        //搜索框初始状态
        ViewHelper.setAlpha(mSearchLL, 0.0f);
        // These starting alphas equal the floors used in onScrollChanged below, so the bar looks
        // the same before the first scroll event.
        ViewHelper.setAlpha(mSearchLL2, 0.6f);
        ViewHelper.setAlpha(mSearchTV, 0.7f);
        ViewHelper.setAlpha(mMessageIV, 0.7f);

        //适配ScrollView
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x,
                                        int y, int oldx, int oldy) {
                // Alpha grows with scroll distance over one banner height. Example: a 1080 px wide
                // screen gives scrollRange 540; at y = 270 the ratio is 0.5, so the top search bar
                // gets 0.5, the inner box stays at its 0.6 floor and the text and message icon at
                // 0.7; from y = 540 on all four are 1.
                float ratio = (float) Math.abs(y) / scrollRange;
                float searchLevel = ratio >= 1f ? 1f : ratio;
                float search2Ratio = ratio <= 0.6f ? 0.6f : ratio;
                float search2Level = search2Ratio >= 1f ? 1f : search2Ratio;
                float textRatio = ratio <= 0.7f ? 0.7f : ratio;
                float textLevel = textRatio >= 1f ? 1f : textRatio;

                ViewHelper.setAlpha(mSearchLL, searchLevel);
                ViewHelper.setAlpha(mSearchLL2, search2Level);
                ViewHelper.setAlpha(mSearchTV, textLevel);
                ViewHelper.setAlpha(mMessageIV, textLevel);
            }
        });

        // 适配HeaderView
        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0f), 0, PtrLocalDisplay.dp2px(10.0f));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0f));
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.initWithString("market.example");

        // Registering the header as a UI handler as well lets it receive the frame's pull and
        // refresh callbacks, not just sit in the layout.
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // The frame reports its content offset; under 10 px the header counts as closed and the
        // search bar and icon return, while any larger offset, as during a pull, hides them
        // together with the badge.
        mPtrFrame.setViewTopChangeListener(new PtrFrameLayout2.OnViewTopChangeListener() {
            @Override
            public void onViewTopChange(int top) {
                //View到达了顶部。
                if (top<10){
                    mSearchLL.setVisibility(View.VISIBLE);
                    mSearchLL2.setVisibility(View.VISIBLE);
                    mSearchTV.setVisibility(View.VISIBLE);
                    mMessageIV.setVisibility(View.VISIBLE);

                    // The badge comes back only if its text parses to a non-zero count.
                    // showMessageCount writes "0" for a zero count, which keeps it hidden here.
                    if (TextUtils2.parseInt(messageBadge.getText().toString())==0){
                        messageBadge.hide();
                    }else {
                        messageBadge.show();
                    }
                }else {
                    mSearchLL.setVisibility(View.GONE);
                    mSearchLL2.setVisibility(View.GONE);
                    mSearchTV.setVisibility(View.GONE);
                    mMessageIV.setVisibility(View.GONE);
                    messageBadge.hide();
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            // horizontalMoving comes from showTouchPoint and is true while the touch lies inside
            // the banner, so swiping banners never starts a refresh.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //当不是横向移动 并且 内容可以下拉时才开始触发pull to refresh
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header) && !horizontalMoving;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The refresh reloads everything through loadHomeInfo after 500 ms; the header
                // stays open until showHomeInfo or showError calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadHomeInfo();
                    }
                }, 500);
            }

        });
        // Lets the frame itself ignore horizontal drags as well, on top of the banner check in
        // checkCanDoRefresh.
        mPtrFrame.disableWhenHorizontalMove(true);

        bannerHolderFactory = new CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        };

        //banner高度为屏幕宽度的一半
        scrollRange = getResources().getDisplayMetrics().widthPixels / 2;
        // The banner height is set in code so it matches scrollRange; the cast needs the banner's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConvenientBanner.getLayoutParams();
        layoutParams.height = scrollRange;
        mConvenientBanner.setLayoutParams(layoutParams);

        mConvenientBanner.setPages(bannerHolderFactory, banners)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the shared banners list, which showBanners keeps in
                        // step with the pages.
                        BannerInfo info = banners.get(position);
                        // CATEGORY posts a two-level category choice to the presenter, PRODUCT
                        // opens the product detail, LINK and ACTIVITY both open the banner's URL
                        // in the web view titled with its description, and any other type does
                        // nothing.
                        switch (info.actionType()) {
                            case CATEGORY:
                                String description = info.description();
                                if (CheckUtils.isEmpty(description))
                                    return;

                                // A CATEGORY banner carries two ids in its description, separated
                                // by a comma. For example, "12,34" calls
                                // postCategorySelection(12, 34).
                                String[] ids = description.split(",");
                                String firstId = ids[0];
                                String secondId = ids[1];

                                if (CheckUtils.isEmpty(firstId) || CheckUtils.isEmpty(secondId)) {
                                    return;
                                } else {
                                    Long second = Long.valueOf(secondId);
                                    Long first = Long.valueOf(firstId);
                                    presenter.postCategorySelection(first, second);
                                }
                                break;
                            case PRODUCT:
                                long productId = info.actionId();
                                startActivity(ProductDetailActivity.createActivityImageIntent(getActivity(), productId));
                                break;
                            case LINK:
                                String url = info.actionUrl();
                                startActivity(WebViewActivity.newIntent(getActivity(), info.description(), url));
                                break;
                            case ACTIVITY:
                                String activityUrl = info.actionUrl();
                                startActivity(WebViewActivity.newIntent(getActivity(), info.description(), activityUrl));
                                break;
                            default:
                                break;
                        }
                    }
                });

        //数据加载前禁止循环
        mConvenientBanner.setCanLoop(false);

        // The same adapter is also given the list view through setListView below.
        mLinearListView.setAdapter(productAdapter);
        mLinearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // The bounds check drops clicks on positions outside the adapter, such as -1.
                if (position > -1 && position < productAdapter.getCount()) {
                    getActivity().startActivity(ProductDetailActivity.createProductIntent(getContext(), productAdapter.getEntity(position)));
                }
            }
        });

        //设置购物车操作
        productAdapter.setListView(mLinearListView);
        productAdapter.setEditNumListener(new ProductAdapter2.OnEditNumClickListener() {
            @Override
            public void onEditNumClick(View view, int position) {
                // numberDialog is created at the end of initViews, before any row can be clicked,
                // and gets the row position as its tag so its callback can find the entity again.
                numberDialog.showDialog(productAdapter.getEntity(position).getProduct().productName(),
                        String.valueOf(productAdapter.getEntity(position).getNum()),
                        position,
                        view);
            }
        });
        productAdapter.setNumChangeListener(new ProductAdapter2.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int position, int number, boolean isAdd) {
                //添加到购物车
                presenter.addToCart(productAdapter.getEntity(position).getProduct(), number);
                //购物车动画
                if (isAdd) {
                    cartAnim = new ShoppingCartAnim(getActivity());
                    cartAnim.startAnim(view, cartTarget);
                }
            }
        });
        productAdapter.setFavClickListener(new ProductAdapter2.OnFavClickListener() {
            @Override
            public void onFavClick(View v, int position) {
                // Asks for the opposite of the current favourite state; the row changes when the
                // presenter calls updateProductState.
                ProductAdapterEntity entity = productAdapter.getEntity(position);
                YoYo.with(Techniques.Pulse).duration(1000L).interpolate(new AccelerateDecelerateInterpolator()).playOn(v);
                presenter.setFavorite(entity.getProduct(), !entity.isFav());
            }
        });
        numberDialog = new DialogNumber(getActivity());
        numberDialog.setCallBackListener(new DialogNumber.CallBackListener() {
            @Override
            public void callBack(int tag, String number, View view) {
                // Example: an entity with 2 in the cart and input "5" animates and sends 5; input
                // "2" returns early; input "1" sends 1 without animation.
                ProductAdapterEntity entity = productAdapter.getEntity(tag);
                if (entity.getNum() == TextUtils2.parseInt(number))
                    return;
                if (entity.getNum() < TextUtils2.parseInt(number)) {
                    cartAnim = new ShoppingCartAnim(getActivity());
                    cartAnim.startAnim(view, cartTarget);
                }
                presenter.addToCart(productAdapter.getEntity(tag).getProduct(), TextUtils2.parseInt(number));
            }
        });

        //分区
        mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slots stay null until showPartitions fills them, so taps before then do
                // nothing.
                if (firstPartition != null) {
                    startActivity(WebViewActivity.newIntent(getContext(), firstPartition.zoneName(), firstPartition.zoneDetailUrl()));
                }
            }
        });
        mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondPartition != null) {
                    startActivity(WebViewActivity.newIntent(getContext(), secondPartition.zoneName(), secondPartition.zoneDetailUrl()));
                }
            }
        });
        mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (thirdPartition != null) {
                    startActivity(WebViewActivity.newIntent(getContext(), thirdPartition.zoneName(), thirdPartition.zoneDetailUrl()));
                }
            }
        });

        //更多商品列表
        mMorLL.setVisibility(View.GONE);
        // The more row stays hidden until showHomeProducts finds more than ten products; the chart
        // gets a full 0 to 360 range and serves as the progress ring that startMore starts and
        // stops.
        mMoreFC.setBegin(false);
        mMoreFC.setMinValue(0f);
        mMoreFC.setMaxValue(360f);
        mMoreFC.setValue(360f);
        mMoreFC.setAnimationSeek(0.75f);
    }

    @Override
    public void showHomeInfo(HomeInfo homeInfo) {
        // Reached after a pull to refresh; it closes the refresh header and then fills the three
        // sections from one response.
        dataLoaded = true;
        mPtrFrame.refreshComplete();
        showBanners(homeInfo.bannerInfos());
        showPartitions(homeInfo.partitionInfos());
        showHomeProducts(homeInfo.products());
    }

    @Override
    public void showError(String info) {
        // Clearing dataLoaded makes the next onVisibleAgain request everything again.
        dataLoaded = false;
        mPtrFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(info);
    }

    @Override
    public void showTouchPoint(float x, float y) {
        // Records whether the latest touch point falls inside the banner; checkCanDoRefresh reads
        // it.
        horizontalMoving = DisplayUtils.isPointInView(mConvenientBanner, x, y);
    }

    @Override
    public void updateProductState(ProductAdapterEntity entity, boolean isFav) {
        productAdapter.updateProduct(entity);
    }

    @Override
    public void showAddToCartError(String info) {
        CaiDiApplication.getInstance().showToast(info);
    }

    @Override
    public void showLoadError(String info) {
        // Unlike showError, this leaves the refresh header alone and only clears dataLoaded and
        // shows the message.
        dataLoaded = false;
        CaiDiApplication.getInstance().showToast(info);
    }

    @Override
    public void refreshData() {
        // autoRefresh opens the header and runs onRefreshBegin, so this reloads through the same
        // path as a manual pull.
        mPtrFrame.postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      mPtrFrame.autoRefresh();
                                  }
                              }
                , 100);
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Needs the host to be a BaseActivity whose dialog has already been created.
     */
    @Override
    public void dismissLoading() {
        ((BaseActivity) getActivity()).dialog.dismiss();
    }

    @Override
    public void onLowMemory() {
        // Removes any views left in the last cart animation's root; an exception here is only
        // logged.
        if (cartAnim != null) {
            try {
                cartAnim.root.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onLowMemory();
        }
    }

    @Override
    public void showMessageCount(Integer count) {
        // Zero and negative counts both hide the badge.
        if (count <= 0) {
            messageBadge.setText("0");
            messageBadge.hide();
        } else {
            messageBadge.setText(String.valueOf(count));
            messageBadge.show();
        }
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
        dataLoaded = true;
        // Turning stops before the page list is swapped and restarts only when there is more than
        // one banner, so a single banner neither loops nor turns; the parameter shadows the field,
        // and the two have the same size after addAll.
        mConvenientBanner.stopTurning();
        this.banners.clear();
        this.banners.addAll(banners);
        mConvenientBanner.setPages(bannerHolderFactory, this.banners);
        if (banners.size() > 1) {
            mConvenientBanner.setCanLoop(true);
            mConvenientBanner.startTurning(3000);
        } else {
            mConvenientBanner.setCanLoop(false);
        }
    }

    @Override
    public void showHomeProducts(List<ProductAdapterEntity> products) {
        dataLoaded = true;

        // The first ten products go to the list at once and the rest wait in moreProducts.
        // Example: 25 products show 10 and reveal the more row with 15 held; 7 products show all 7
        // and hide the row; none hides the promotion section and clears the adapter.
        List<ProductAdapterEntity> headProducts = new ArrayList<>();
        moreProducts.clear();
        for (int i = 0; i < products.size(); i++) {
            if (i < 10) {
                headProducts.add(products.get(i));
            } else {
                moreProducts.add(products.get(i));
            }
        }

        if (CheckUtils.isEmpty(headProducts)) {
            mCuXiaoLL.setVisibility(View.GONE);
            productAdapter.clear();
            productAdapter.notifyDataSetChanged();
        } else {
            mCuXiaoLL.setVisibility(View.VISIBLE);
            productAdapter.setProducts(headProducts);
            productAdapter.notifyDataSetChanged();
        }

        if (moreProducts.size() > 0) {
            // The progress frame is hidden on every reload, which also clears the in-progress mark
            // that startMore checks.
            mMorLL.setVisibility(View.VISIBLE);
            mMoreFLFC.setVisibility(View.GONE);
        } else {
            mMorLL.setVisibility(View.GONE);
            mMoreFLFC.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPartitions(List<PartitionInfo> partitions) {
        dataLoaded = true;
        // Refilled in place because startPartition passes this same list.
        this.partitions.clear();
        this.partitions.addAll(partitions);

        if (CheckUtils.isEmpty(this.partitions)) {
            mJingXuan1.setVisibility(View.GONE);
            mJingXuan2.setVisibility(View.GONE);
        } else {
            mJingXuan1.setVisibility(View.VISIBLE);
            mJingXuan2.setVisibility(View.VISIBLE);
            // At most three zones get images; with two or one, the unused images are hidden and
            // their slots set to null so their clicks do nothing, and zones past the third appear
            // only in PartitionActivity.
            if (this.partitions.size() >= 3) {
                mImageView1.setVisibility(View.VISIBLE);
                mImageView2.setVisibility(View.VISIBLE);
                mImageView3.setVisibility(View.VISIBLE);

                firstPartition = this.partitions.get(0);
                secondPartition = this.partitions.get(1);
                thirdPartition = this.partitions.get(2);
                mImageView1.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(firstPartition.pictureUrl())));
                mImageView2.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(secondPartition.pictureUrl())));
                mImageView3.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(thirdPartition.pictureUrl())));
            } else if (this.partitions.size() == 2) {
                mImageView1.setVisibility(View.VISIBLE);
                mImageView2.setVisibility(View.VISIBLE);
                mImageView3.setVisibility(View.GONE);

                firstPartition = this.partitions.get(0);
                secondPartition = this.partitions.get(1);
                thirdPartition = null;
                mImageView1.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(firstPartition.pictureUrl())));
                mImageView2.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(secondPartition.pictureUrl())));
            } else if (this.partitions.size() == 1) {
                mImageView1.setVisibility(View.VISIBLE);
                mImageView2.setVisibility(View.GONE);
                mImageView3.setVisibility(View.GONE);

                firstPartition = this.partitions.get(0);
                secondPartition = null;
                thirdPartition = null;
                mImageView1.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(firstPartition.pictureUrl())));
            }
        }
    }

    //banner图片的显示Holder
    class BannerHolder implements Holder<BannerInfo> {
        /**
         * Each holder keeps the one view it created, and UpdateUI reloads that view for whichever
         * banner position it now shows.
         */
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.image_view, null);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo data) {
            // The application turns the picture path into a full address before it is parsed, and
            // auto-play lets animated images run.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(CaiDiApplication.getInstance().getImageAddress(data.pictureUrl())))
                    .setAutoPlayAnimations(true)
                    .build();
            imageView.setController(controller);
        }
    }

}
