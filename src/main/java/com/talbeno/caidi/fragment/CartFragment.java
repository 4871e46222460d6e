/*
 * Runs the shopping cart screen. It loads cart lines from the server over RPC, shows them in a
 * swipeable RecyclerView, and lets the user select all, clear the cart, or submit the selected
 * lines to open PreOrderActivity. The application-wide cartItemEntityMap (product cid to quantity)
 * is rebuilt from every successful query response, sent back with the next query, and read by
 * submit. Loading is lazy: onCreateView inflates once and arms isPrepared and loadAgain, then
 * lazyLoad registers the broadcast receiver once and queries whenever loadAgain is set. RPC
 * callbacks arrive off the UI thread and hop back with runOnUiThread before touching views.
 */
package com.talbeno.caidi.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.util.Attributes;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.CartAdapter;
import com.talbeno.caidi.adapter.CartChangeListener;
import com.talbeno.caidi.activity.PreOrderActivity;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CartEntity;
import com.talbeno.caidi.entity.CartItemEntity;
import com.talbeno.caidi.entity.CartSubmitRequest;
import com.talbeno.caidi.entity.CartSubmitResult;
import com.talbeno.caidi.entity.ClientInfo;
import com.talbeno.caidi.entity.ClientType;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.DeviceInfoUtil;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.talbeno.caidi.widget.TouchCheckBox;
import com.talbeno.caidi.widget.animator.CartItemAnimator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Fragment that owns the cart views and their adapter, and keeps one reused root view across view
 * recreation.
 */
public class CartFragment extends LazyFragment {


    SuperSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private Button mConfirm;
    TextView mCartNum;
    ImageView mDelete;
    TextView mCartCount;
    TouchCheckBox mCheckAll;
    ImageView mImg1;
    LinearLayout mlayout1;


    HeadLoadingLayout mHeadLoadingLayout;
    CartAdapter mAdapter;
    private View v;
    /**
     * isPrepared becomes true once the view exists; loadOnce guards the single receiver
     * registration in lazyLoad.
     */
    private boolean isPrepared = false, loadOnce = true;
    /**
     * Set when the cart must be fetched on the next lazyLoad: on first inflation and on each
     * ADDCART_ACTION broadcast.
     */
    boolean loadAgain = false;
    /**
     * Built in submit and later passed to PreOrderActivity by submitRPCCallback, so it must still
     * hold the request that produced the response.
     */
    CartSubmitRequest csr;
    ScrollView mEmptycart;
    private Button sureButton;
    /**
     * Null until lazyLoad first runs with the fragment prepared and visible; onDestroy checks this
     * before unregistering.
     */
    private CartFragment.RefreshReceiver receiver;
    /**
     * Points at the same map object as the application field, so the clear() and put() calls made
     * through the application in the callbacks are seen here too.
     */
    private Map<Long, Integer> cartItemEntityMap;


    /**
     * Handles the refreshCart response: rebuilds the shared quantity map, toggles the empty and
     * list views, and installs a fresh adapter holding the returned lines.
     */
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {

        @Override
        public void runOnNonUiThread(final RPCResponse response) {
            // The response can arrive after the fragment is detached; without an activity there is
            // nothing to update.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                    // Only a pull-to-refresh leaves the header spinning; a query started from
                    // lazyLoad or a broadcast has only the loading dialog to close.
                    if (swipeRefreshLayout.isRefreshPending()) {
                        mHeadLoadingLayout.stopRefresh();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                        try {
                            List<CartItemEntity> cartItemList = JSON.parseObject(response.getData(), CartEntity.class).getCartItemList();
                            // The map is cleared first so lines removed on the server do not
                            // linger. If two lines share a product cid, the later one overwrites
                            // the earlier quantity.
                            CaidiApplication.getInstance().cartItemEntityMap.clear();
                            for (CartItemEntity cartItemEntity : cartItemList) {
                                CaidiApplication.getInstance().cartItemEntityMap.put(cartItemEntity.getProduct().getCid(), cartItemEntity.getTotal().intValue());

                            }
                            // Announces the new quantities with ADDCART_ACTION_NOQUERY.
                            // RefreshReceiver does not listen for that action, so this fragment
                            // does not start another query in response.
                            Intent i = new Intent();
                            i.setAction(BroadAction.ADDCART_ACTION_NOQUERY);
                            CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(i);

                            // scrollTargetView follows whichever view is visible so the pull
                            // gesture tracks the right child.
                            if (cartItemList.size() == 0) {
                                mEmptycart.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                swipeRefreshLayout.scrollTargetView = mEmptycart;
                                mDelete.setVisibility(View.INVISIBLE);
                                mImg1.setVisibility(View.GONE);
                                mlayout1.setVisibility(View.GONE);

                            } else {
                                mEmptycart.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.scrollTargetView = recyclerView;
                                mDelete.setVisibility(View.VISIBLE);
                                mImg1.setVisibility(View.VISIBLE);
                                mlayout1.setVisibility(View.VISIBLE);
                            }

                            // For example, three lines returned give the title "购物车(3)".
                            String zs = "购物车(" + cartItemList.size() + ")";
                            mCartNum.setText(zs);

                            // A new adapter replaces the current one, set up the same way as in
                            // initView; every line starts checked through selectAll(true).
                            mAdapter = new CartAdapter(getActivity());
                            mAdapter.setMode(Attributes.Mode.Single);
                            mAdapter.setCartChangeListener(callback);
                            mAdapter.setBitmapUtils(mBitmapUtils);
                            mAdapter.setObjectMapper(mObjectMapper);
                            mAdapter.setLoadingDialog(mLoadingDialog);
                            mAdapter.setItems(cartItemList);
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.selectAll(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CaidiApplication.getInstance().showToast("请稍后重试.");
                        }
                    } else {
                        CaidiApplication.getInstance().showToast(response.getResultMessage());
                    }
                }
            });
        }
    };
    /**
     * Receives the totals the adapter computes whenever selection or items change, and keeps the
     * footer, the title and the empty state in step with them.
     */
    CartChangeListener callback = new CartChangeListener() {
        @Override
        public void onResult(int code, double price, int count, boolean allchecked) {
            // The price is shown with two decimals, for example 12.5 becomes "12.50".
            mCartCount.setText(NumberFormatUtil.format(price, "0.00"));
            mCartNum.setText("购物车(" + count + ")");
            mCheckAll.setChecked(allchecked);
            // Same visibility switch as in queryRPCCallback, so clearing or removing the last line
            // brings back the empty-cart view.
            if (count == 0) {

                mEmptycart.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.scrollTargetView = mEmptycart;
                mDelete.setVisibility(View.INVISIBLE);
                mImg1.setVisibility(View.GONE);
                mlayout1.setVisibility(View.GONE);
            } else {
                mEmptycart.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.scrollTargetView = recyclerView;
                mDelete.setVisibility(View.VISIBLE);
                mImg1.setVisibility(View.VISIBLE);
                mlayout1.setVisibility(View.VISIBLE);
            }
        }
    };



    /**
     * Handles the confirmSelected2 response. On success it opens PreOrderActivity with the result
     * and csr. On a quota error it drops the listed lines from the adapter and shows the server
     * message.
     */
    private HttpRpcCallback submitRPCCallback = new HttpRpcCallback(getActivity()) {

        @Override
        public void runOnNonUiThread(final RPCResponse response) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                    if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                        try {
                            // The parsed result and csr both go into the intent as extras, so the
                            // two classes must be storable as intent extras.
                            CartSubmitResult cartSubmitResult = JSON.parseObject(response.getData(),
                                    CartSubmitResult.class);
                            Intent intent = new Intent(getActivity(), PreOrderActivity.class);
                            intent.putExtra("CartSubmitResult", cartSubmitResult);
                            intent.putExtra("CartSubmitRequest", csr);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CaidiApplication.getInstance().showToast("请稍后重试.");
                            return;
                        }
                    } else if (ResultCode.RESPONSE_ERROR_QUOTA.equals(response.getResultCode())) {
                        try {
                            // On a quota error the data is a JSON array of ids, for example [4,9].
                            // Those ids are removed from the adapter, which then reports the new
                            // totals through callback.
                            List<Long> outDateIds = Arrays.asList(JSON.parseObject(response.getData(),
                                    Long[].class));

                            mAdapter.removeItems(outDateIds);

                            CaidiApplication.getInstance().showToast(response.getResultMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CaidiApplication.getInstance().showToast("请稍后重试.");
                            return;
                        }
                    }
                    // A separate check, not part of the chain above. Result codes other than these
                    // three close the dialog and show nothing.
                    if (ResultCode.RESPONSE_ERROR_SERVER.equals(response.getResultCode())) {
                        CaidiApplication.getInstance().showToast(response.getResultMessage());
                    }
                }
            });
        }
    };


    /**
     * The root view is inflated only once and kept in v; isPrepared and loadAgain are armed only
     * on that first inflation, so the first visible lazyLoad fetches the cart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_cart, container, false);
            initView();
            isPrepared = true;
            loadAgain = true;
        }
        // A reused view may still be attached to the old container; a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Looks up and wires every child view of v, which must already be inflated. The empty-cart
     * view starts visible and the list hidden until a query reports items.
     */
    private void initView() {

        mEmptycart = (ScrollView) v.findViewById(R.id.rl_empty_cart);
        mEmptycart.setVisibility(View.VISIBLE);
        sureButton = (Button) v.findViewById(R.id.iv_empty_cart_button);
        // The empty-cart button only sends a CHANGE_ACTION local broadcast; whichever component
        // listens for it reacts.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(BroadAction.CHANGE_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(i);
            }
        });
        cartItemEntityMap = CaidiApplication.getInstance().cartItemEntityMap;
        swipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.main_swipe);
        // Pull-to-refresh is enabled and load-more is off, because the whole cart comes back in
        // one query.
        swipeRefreshLayout.pullRefreshEnabled = true;
        swipeRefreshLayout.loadMoreEnabled = false;
        mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
            // After a cancelled pull, distance updates are ignored until the next pull starts, so
            // the header does not animate from a stale gesture.
            boolean pullCancelled = false;

            @Override
            public void onRefresh() {
                // The header animation is stopped again by queryRPCCallback, or by query itself
                // when the request cannot be sent.
                mHeadLoadingLayout.startRefresh();
                query();
            }

            @Override
            public void onPullStart() {
                pullCancelled = false;
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
                if (!pullCancelled)
                    mHeadLoadingLayout.setPullDistance(distance);
            }

            @Override
            public void onPullCancel() {
                pullCancelled = true;
            }
        });

        recyclerView = (RecyclerView) v.findViewById(R.id.lv_order);
        recyclerView.setVisibility(View.GONE);
        // Matches the starting visibility: the empty view is shown, so it is the scroll target.
        swipeRefreshLayout.scrollTargetView = mEmptycart;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListDivider(getActivity(),
                R.drawable.divider_bg_empty2));
        recyclerView.setItemAnimator(new CartItemAnimator());
        // Add, remove, move and change animations all run for 300 ms.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.getItemAnimator().setChangeDuration(300);
        // An empty adapter is installed so the list has one before the first response;
        // queryRPCCallback later replaces it with a configured copy.
        mAdapter = new CartAdapter(getActivity());
        mAdapter.setMode(Attributes.Mode.Single);
        mAdapter.setCartChangeListener(callback);
        mAdapter.setBitmapUtils(mBitmapUtils);
        mAdapter.setObjectMapper(mObjectMapper);
        mAdapter.setLoadingDialog(mLoadingDialog);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mBitmapUtils.resume();   // 滑动停止，恢复取图
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mBitmapUtils.pause();    // 滑动时，暂停取图
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mBitmapUtils.pause();    // 惯性滑动时，暂停取图
                        break;
                }
            }
        });
        mConfirm = (Button) v.findViewById(R.id.bu_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mCartNum = (TextView) v.findViewById(R.id.tv_title);
        mDelete = (ImageView) v.findViewById(R.id.bt_delete);
        mCartCount = (TextView) v.findViewById(R.id.count);
        mCheckAll = (TouchCheckBox) v.findViewById(R.id.cb_checkAll);
        mImg1 = (ImageView) v.findViewById(R.id.img_1);
        mlayout1 = (LinearLayout) v.findViewById(R.id.layout_1);
        mDelete.setVisibility(View.INVISIBLE);
        mImg1.setVisibility(View.GONE);
        mlayout1.setVisibility(View.GONE);
        // Sets the box to the opposite of its current state and applies that state to every
        // adapter line; the adapter's totals then come back through callback.
        mCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckAll.isChecked()) {
                    mCheckAll.setChecked(false);
                    mAdapter.selectAll(false);
                } else {
                    mCheckAll.setChecked(true);
                    mAdapter.selectAll(true);
                }
            }
        });

        // Clearing the whole cart goes through a confirmation dialog first.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
    }


    /**
     * Called once from lazyLoad and unregistered in onDestroy; it listens on the application's
     * local broadcast manager only.
     */
    private void registerBroadcastReceiver() {
        receiver = new CartFragment.RefreshReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BroadAction.LOGIN_ACTION);
        iFilter.addAction(BroadAction.LOGOUT_ACTION);
        iFilter.addAction(BroadAction.ADDCART_ACTION);
        iFilter.addAction(BroadAction.PRE_ORDER_ACTION);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, iFilter);
    }

    /**
     * Maps cart-related broadcasts to actions. Login and pre-order trigger an immediate query,
     * logout empties the adapter, and add-to-cart only marks loadAgain so the fetch waits for the
     * next lazyLoad.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        final CartFragment fragment;

        public RefreshReceiver(CartFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadAction.LOGIN_ACTION.equals(action)) {
                fragment.query();
            } else if (BroadAction.LOGOUT_ACTION.equals(action)) {
                // Only the adapter's items are cleared here; the shared quantity map is left
                // unchanged.
                fragment.mAdapter.clearItems();
            } else if (BroadAction.ADDCART_ACTION.equals(action)) {
                fragment.loadAgain = true;
            } else if (BroadAction.PRE_ORDER_ACTION.equals(action)) {
                fragment.query();
            }
        }
    }

    /**
     * Asks for confirmation before clearing the cart. "是" runs update(); "否" and back-cancel only
     * close the dialog.
     */
    final void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("清空购物车");
        builder.setMessage("是否清空购物车?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                update();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Builds csr and a confirmSelected2 request for the checked lines and sends it. It returns
     * silently when not logged in, and with a toast when nothing is selected or a quantity is 0.
     */
    final void submit() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            // csr is replaced before the login check, so an early return still leaves a fresh,
            // partly filled request in the field.
            csr = new CartSubmitRequest();
            if (!CommonUtils.isLogin(CaidiApplication.getInstance().mUser)) {
                return;
            }
            csr.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
            ClientInfo ci = new ClientInfo();
            ci.setModel(android.os.Build.MODEL);
            ci.setAppVersion((String) DeviceInfoUtil.getDeviceInfo(getActivity()).get(DeviceInfoUtil.KEY_APP_VERSION));
            ci.setType(ClientType.ANDROID);
            ci.setOsVersion(android.os.Build.VERSION.RELEASE);
            csr.setClientInfo(ci);

            // getCartItemIds() is called twice, once for the emptiness check and once for the
            // request.
            if (mAdapter.getCartItemIds().length == 0) {
                CaidiApplication.getInstance().showToast("请选择要购买的商品.");
                return;
            }
            csr.setCartItemIds(mAdapter.getCartItemIds());
            Object[] datas;
            if (CommonUtils.isLogin(CaidiApplication.getInstance().mUser)) {
                long loginId = CaidiApplication.getInstance().mUser.getCustomerId();
                Boolean hasZeroQuantity = false;
                // Scans every entry of the shared map, checked or not. Any quantity of 0 blocks
                // submission.
                for (Long key : this.cartItemEntityMap.keySet()) {
                    if (cartItemEntityMap.get(key) == 0) {
                        hasZeroQuantity = true;
                        break;
                    }
                }
                if (hasZeroQuantity) {
                    CaidiApplication.getInstance().showToast("所选商品数量不能为0!");
                    return;
                }

                // Keeps the quantity of each selected id that is also a map key. For example,
                // selected [5, 9] with map {5:2, 7:1} gives {5:2}.
                List<Long> selectLqId = mAdapter.getSelectedIds();
                Map<Long, Integer> selectMap = new HashMap<Long, Integer>();
                for (Long id : selectLqId) {
                    for (Long mapid : cartItemEntityMap.keySet()) {
                        if (mapid.equals(id)) {
                            selectMap.put(mapid, cartItemEntityMap.get(mapid));
                        }
                    }
                }

                // The application's passArtItemEntityMap is rebuilt the same way from
                // getOrderIds(), so later screens can read those quantities.
                CaidiApplication.getInstance().passArtItemEntityMap.clear();
                List<Long> orderIds = mAdapter.getOrderIds();
                for (Long id : orderIds) {
                    for (Long mapid : cartItemEntityMap.keySet()) {
                        if (mapid.equals(id)) {
                            CaidiApplication.getInstance().passArtItemEntityMap.put(mapid, cartItemEntityMap.get(mapid));
                        }
                    }
                }

                // The payload order is customer id, then the selected id-to-quantity map.
                datas = new Object[]{loginId, selectMap};
                request.setData(datas);
            } else {
                // When isLogin reports false at this point, the fallback payload is customer 0
                // with an empty map.
                Map<Long, Integer> emptyMap = new HashMap<Long, Integer>();
                datas = new Object[]{0L, emptyMap};
                request.setData(datas);

            }

            request.setData(datas);
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        // A return of 0 is treated as a sent request, and only then is the loading dialog shown;
        // submitRPCCallback dismisses it.
        if (CaidiApplication.getInstance().sendRpcRequest(request, submitRPCCallback,
                RequestType.SECONDTEST, RequestMethod.confirmSelected2) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }



    /**
     * Fetches the cart through refreshCart, sending the local quantity map so the server sees the
     * current quantities; a logged-out user sends customer 0 and an empty map.
     */
    public void query() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            Object[] datas;
            if (CommonUtils.isLogin(CaidiApplication.getInstance().mUser)) {
                long loginId = CaidiApplication.getInstance().mUser.getCustomerId();
                datas = new Object[]{loginId, this.cartItemEntityMap};
                request.setData(datas);
            } else {
                Map<Long, Integer> emptyMap = new HashMap<Long, Integer>();
                datas = new Object[]{0L, emptyMap};
                request.setData(datas);
            }
        } catch (Exception e) {
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }

        if (CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback,
                RequestType.SECONDTEST, RequestMethod.refreshCart) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else if (swipeRefreshLayout.isRefreshPending()) {
            mHeadLoadingLayout.stopRefresh();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Asks the server to clear this customer's cart through clearCart; it does nothing when no
     * user is logged in.
     */
    public void update() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            if (!CommonUtils.isLogin(CaidiApplication.getInstance().mUser)) {
                return;
            }

            Object[] datas = new Object[]{CaidiApplication.getInstance().mUser.getCustomerId()};
            request.setData(datas);
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }

        if (CaidiApplication.getInstance().sendRpcRequest(request, new HttpRpcCallback(getActivity()) {

            @Override
            public void runOnNonUiThread(final RPCResponse response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                            // After the server confirms, the shared map is emptied,
                            // ADDCART_ACTION_NOQUERY is broadcast, and the adapter is cleared,
                            // which brings back the empty state through callback.
                            CaidiApplication.getInstance().cartItemEntityMap.clear();
                            Intent i = new Intent();
                            i.setAction(BroadAction.ADDCART_ACTION_NOQUERY);
                            CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(i);
                            mAdapter.clearItems();
                        } else {
                            CaidiApplication.getInstance().showToast(response.getResultMessage());
                        }
                    }
                });
            }
        }, RequestType.SECONDTEST, RequestMethod.clearCart) == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * receiver stays null if lazyLoad never ran while prepared and visible, so the check avoids
     * unregistering a receiver that was never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * Each resume retries the lazy load, so a fetch marked by an ADDCART_ACTION broadcast runs
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Works only once the view exists and the fragment is visible. It registers the receiver on
     * the first such call and queries whenever loadAgain is set. loadAgain is reset right after
     * query() starts the request, not when the response arrives.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (loadOnce) {
            registerBroadcastReceiver();
            loadOnce = false;
        }
        if (loadAgain) {
            query();
            loadAgain = false;
        }
    }

}
