/*
 * Shows one product's detail screen: banner images, name, price, description, favourite state,
 * recommended products and a quantity stepper for adding the product to the cart. onCreate wires
 * the views and calls query(), which sends a getProductInfo RPC. The shared queryRPCCallback then
 * fills every view from the returned ProductEntity and from app-wide cart and product lists held
 * by CaidiApplication. Buying, favouriting and the cart badge all depend on CaidiApplication.mUser
 * and on local broadcasts. RefreshReceiver is registered in onCreate and unregistered in
 * onDestroy. The banner auto-turns between onResume and onPause.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductAdapter;
import com.talbeno.caidi.adapter.ProductImageAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CartRequest;
import com.talbeno.caidi.entity.ProductEntity;
import com.talbeno.caidi.entity.ProductFavFilter;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.AddAndSubView;
import com.talbeno.caidi.widget.BannerHolderView;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.MyScrollViewContainer;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.talbeno.caidi.widget.badge.BadgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 商品详情
 */
public class ProductDetailActivity extends ReceiverActivity {

    ImageView mFav;//收藏
    TextView mName;//商品名
    TextView mPrice;//商品价格
    TextView mDes;//商品描述
    TextView mSpc;
    TextView mSigPrice;
    RecyclerView mProductsLayout;//推荐商品
    ProductAdapter mProductAdapter;
    LinearLayout mComLayout;//评价
    /**
     * Product to show, read from the launching intent; it is 0 when the extra is absent and is
     * sent as-is in every RPC made here.
     */
    long productId;
    /**
     * Boxed copy of the intent's "activityImageId" extra, 0 when absent; it is sent only with the
     * detail query, not with cart or favourite requests.
     */
    private Long activityImageId;

    SuperSwipeRefreshLayout swipeRefreshLayout;

    ProductImageAdapter mAdapter;
    HeadLoadingLayout mHeadLoadingLayout;

    private ConvenientBanner convenientBanner;

    AddAndSubView mASView;

    private RecyclerView recyclerView;//商品图片
    private ImageView mBack;//返回
    MyScrollViewContainer mScrollViewContainer;
    private TextView mBuy;

    ImageView mImg1;
    /**
     * Mirrors the server's favourite flag; it is set from the query result and changes only after
     * a fav or unfav request succeeds, so the heart click always asks for the opposite of the last
     * confirmed state.
     */
    boolean isFav = false;//是否收藏
    private TextView mMoreMessage; //更多评论
    private ImageView mCartView;
    private LinearLayout mCartViewLayout;
    /**
     * Cart badge on the cart icon; its text is the number of entries in the app-wide cart map, not
     * the summed quantities.
     */
    BadgeView badge;//购物车徽标
    private RefreshReceiver receiver;//广播接收器

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity alive.
     */
    ImageHandler handler = new ImageHandler(new WeakReference<>(this));

    /**
     * One callback instance is reused by every query() call, both the initial load and each
     * pull-to-refresh.
     */
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse response) {
            // The loading dialog and the refresh header are both cleared before the result code is
            // checked, so neither stays up after a failure.
            mLoadingDialog.dismiss(); // 请求完成，不管成功与失败都关闭进度条
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
            if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                try {
                    ProductEntity dto = JSON.parseObject(response.getData(), ProductEntity.class);
                    // If the cart already holds this product, the stepper starts at that quantity;
                    // otherwise it keeps its current value, which is 1 on first load.
                    int total = CaidiApplication.getInstance().getCartitemNum(dto.getCid());
                    if (total > 0) {
                        mASView.setNum(total);
                    }

                    if (TextUtils.isEmpty(dto.getSpecification())) {
                        mName.setText(dto.getName());
                    } else {
                        mName.setText(dto.getName() + "(" + dto.getSpecification() + ")");
                    }
                    // The single-price line is always hidden here, so only mPrice shows a price.
                    mSigPrice.setVisibility(View.GONE);
                    // Guests see the price masked as "***" and the unit only; prices are shown
                    // only when a user is logged in.
                    if (CaidiApplication.getInstance().mUser != null) {
                        // When the selling unit differs from the commodity unit, the commodity
                        // price per commodity unit is appended in brackets after the unit price,
                        // giving the shape price元/unit(commodityPrice元/commodityUnit).
                        if (dto.getUnit().equals(dto.getCommodityUnit())) {
                            mPrice.setText(
                                    "￥" + NumberFormatUtil.format(dto.getPrice().doubleValue()) + "元/" + dto.getUnit());
                        } else {
                            mPrice.setText("￥" + NumberFormatUtil.format(dto.getPrice().doubleValue()) + "元/" + dto.getUnit()
                                    + "(" + dto.getCommodityPrice() + "元/" + dto.getCommodityUnit() + ")"
                            );
                        }

                    } else {
                        mPrice.setText(
                                "￥*** 元/" + dto.getUnit());
                    }
                    mDes.setText(dto.getDescription());

                    // The specification appears twice, once in brackets after the name and once in
                    // its own line, and that line is hidden when the specification is empty.
                    if (CommonUtils.isEmpty(dto.getSpecification())) {
                        mSpc.setVisibility(View.GONE);
                    } else {
                        mSpc.setVisibility(View.VISIBLE);
                        mSpc.setText(dto.getSpecification());
                    }
                    isFav = dto.isFav();
                    if (dto.isFav()) {
                        mFav.setImageResource(R.mipmap.bt_favorated_dark);
                    } else {
                        mFav.setImageResource(R.mipmap.bt_favorate_light);
                    }

                    // numList only holds the 1-based positions "1".."n" and is used solely to test
                    // whether any image exists.
                    List<String> numList = new ArrayList<>();
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < dto.getImageList().size(); i++) {
                        numList.add(String.valueOf(i + 1));
                        // Each URL is the GETPICTURE request path followed by the image entry; a
                        // null entry becomes a fixed literal instead, so the list keeps one URL
                        // per image and positions stay aligned.
                        urls.add(
                                dto.getImageList().get(i) == null ? "110"
                                        : CaidiApplication.getInstance().getRequestPath(RequestType.GETPICTURE)
                                        + dto.getImageList().get(i));
                    }

                    // 显示图片
                    if (numList.size() > 0) {
                        // The banner is rebuilt only when there is at least one image; with none
                        // it keeps whatever pages it had before.
                        initUrl(urls);
                    }
                    // The vertical image list below the banner is fed from getPictureUrl, a
                    // separate field from the banner's image list.
                    mAdapter.setPictureUrls(dto.getPictureUrl());
                    mAdapter.notifyDataSetChanged();

                    // Recommended products come from the app-wide productEntityList, not from this
                    // response; the section, its header image and the comment row stay hidden as
                    // set in onCreate while that list is empty.
                    if (CaidiApplication.getInstance().productEntityList.size() > 0) {
                        mImg1.setVisibility(View.VISIBLE);
                        mComLayout.setVisibility(View.VISIBLE);
                        mProductsLayout.setVisibility(View.VISIBLE);
                        mProductAdapter.setProducts(CaidiApplication.getInstance().productEntityList);
                        mProductAdapter.notifyDataSetChanged();
                    }

                    mScrollViewContainer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                    CaidiApplication.getInstance().showToast("请稍后重试.");
                }
            } else {
                // A non-success result code shows the server's own message.
                CaidiApplication.getInstance().showToast(response.getResultMessage());
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // The receiver is registered before the views are looked up; it later touches badge, which
        // is assigned further down in this method.
        registerBroadcastReceiver();

        // getLongExtra returns 0 when the extra is missing, so both ids fall back to 0.
        productId = getIntent().getLongExtra("productId", 0);
        activityImageId = getIntent().getLongExtra("activityImageId", 0);


        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mName = (TextView) findViewById(R.id.tv_pname);
        mPrice = (TextView) findViewById(R.id.tv_price);
        mDes = (TextView) findViewById(R.id.tv_pdes);
        mSpc = (TextView) findViewById(R.id.tv_spic);
        mSigPrice = (TextView) findViewById(R.id.tv_sig_price);


        mFav = (ImageView) findViewById(R.id.iv_fav);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.main_swipe);
        mHeadLoadingLayout = new HeadLoadingLayout(this);

        // Only pull-down refresh is enabled; push-to-load-more is switched off because there is no
        // paging on this screen.
        swipeRefreshLayout.pullRefreshEnabled = true;
        swipeRefreshLayout.pushLoadMoreEnabled = false;
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());

        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
            // Set when a pull is cancelled and cleared when the next pull starts, so distance
            // updates after a cancel no longer move the header.
            boolean tag = false;

            @Override
            public void onRefresh() {
                mHeadLoadingLayout.startRefresh();
                query();
            }

            @Override
            public void onPullDistance(int distance) {
                if (!tag) {
                    mHeadLoadingLayout.setPullDistance(distance);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullCancel() {
                tag = true;
            }

            @Override
            public void onPullStart() {
                tag = false;
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.rv_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty2));
        mAdapter = new ProductImageAdapter(this);
        mAdapter.setBitmapUtils(mBitmapUtils);
        recyclerView.setAdapter(mAdapter);


        mScrollViewContainer = (MyScrollViewContainer) findViewById(R.id.scroll_container);
        mBuy = (TextView) findViewById(R.id.iv_buy);
        mCartView = (ImageView) findViewById(R.id.iv_cart);
        // Sends GOCART_ACTION and closes this screen, so the cart is shown by whichever receiver
        // handles that broadcast.
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
        });

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Buying needs a logged-in user; guests are sent to LoginActivity, and the LOGIN_ACTION
        // broadcast later closes this screen.
        mBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
                    update();
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Toggles the favourite for logged-in users by requesting the opposite of isFav; guests go
        // to LoginActivity instead.
        mFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
                    updateFav(!isFav);
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        mComLayout = (LinearLayout) findViewById(R.id.layout_comm);//评论
        mComLayout.setVisibility(View.GONE);
        mComLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductDetailActivity.this, ProductCommonActivity.class);
                startActivity(intent);

                // The common-products screen is started before the broadcast is sent.
                Intent intent2 = new Intent();
                intent2.setAction(BroadAction.COMMOUNT_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent2);
            }
        });

        // Horizontal strip of recommended products, hidden until a query result finds the app-wide
        // product list non-empty.
        mProductsLayout = (RecyclerView) findViewById(R.id.rv_products);//更多产品
        mProductsLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProductsLayout.setLayoutManager(linearLayoutManager);
        mProductsLayout.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
        mProductsLayout.setHasFixedSize(true);
        mProductAdapter = new ProductAdapter(this);
        mProductAdapter.setBitmapUtils(mBitmapUtils);
        mProductsLayout.setAdapter(mProductAdapter);

        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart);
        badge = new BadgeView(this, mCartViewLayout);

        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);

        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(7);

        // Badge rule: an empty cart map hides it, 1 to 98 entries show the count, and 99 or more
        // show "..."; with 5 entries it reads "5", with 120 it reads "...".
        if (CaidiApplication.getInstance().cartItemEntityMap.size() <= 0) {
            badge.hide();
        } else {
            if (CaidiApplication.getInstance().cartItemEntityMap.size() < 99) {
                badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
            } else {
                badge.setText("...");
            }
            badge.show();
        }

        mMoreMessage = (TextView) findViewById(R.id.more_message_text);
        mMoreMessage.setVisibility(View.GONE);
        // Scrolling of the container is turned off here at creation.
        mScrollViewContainer.scrollEnabled = false;
        mImg1 = (ImageView) findViewById(R.id.img1);
        mImg1.setVisibility(View.GONE);

        // The stepper is sized in code, with a 60x30 field, 25x25 buttons and 120x30 overall.
        mASView = (AddAndSubView) findViewById(R.id.as_view);
        mASView.setButtonResources(R.mipmap.bt_plus, R.mipmap.bt_minus);
        mASView.setEditTextMinimumWidth(60);
        mASView.setEditTextMinimumHeight(30);
        mASView.setEditTextMinHeight(30);
        mASView.setEditTextHeight(30);
        mASView.setEditTextLayoutHeight(30);
        mASView.setEditTextLayoutWidth(60);
        mASView.setViewSize(120, 30);
        mASView.setTextSize(13);
        mASView.setButtonSize(25, 25);

        // Default quantity of 1, which the query result replaces only when the cart already holds
        // this product.
        mASView.setNum(1);
        query();
    }

    /**
     * Replaces the banner pages with one page per URL; each holder gets the activity's shared
     * mBitmapUtils for loading, and the two indicator images mark normal and focused dots.
     */
    final void initUrl(List<String> urls) {
        convenientBanner.setPages(
                new CBViewHolderCreator<BannerHolderView>() {
                    @Override
                    public BannerHolderView createHolder() {
                        BannerHolderView view = new BannerHolderView();
                        view.setBitmapUtils(mBitmapUtils);
                        return view;
                    }
                },
                urls)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }


    /**
     * Builds the detail request; guests are sent with customer id 0, and a filled request carries
     * the customer id, productId and activityImageId as its single data element.
     */
    final void query() {
        RPCRequest request = new RPCRequest();
        // Each request gets a fresh random UUID as its sequence.
        request.setSequence(UUID.randomUUID().toString());
        try {

            ProductFavFilter filter = new ProductFavFilter();
            if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
                filter.setCustomerId(0l);
            } else {
                filter.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
            }
            filter.setProductId(productId);
            filter.setActivityImageId(activityImageId);
            request.setData(new Object[]{filter});
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        // A return of 0 from sendRpcRequest means the request went out, so the loading dialog is
        // shown once; any other return stops the refresh header here so a failed send does not
        // leave it spinning.
        if (CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback,
                RequestType.SECONDTEST, RequestMethod.getProductInfo) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Listens on the app's LocalBroadcastManager for login and both add-to-cart actions; the
     * receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerBroadcastReceiver() {
        receiver = new RefreshReceiver();
        final IntentFilter localIntentFilter = new IntentFilter();

        localIntentFilter.addAction(BroadAction.ADDCART_ACTION);
        localIntentFilter.addAction(BroadAction.LOGIN_ACTION);
        localIntentFilter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);

        // 注册广播接收器
        CaidiApplication.getInstance().getLocalBroadcastManager()
                .registerReceiver(receiver, localIntentFilter);
    }

    /**
     * Unregisters the receiver and stops banner turning; the receiver null check covers a destroy
     * before registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播
        if (receiver != null)
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        // 停止翻页
        if (convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }

    }

    /**
     * Banner auto-turning runs only while the screen is in the foreground, so it is stopped here
     * and restarted in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 停止翻页
        if (convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * Restarts auto-turning with a 3000 ms page interval; the isTurning check avoids starting it
     * twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 开始自动翻页
        if (!convenientBanner.isTurning()) {
            convenientBanner.startTurning(3000);
        }
    }


    /**
     * Message handler for image paging that tracks the current page and the direction of the last
     * page change; it reaches the activity only through a weak reference and drops messages once
     * the activity is gone.
     */
    static class ImageHandler extends Handler {


        /**
         * Message codes: MSG_BREAK_SILENT schedules an MSG_UPDATE_IMAGE after MSG_DELAY,
         * MSG_PAGE_CHANGED records a page index, and the others take only the default branch.
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        // 轮播间隔时间
        protected static final long MSG_DELAY = 1000;


        private WeakReference<ProductDetailActivity> weakReference;
        private int currentItem = 0;
        /**
         * Direction of the last page change: true when the index went up, false when it went down,
         * unchanged when equal.
         */
        private boolean tag = true;

        protected ImageHandler(WeakReference<ProductDetailActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ProductDetailActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            // Every incoming message first cancels any pending MSG_UPDATE_IMAGE, so only the most
            // recent schedule survives.
            if (activity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_BREAK_SILENT:
                    activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                // For example, with currentItem 2 and arg1 1, tag becomes false and currentItem
                // becomes 1; with arg1 2 tag stays as it was.
                case MSG_PAGE_CHANGED:
                    // 记录当前的页号
                    if (currentItem > msg.arg1) {
                        tag = false;
                    } else if (currentItem < msg.arg1) {
                        tag = true;
                    }
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Reacts to local broadcasts: a login closes this screen, and either add-to-cart action
     * recounts the badge with the same rule used in onCreate.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After a login this screen is closed rather than refreshed.
            if (BroadAction.LOGIN_ACTION.equals(action)) {
                finish();
            } else if (BroadAction.ADDCART_ACTION.equals(action)
                    || BroadAction.ADDCART_ACTION_NOQUERY.equals(action)) {
                // 统计购物车
                if (CaidiApplication.getInstance().cartItemEntityMap.size() <= 0) {
                    badge.hide();
                } else {
                    if (CaidiApplication.getInstance().cartItemEntityMap.size() < 99) {
                        badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
                    } else {
                        badge.setText("...");
                    }
                    badge.show();
                }
            }
        }
    }

    /**
     * Adds to the cart locally without any RPC; the stepper value must be greater than 0 and at
     * most 999, so 0 and 1000 are refused with a toast.
     */
    public void update() {
        double num = mASView.getNum();
        if (0 >= num || num > 999) {
            CaidiApplication.getInstance().showToast("亲，数量在1到999之间哦");
        } else {
            // 统计购物车角标
            CaidiApplication.getInstance().setCartitem(productId, (int) Double.valueOf(mASView.getNum()).doubleValue(), false, false);

            // 发送广播
            Intent in = new Intent();
            // This activity also listens for ADDCART_ACTION, so the same broadcast refreshes its
            // own badge as well as other screens.
            in.setAction(BroadAction.ADDCART_ACTION);
            CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(in);

            CaidiApplication.getInstance().showToast("已经加入购物车");
        }
    }

    /**
     * Server-side variant of update(): it sends an updateCart RPC and updates the local cart count
     * and broadcasts only when the server reports success.
     */
    public void updateCart() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            CartRequest p = new CartRequest();
            // Cart item id 0 with incr false, sending the stepper value as the total; a stepper
            // value of 3.0 becomes a BigDecimal of 3.
            p.setCartItemId(0L);
            double num = mASView.getNum();
            // A zero or negative quantity is refused with a toast before anything is sent.
            if (num > 0) {
                p.setTotal(new BigDecimal(num));
            } else {
                CaidiApplication.getInstance().showToast("亲，数量至少为1哦~");
                return;
            }
            p.setProductId(productId);
            p.setIncr(false);
            // Without a logged-in user the method returns silently, with no toast and no request.
            if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
                p.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
            } else {
                return;
            }
            request.setData(new Object[]{p});
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        // Built per call so it can read the stepper again on success; the loading dialog is closed
        // on every response.
        HttpRpcCallback rpcCallback = new HttpRpcCallback(this) {
            @Override
            public void runOnUiThread(RPCResponse response) {
                mLoadingDialog.dismiss(); // 请求完成，不管成功与失败都关闭进度条
                if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {

                    // 统计购物车角标
                    CaidiApplication.getInstance().setCartitem(productId, (int) Double.valueOf(mASView.getNum()).doubleValue(), false, false);

                    // 发送广播
                    Intent in = new Intent();
                    in.setAction(BroadAction.ADDCART_ACTION);
                    CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(in);

                } else {
                    CaidiApplication.getInstance().showToast(response.getResultMessage());
                }
            }
        };

        // The loading dialog is shown only when sendRpcRequest returns 0; otherwise nothing is
        // shown.
        if (CaidiApplication.getInstance().sendRpcRequest(request, rpcCallback,
                RequestType.SECONDTEST, RequestMethod.updateCart) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * Sends favProduct when favorite is true and unfavProduct when false; without a logged-in user
     * it returns before sending anything.
     */
    public void updateFav(final boolean favorite) {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            ProductFavFilter filter = new ProductFavFilter();
            if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
                return;
            }
            filter.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
            filter.setProductId(productId);
            request.setData(new Object[]{filter});
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        RequestMethod method;
        if (favorite) {
            method = RequestMethod.favProduct;
        } else {
            method = RequestMethod.unfavProduct;
        }
        if (CaidiApplication.getInstance().sendRpcRequest(request, new HttpRpcCallback(this) {
            @Override
            public void runOnUiThread(RPCResponse response) {
                mLoadingDialog.dismiss(); // 请求完成，不管成功与失败都关闭进度条
                // Only a successful response changes isFav and the icon and broadcasts
                // UPDATE_FAV_ACTION, so after a failure the next tap asks for the same change
                // again.
                if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                    if (favorite) {
                        isFav = true;
                        mFav.setImageResource(R.mipmap.bt_favorated_dark);
                    } else {
                        isFav = false;
                        mFav.setImageResource(R.mipmap.bt_favorate_light);
                    }

                    Intent in = new Intent();
                    in.setAction(BroadAction.UPDATE_FAV_ACTION);
                    CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(in);
                }
                // Every response ends in a toast: a fixed message for a server error code,
                // otherwise the server's result message, including on success.
                if (ResultCode.RESPONSE_ERROR_SERVER.equals(response.getResultCode())) {
                    CaidiApplication.getInstance().showToast("服务器异常");
                } else {
                    CaidiApplication.getInstance().showToast(response.getResultMessage());
                }
            }
        }, RequestType.SECONDTEST, method) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

    }


}
