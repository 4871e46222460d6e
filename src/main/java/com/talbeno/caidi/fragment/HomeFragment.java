/*
 * Home screen fragment that shows a banner carousel, a product grid and a row of shortcut tiles,
 * and loads their data from the server once the fragment is both prepared and visible. Loading
 * goes through checkURL: if no server address has been stored, getURL fetches the city list, saves
 * the address it finds and then calls query; otherwise query runs straight away against the stored
 * address. query's callback passes the parsed images and products to reload, which rebuilds the
 * banner and the grid. Pull-to-refresh and login or logout broadcasts run checkURL again, while a
 * favorites broadcast only sets loadAgain so that the next lazyLoad reloads.
 */
package com.talbeno.caidi.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductGridAdapter;
import com.talbeno.caidi.activity.ConsumeActivity;
import com.talbeno.caidi.activity.LoginActivity;
import com.talbeno.caidi.activity.MessageActivity;
import com.talbeno.caidi.activity.MyOrderActivity;
import com.talbeno.caidi.activity.MyWalletActivity;
import com.talbeno.caidi.activity.ProductCommonActivity;
import com.talbeno.caidi.activity.ProductDetailActivity;
import com.talbeno.caidi.activity.ProductFavActivity;
import com.talbeno.caidi.activity.WebActivity;
import com.talbeno.caidi.entity.ActionType;
import com.talbeno.caidi.entity.ActivityImage;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CityCode;
import com.talbeno.caidi.entity.MainEntity;
import com.talbeno.caidi.entity.ProductEntity;
import com.talbeno.caidi.push.PushConfig;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.BannerHolderView;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.talbeno.caidi.widget.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Also acts as the banner's item-click listener, so banner taps arrive in onItemClick below.
 */
public class HomeFragment extends LazyFragment implements OnItemClickListener {
    private ConvenientBanner convenientBanner;
    private ProductGridAdapter adapter;
    private GridView gridView;
    /**
     * Registered on the first qualifying lazyLoad and unregistered in onDestroy.
     */
    private RefreshReceiver receiver;
    private LinearLayout mWallet, mPoint, mOrder, mConsumption, mMessage;
    private RelativeLayout mFavorite, mCommBuy;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and wired only once per
     * fragment instance.
     */
    private View mView;
    /**
     * Becomes true once the view has been inflated; lazyLoad does nothing until then.
     */
    private boolean isPrepared = false;
    /**
     * Makes sure the broadcast receiver is registered on the first qualifying lazyLoad only.
     */
    private boolean loadOnce = true;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    HeadLoadingLayout mHeadLoadingLayout;
    BadgeView badge;
    List<ActivityImage> activityImages;
    /**
     * Set by the first inflate and by a favorites-update broadcast, and cleared by lazyLoad after
     * it reloads.
     */
    boolean loadAgain = false;
    /**
     * Handles the getCityList reply. On success it stores the server address and then chains into
     * query.
     */
    private HttpRpcCallback urlRPCCallback = new HttpRpcCallback(getActivity()) {
        @Override
        protected void runOnNonUiThread(final RPCResponse response) {
            // If the fragment is detached when the reply arrives, the reply is dropped, including
            // the dialog dismissal.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                    // The header is reset only when a pull refresh is running; loads started by
                    // the program leave it alone.
                    if (swipeRefreshLayout.isRefreshing()) {
                        mHeadLoadingLayout.stopLoading();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                        try {
                            // the server address is taken from the first entry of the nested city list
                            List<CityCode> codes = JSON.parseArray(response.getData(), CityCode.class);
                            // Three nested levels, each read at index 0. An empty level throws,
                            // and the catch below turns that into a retry toast.
                            String url = codes.get(0).getS().get(0).getS().get(0).getU();
                            // An empty address is not stored, but push work still starts and query
                            // still runs against whatever address was set before.
                            if (!TextUtils.isEmpty(url)) {
                                CaidiApplication.getInstance().saveData(url);
                                CaidiApplication.getInstance().setServerAddress(url);
                            }
                            // Starts the push service with the api_key meta value from the
                            // manifest on every successful city-list reply.
                            PushManager.startWork(CaidiApplication.getInstance(),
                                    0,
                                    PushConfig.getMetaValue(getActivity(), "api_key"));
                            query();
                        } catch (Exception e) {
                            // The return skips the result-message toast below, so only the retry
                            // toast appears.
                            e.printStackTrace();
                            CaidiApplication.getInstance().showToast("请稍后重试.");
                            return;
                        }
                    }
                    // Reached after a successful reply that has already sent query, and also for
                    // any code other than done, so the server's message is shown in both cases.
                    CaidiApplication.getInstance().showToast(response.getResultMessage());
                }
            });
        }
    };
    /**
     * Handles the homeLoad reply and hands the parsed home data to reload.
     */
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {
        @Override
        public void runOnNonUiThread(final RPCResponse response) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                    if (swipeRefreshLayout.isRefreshing()) {
                        mHeadLoadingLayout.stopLoading();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                        try {
                            MainEntity entity = JSON.parseObject(response.getData(), MainEntity.class);
                            // A null image list makes reload throw when it appends to it; that
                            // exception, like a parse failure, ends in the retry toast.
                            reload(entity.getActivityImage(), entity.getSalePromotionProductList());
                            CaidiApplication.getInstance().showToast(response.getResultMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CaidiApplication.getInstance().showToast("请稍后重试.");
                            return;
                        }
                    } else {
                        CaidiApplication.getInstance().showToast(response.getResultMessage());
                    }
                }
            });
        }
    };

    public HomeFragment() {
    }

    /**
     * Asks for the city list with an empty payload under the LOGIN request type, as the first step
     * when no server address is stored.
     */
    private void getURL() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            request.setData();
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            // If the request cannot be built, the refresh header is reset so the pull gesture does
            // not stay in its loading state.
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // A return of zero is treated as sent: the dialog is shown unless it is already up, and
        // the callback dismisses it. Any other value means nothing was sent, so only the refresh
        // header is reset.
        if (CaidiApplication.getInstance().sendRpcRequest(request, urlRPCCallback, RequestType.LOGIN, RequestMethod.getCityList) == 0) {
            if (!mLoadingDialog.isShowing())
                mLoadingDialog.show();
        } else if (swipeRefreshLayout.isRefreshing()) {
            mHeadLoadingLayout.stopLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * list holds the page image URLs and aims the entries in the same order. The pages use two
     * indicator icons, normal and focused, and taps go to this fragment's onItemClick.
     */
    private void initConvenientBanner(List<String> list, final List<ActivityImage> aims) {
        convenientBanner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                BannerHolderView holderView = new BannerHolderView();
                holderView.setBitmapUtils(mBitmapUtils);
                activityImages = aims;
                return holderView;
            }
        }, list).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setOnItemClickListener(this);
    }

    /**
     * Looks up every view in mView and wires its listeners, so mView must already be inflated; it
     * is called once, from onCreateView.
     */
    private void initView() {
        convenientBanner = (ConvenientBanner) mView.findViewById(R.id.convenientBanner);
        // Starts with no products; reload fills the grid later through setProducts.
        adapter = new ProductGridAdapter(getActivity(), null);
        gridView = (GridView) mView.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product is read from the tapped cell's tag under the key R.id.title and not
                // from position, so the adapter must tag each cell that way.
                ProductEntity entity = (ProductEntity) view.getTag(R.id.title);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productId", entity.getCid());
                startActivity(intent);
            }
        });
        mWallet = (LinearLayout) mView.findViewById(R.id.iv_my_wallet);
        mPoint = (LinearLayout) mView.findViewById(R.id.iv_my_point);
        mOrder = (LinearLayout) mView.findViewById(R.id.iv_my_pay);
        mConsumption = (LinearLayout) mView.findViewById(R.id.iv_my_consumption);
        mCommBuy = (RelativeLayout) mView.findViewById(R.id.commBuy);
        // Each tile opens its screen when mUser is set and LoginActivity otherwise. The user is
        // checked at tap time, so logging in later takes effect without rebuilding the view.
        mWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        mPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This tile asks for confirmation and then opens the dialer with the number from
                // the service_phone string resource. ACTION_DIAL only fills in the number; the
                // user still has to place the call.
                if (CaidiApplication.getInstance().mUser != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("客服电话是400-555-0100，确认联系客服？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse("tel:" + getString(R.string.service_phone));
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    // Passes index 0 as an extra to the order screen.
                    intent.putExtra("index", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        mConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ConsumeActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        mCommBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ProductCommonActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        mFavorite = (RelativeLayout) mView.findViewById(R.id.layout_favorate);
        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ProductFavActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        mMessage = (LinearLayout) mView.findViewById(R.id.ll_message);
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaidiApplication.getInstance().mUser == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        swipeRefreshLayout = (SuperSwipeRefreshLayout) mView.findViewById(R.id.main_swipe);
        mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
        // Only pull-down refresh is enabled; push-up loading is switched off.
        swipeRefreshLayout.pullEnabled = true;
        swipeRefreshLayout.pushEnabled = false;
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
            // Set when a pull is cancelled, so later distance callbacks no longer move the header;
            // it is reset at the start of each pull.
            boolean tag = false;

            @Override
            public void onRefresh() {
                mHeadLoadingLayout.startLoading();
                // Refresh goes through checkURL, so a missing stored address makes it fetch the
                // city list before the home data.
                checkURL();
            }

            @Override
            public void onPullStart() {
                tag = false;
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
                if (!tag) {
                    mHeadLoadingLayout.setPullDistance(distance);
                }
            }

            @Override
            public void onPullCancel() {
                tag = true;
            }

        });
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The badge is attached to the message tile and shows the unread count held in the
        // application.
        badge = new BadgeView(getActivity(), mMessage);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 20);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(7);
        // Count rule, also used by the receiver: 0 or less hides the badge, 5 shows "5", 98 shows
        // "98", and 99 or more shows "...".
        if (CaidiApplication.getInstance().messageNum <= 0) {
            badge.hide();
        } else {
            if (CaidiApplication.getInstance().messageNum < 99) {
                badge.setText(String.valueOf(CaidiApplication.getInstance().messageNum));
            } else {
                badge.setText("...");
            }
            badge.show();
        }
    }

    /**
     * Sends homeLoad under the SECONDTEST request type. The payload is the signed-in customer id
     * as JSON, or 0 when there is no user.
     */
    final void query() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            // CommonUtils.isEmpty on the user decides whether the request counts as a guest
            // request.
            if (CommonUtils.isEmpty(CaidiApplication.getInstance().mUser)) {
                request.setData(0l);
            } else {
                request.setData(mObjectMapper.writeValueAsString(CaidiApplication.getInstance().mUser.getCustomerId()));
            }
        } catch (Exception e) {
            // If serialization fails, nothing is sent; the toast and the header reset keep the UI
            // consistent.
            CaidiApplication.getInstance().showToast("请稍后重试.");
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        if (CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST, RequestMethod.homeLoad) == 0) {
            if (!mLoadingDialog.isShowing())
                mLoadingDialog.show();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Listens for login, logout, favorites-update and message actions on the application's local
     * broadcast manager, so only broadcasts sent inside the app arrive.
     */
    private void registerBroadcastReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadAction.LOGIN_ACTION);
        myIntentFilter.addAction(BroadAction.LOGOUT_ACTION);
        myIntentFilter.addAction(BroadAction.UPDATE_FAV_ACTION);
        myIntentFilter.addAction(BroadAction.MESSAGE_ACTION);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, myIntentFilter);
    }

    /**
     * Compares the stored address from LoadData with the in-memory server address. If nothing is
     * stored, the city list is fetched. If an address is stored but memory is empty, memory takes
     * the stored value and query runs.
     */
    public void checkURL() {
        String url = CaidiApplication.getInstance().LoadData();
        String oldURL = CaidiApplication.getInstance().getServerAddress();
        if (TextUtils.isEmpty(url)) {
            getURL();
        } else {
            // An in-memory address that is already set is kept even if it differs from the stored
            // one, and query then uses it.
            if (TextUtils.isEmpty(oldURL)) {
                CaidiApplication.getInstance().setServerAddress(url);
            }
            query();
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible)
            return;
        if (loadOnce) {
            registerBroadcastReceiver();
            loadOnce = false;
        }
        // Only a pending loadAgain triggers a reload, so ordinary resumes do not query the server
        // again.
        if (loadAgain) {
            checkURL();
            loadAgain = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            initView();
            isPrepared = true;
            // The first inflate schedules the initial load for the next lazyLoad.
            loadAgain = true;
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null if lazyLoad never ran, for example when the fragment was never visible.
        if (receiver != null)
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        if (convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner positions index activityImages directly. That list is assigned only when the
        // banner creates a holder, and it holds only the entries that became banner pages.
        ActivityImage aim = activityImages.get(position);
        if (ActionType.CATEGORY.name().equals(aim.getActionType())) {
            Intent intent = new Intent();
            intent.setAction(BroadAction.CHANGE_ACTION);
            CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
        } else if (ActionType.PRODUCT.name().equals(aim.getActionType())) {
            long id = aim.getCid();
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("activityImageId", id);
            startActivity(intent);
        } else if (ActionType.LINK.name().equals(aim.getActionType())) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("requestUrl", aim.getActionUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the fragment is paused; onResume restarts it.
        if (convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs lazyLoad first, so a pending reload starts before the banner resumes turning every
        // 3000 ms.
        lazyLoad();
        if (!convenientBanner.isTurning()) {
            convenientBanner.startTurning(3000);
        }
    }

    /**
     * Example: big has three entries and the second has no picture URL. After the append there are
     * four entries, images gets two URLs, and shown holds the first and third, so banner position
     * 1 maps to the third entry.
     */
    public void reload(List<ActivityImage> big, List<ProductEntity> small) {
        List<String> images = new ArrayList<String>();
        List<ActivityImage> shown = new ArrayList<ActivityImage>();
        // A blank entry is appended to the caller's list itself. It has no picture URL, so it
        // never becomes a banner page or enters the list that banner taps index.
        big.add(new ActivityImage());
        for (int i = 0; i < big.size(); i++) {
            if (!TextUtils.isEmpty(big.get(i).getPictureUrl())) {
                // Page URL is the TOPPICTURE request path followed by the entry's picture path.
                String url = CaidiApplication.getInstance().getRequestPath(RequestType.TOPPICTURE) + big.get(i).getPictureUrl();
                images.add(url);
                shown.add(big.get(i));
                Log.e("URL+++ ", url);
            }
        }
        initConvenientBanner(images, shown);
        // Also starts auto-scroll for a banner rebuilt while it was stopped.
        if (!convenientBanner.isTurning()) {
            convenientBanner.startTurning(3000);
        }
        // The bitmap utilities are handed over before the products so the grid can load their
        // images.
        adapter.setBitmapUtils(mBitmapUtils);
        adapter.setProducts(small, gridView);
    }

    /**
     * Inner class so it can call checkURL and update loadAgain and the badge on this fragment.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login and logout reload at once, because query sends a different customer id for
            // each state.
            if (BroadAction.LOGIN_ACTION.equals(action) || BroadAction.LOGOUT_ACTION.equals(action)) {
                checkURL();
            } else if (BroadAction.UPDATE_FAV_ACTION.equals(action)) {
                // Favorites changes only set a flag; the reload happens on the next lazyLoad, that
                // is on resume.
                loadAgain = true;
            } else if (BroadAction.MESSAGE_ACTION.equals(action)) {
                // Applies the same count rule as initView to the current message count.
                if (CaidiApplication.getInstance().messageNum <= 0) {
                    badge.hide();
                } else if (CaidiApplication.getInstance().messageNum < 99) {
                    badge.setText(String.valueOf(CaidiApplication.getInstance().messageNum));
                    badge.show();
                } else {
                    badge.setText("...");
                    badge.show();
                }
            } else {
                badge.setText("...");
                badge.show();
            }
        }

    }
}
