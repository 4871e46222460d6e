/*
 * Shows a list of products sorted by sales in descending order, fetched over RPC and refreshed by
 * pulling down or by a login broadcast. The view hierarchy is inflated once and cached. The local
 * broadcast receiver is registered with that first inflation and unregistered in onDestroy.
 * query() builds a filter from the current user and sort fields and sends it. The callback
 * switches to the UI thread, parses the JSON array into the adapter's list and stops the dialog
 * and the header animation. Image loading is paused while the list scrolls and resumed when it
 * comes to rest.
 */
package com.talbeno.caidi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductListAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.ProductEntity;
import com.talbeno.caidi.entity.ProductEntityFilter;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ProductHotFragment extends LazyFragment {
    SuperSwipeRefreshLayout swipeRefreshLayout;
    HeadLoadingLayout mHeadLoadingLayout;
    ProductListAdapter mAdapter;
    private RecyclerView recyclerView;
    private View view;
    /**
     * Created and registered only on the first onCreateView; onDestroy unregisters it from the
     * same LocalBroadcastManager.
     */
    private ProductHotFragment.RefreshReceiver receiver;
    /**
     * Set once the view is built; lazyLoad returns early until then.
     */
    private boolean  isPrepared =  false;
    private boolean  loadOnce = true;
    private boolean  loadAgain = false;
    // 商品排序
    private int sortIndex;
    private String sortStyle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached view means later calls skip inflation, receiver registration and initView, so
        // the receiver is never registered twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_no_parms_product, container, false);
            this.registerBroadcastReceiver();
            initView();
            isPrepared = true;
            loadAgain = true;
        }

        // A cached view may still be attached to its previous container, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran, because registration happens there.
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager()
                    .unregisterReceiver(receiver);
        }
    }

    private void initView(){
        // Default ordering: SALES by ordinal, DESC by enum name.
        sortIndex = ProductEntityFilter.SortFieldIndex.SALES.ordinal();
        sortStyle = ProductEntityFilter.SortFieldStyle.DESC.name();

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.main_swipe);
        // 下拉刷新
        mHeadLoadingLayout = new HeadLoadingLayout(getActivity());

        swipeRefreshLayout.canLoadMore = true;
        swipeRefreshLayout.canChildScrollUp = false;
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {

            // Becomes true after a cancelled pull, so later distance events stop moving the header
            // until the next pull starts.
            boolean tag = false;

            @Override
            public void onRefresh() {
                // The header animation started here is stopped either by the callback or by
                // query's send-failure branch, both of which check isRefreshing.
                mHeadLoadingLayout.startLoading();
                query();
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
            public void onPullStart() {
                tag = false;
            }

            @Override
            public void onPullCancel() {
                tag = true;
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.lv_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty2));

        // Starts with no product list; the query callback supplies it through setProductList.
        mAdapter = new ProductListAdapter(getActivity(), null);
        // Shares the image loader, loading dialog and object mapper inherited from the base
        // fragment, so the adapter and the fragment use the same instances.
        mAdapter.setBitmapUtils(this.mBitmapUtils);
        mAdapter.setLoadingDialog(this.mLoadingDialog);
        mAdapter.setObjectMapper(this.mObjectMapper);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling make the same call; only the idle state calls resume().
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://空闲状态
                        // Image loading runs only in the idle state, which keeps fetching from
                        // competing with scrolling.
                        mBitmapUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://滚动状态
                        mBitmapUtils.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        mBitmapUtils.pause();
                        break;
                }
            }
        });
    }


    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        receiver = new ProductHotFragment.RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only these three actions reach onReceive.
        intentFilter.addAction(BroadAction.ADDCART_ACTION);
        intentFilter.addAction(BroadAction.LOGIN_ACTION);
        intentFilter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }
    /**
     * 广播接收器
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login re-runs query because the filter then carries the customer id; both cart
            // actions only redraw the existing rows.
            if (BroadAction.LOGIN_ACTION.equals(action)) {
                ProductHotFragment.this.query();
            } else if (BroadAction.ADDCART_ACTION.equals(action)) {
                mAdapter.notifyDataSetChanged();
            }else if(BroadAction.ADDCART_ACTION_NOQUERY.equals(action)) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The response arrives off the UI thread; work is posted to the UI thread only while the
     * fragment still has an activity, since it touches views and the dialog.
     */
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(ProductHotFragment.this.getActivity()) {
        @Override
        public void runOnNonUiThread(final RPCResponse response) {
            if (ProductHotFragment.this.getActivity() != null) {
                ProductHotFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the dialog that query opened when the request was sent.
                        mLoadingDialog.dismiss();
                        // Only a refresh started by a pull has a header animation to stop.
                        if (swipeRefreshLayout.isRefreshing()) {
                            mHeadLoadingLayout.stopLoading();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                            try {
                                // The data must be a JSON array of products; if parsing fails, the
                                // adapter keeps its old list and a generic retry toast is shown.
                                final List<ProductEntity> list = Arrays.asList(JSON.parseObject(response.getData(), ProductEntity[].class));
                                mAdapter.setProductList(list);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CaidiApplication.getInstance().showToast("请稍后重试.");
                            }
                        } else {
                            // Any result code other than RESPONSE_DONE shows the server's own
                            // message.
                            CaidiApplication.getInstance().showToast(response.getResultMessage());
                        }
                    }
                });
            }
        }
    };

    /**
     * 查询
     */
    public void query() {
        RPCRequest request = new RPCRequest();
        // Each request gets a fresh random UUID as its sequence.
        request.setSequence(UUID.randomUUID().toString());
        try {
            ProductEntityFilter filter = new ProductEntityFilter();
            // A customer is attached only when a user is logged in; otherwise the filter goes out
            // without one.
            if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
                CustomerEntity customerEntity = new CustomerEntity();
                customerEntity.setCid(CaidiApplication.getInstance().mUser.getCustomerId());
                filter.setCustomer(customerEntity);
            }
            filter.setProductTypeId(-1L);
            // Asks for one page starting at offset 0, with its size taken from the all_length
            // integer resource.
            filter.setStart(0);
            filter.setLength(getResources().getInteger(R.integer.all_length));
            filter.setSortFieldIndex(sortIndex);
            filter.setSortStyle(sortStyle);
            request.setData(new Object[]{filter});
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        // The send reports 0 on success and any other value otherwise.
        int result = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST, RequestMethod.getSalePromotionProductList);

        // On success, the dialog is shown unless it is already visible; on failure, the
        // pull-refresh header is stopped here, since the callback will not do it.
        if (result == 0) {
            if(!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * 设置目标视图
     */
    public void setTargetView(View view) {
        // Delegates to the adapter, so it requires initView to have run first; otherwise mAdapter
        // is still null.
        mAdapter.setTargetView(view);
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view is built and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        // The first qualifying call clears both flags; loadAgain is set again only by an
        // onCreateView that inflates a new view.
        if(loadOnce){
            loadOnce = false;
        }

        if(loadAgain) {
            loadAgain = false;
        }
    }
}
