/*
 * Shows the signed-in customer's favorite products in a RecyclerView with pull-down refresh and
 * push-up paging. Both gestures lead to query, which builds a ProductFavFilter from the shared
 * index offset, the page-length resource and the sort fields, then sends it as an RPC.
 * queryRPCCallback moves to the UI thread, clears the loading indicators, and either replaces or
 * appends the adapter data depending on whether index is zero. A local broadcast receiver is
 * registered with the view and unregistered in onDestroy; it redraws the list on login and
 * add-to-cart events without querying again. Views, adapter and receiver are built in
 * onCreateView, so query and setTargetView depend on that call having run.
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
import com.daimajia.swipe.util.Attributes;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductFavAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.ProductEntity;
import com.talbeno.caidi.entity.ProductFavFilter;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.FootLoadingLayout;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OnPushLoadMoreListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.talbeno.caidi.widget.anim.CartItemAnimator;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ProductFavFragment extends LazyFragment {

    /**
     * Inflated once and reused when the fragment's view is recreated, so the list, adapter and
     * receiver outlive a torn-down view.
     */
    private View rootView;
	/**
	 * Becomes true only after initView has run; lazyLoad does nothing before that.
	 */
	private boolean isPrepared = false;
    private boolean loadOnce = true;
	private boolean loadAgain = false;
	
	private RecyclerView recyclerView;
	ProductFavAdapter mAdapter;
	
	private RefreshReceiver receiver;

	
	SuperSwipeRefreshLayout swipeRefreshLayout;

	HeadLoadingLayout mHeadLoadingLayout;
	private FootLoadingLayout mFootLoadingLayout;
	/**
	 * Start offset of the most recently requested page. Zero means a fresh load that replaces the
	 * list; larger values mean an appended page. It moves in steps of the length resource and is
	 * stepped back when a page fails.
	 */
	int index = 0;
	
	/**
	 * Default ordering is newest first by creation time, sent with every query as the enum ordinal
	 * and name.
	 */
	private int sortIndex = ProductFavFilter.SortFieldIndex.CREATE_DATE_TIME.ordinal();
	private String sortStyle = ProductFavFilter.SortFieldStyle.DESC.name();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds the views and registers the receiver, which keeps one
		// registration per fragment instance.
		if(null == rootView){
			rootView = inflater.inflate(R.layout.fragment_no_parms_product, container, false);	
			registerBroadcastReceiver();
			initView();
            isPrepared = true;
            loadAgain = true;
            lazyLoad();
		}
		// A reused rootView may still be attached to its previous parent, and the framework throws
		// when it adds a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

    @Override
    protected void lazyLoad() {
    	// Runs only once views exist and the fragment is visible; it clears the one-shot flags but
    	// sends no request itself, as loading goes through query.
    	if(isPrepared && isVisible ){
            if(loadOnce){
                loadOnce = false;
            }
            if(loadAgain){
                loadAgain = false;
            }
        }
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Matches the single registration made in onCreateView; receiver stays null if the view
    	// was never created.
    	if(receiver!=null)
    	CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    
    private void initView() {

		swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
		mFootLoadingLayout = new FootLoadingLayout(getActivity());

		// Paging starts off and is switched on only after a page returns at least one product.
		swipeRefreshLayout.enablePull = true; // 设置下拉开关
		swipeRefreshLayout.enablePush = false;// 设置上拉开关
		swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
		swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);

		swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
            // Set when the user abandons a pull so late distance callbacks stop moving the header;
            // cleared when the next pull starts.
            boolean tag = false;
            @Override
            public void onRefresh() {
            	mHeadLoadingLayout.startRefreshing();
				// A refresh restarts from offset zero so the callback replaces the list instead of
				// appending.
				index = 0;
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
			public void onPullStart() {
				tag = false;
			}

			@Override
			public void onPullCancel() {
				tag = true;
			}
			
		});

		swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
			boolean tag = false;
			@Override
			public void onLoadMore() {
				// Advances to the next page before sending. With a length of 10, offsets go 0, 10,
				// 20; a failed send or result subtracts the step again.
				index = index + getResources().getInteger(R.integer.length);
				query();
			}

			@Override
			public void onPushDistance(int distance) {
                if (!tag) {
                }
            }

			@Override
			public void onPushEnable(boolean enable) {
			}

			@Override
			public void onPushStart() {
				 tag = false;
			}

			@Override
			public void onPushCancel() {
				tag = true;
			}
		});
		
		
		recyclerView = (RecyclerView)rootView.findViewById(R.id.lv_order);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); //这里用线性显示 类似于listview
		recyclerView.addItemDecoration(new ListDivider(getActivity(),R.drawable.divider_bg_empty2));
		recyclerView.setItemAnimator(new CartItemAnimator());
		recyclerView.getItemAnimator().setAddDuration(300);
		recyclerView.getItemAnimator().setRemoveDuration(300);
		recyclerView.getItemAnimator().setMoveDuration(300);
		recyclerView.getItemAnimator().setChangeDuration(300);
		
		mAdapter = new ProductFavAdapter(getActivity());
		
		// Single mode lets only one swipe row be open at a time.
		mAdapter.setMode(Attributes.Mode.Single);
		// The adapter is handed the inherited loading dialog, object mapper and image loader.
		mAdapter.setLoadingDialog(mLoadingDialog);
		mAdapter.setObjectMapper(mObjectMapper);
		mAdapter.setBitmapUtils(mBitmapUtils);
		recyclerView.setAdapter(mAdapter);
		
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE: // 当屏幕停止滚动，加载图片
					mBitmapUtils.resume();
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING: // 当屏幕滚动且用户使用的触碰或手指还在屏幕上，停止加载图片
					mBitmapUtils.pause();
					break;
				case RecyclerView.SCROLL_STATE_SETTLING: // 由于用户的操作，屏幕产生惯性滑动，停止加载图片
					mBitmapUtils.pause();
					break;

				}

			}
			
		});
	}
    
	public class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each handled action only redraws the adapter's current items; none of them triggers
			// a new query.
			if (BroadAction.LOGIN_ACTION.equals(action)) { // 登录
				mAdapter.notifyDataSetChanged();

			}else if(BroadAction.ADDCART_ACTION.equals(action)){ //加入购物车
				
				mAdapter.notifyDataSetChanged();
				
			}else if(BroadAction.ADDCART_ACTION_NOQUERY.equals(action)){ //加入购物车
				mAdapter.notifyDataSetChanged();
			}

		}
	}
	
	/**
	 * 广播接收实时刷新收藏列表
	 */
	private void registerBroadcastReceiver() {
		
		receiver = new RefreshReceiver();
		//实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadAction.ADDCART_ACTION);
		intentFilter.addAction(BroadAction.LOGIN_ACTION);
		intentFilter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
		//注册广播
		CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
		
		
	}

	// 请求商品收藏列表
	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {

		@Override
		public void runOnNonUiThread(final RPCResponse rpcResponse) {
			// The response arrives off the UI thread. If the fragment is detached there is no
			// activity to post to, and the response is dropped.
			if(getActivity()!=null){
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Indicators are cleared before the result is checked, so they stop for
						// success, server errors and parse failures alike.
						mLoadingDialog.dismiss();
						if(swipeRefreshLayout.isRefreshing()){
							mHeadLoadingLayout.stopRefreshing();
							swipeRefreshLayout.setRefreshing(false);
						}
						if(swipeRefreshLayout.isLoadMore()){
							swipeRefreshLayout.setLoadMore(false);
						}
						if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {
							try {
								ProductEntity[]  products = JSON.parseObject(rpcResponse.getData(), ProductEntity[].class);
								List<ProductEntity> productList = Arrays.asList(products);
								// An empty page turns paging off, so pushing stops once the server
								// has no more favorites; any non-empty page turns it back on.
								if(productList.size()>0){
									swipeRefreshLayout.enablePush = true;
								}else{
									swipeRefreshLayout.enablePush = false;
								}
								// Offset zero means a refresh and the list is replaced; otherwise
								// the page is appended after the existing items.
								if(index==0){
									mAdapter.setData(productList);
								}else{
									mAdapter.addData(productList);
								}
								mAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								CaidiApplication.getInstance().showToast("请稍后重试.");
							}
						} else {
							// Undoes the load-more step so the next push asks for the same page.
							// For example, with a length of 10, a failed request at 20 returns
							// index to 10.
							if(index>0) index = index - getResources().getInteger(R.integer.length);
							CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
						}
					}
				});
			}
			
		}
		
	};
	
	public void query(){
		RPCRequest request = new RPCRequest();
		// Each request gets a fresh random sequence id.
		request.setSequence(UUID.randomUUID().toString());
		
		try {
			ProductFavFilter productFavFilter = new ProductFavFilter();
			// Without a signed-in user no request is sent. The spinners are stopped here because
			// no callback will come to stop them.
			if(CommonUtils.isNotEmpty(CaidiApplication.getInstance().mUser))
			productFavFilter.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
			else {
				if(swipeRefreshLayout.isRefreshing()){
					mHeadLoadingLayout.stopRefreshing();
					swipeRefreshLayout.setRefreshing(false);
				}
				if(swipeRefreshLayout.isLoadMore()){
					swipeRefreshLayout.setLoadMore(false);
				}
				return;
			}
			
			// Paging window and ordering for the server: start at index, fetch one page of the
			// configured length.
			productFavFilter.setStart(index);
			productFavFilter.setLength(getResources().getInteger(R.integer.length));
			productFavFilter.setSortFieldIndex(sortIndex);
			productFavFilter.setSortStyle(sortStyle);
			
			request.setData(new Object[] { productFavFilter });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return ;
		}
		// A result of 0 means the request was handed off, and the callback will later dismiss the
		// dialog shown here.
		int sendResult = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback,RequestType.SECONDTEST, RequestMethod.getFavProductList);

		if (sendResult == 0) { // 成功，则显示等待框
			if(!mLoadingDialog.isShowing()){
				mLoadingDialog.show();
			}
		}else{
			// When sending fails the callback never runs, so the index rollback and indicator
			// reset happen here instead.
			if(index>0) index = index - getResources().getInteger(R.integer.length);
			if(swipeRefreshLayout.isRefreshing()){
				mHeadLoadingLayout.stopRefreshing();
				swipeRefreshLayout.setRefreshing(false);
			}
			if(swipeRefreshLayout.isLoadMore()){
				swipeRefreshLayout.setLoadMore(false);
			}
		}
	}
	
	/**
	 * Delegates to the adapter, so it can only be called after onCreateView has created mAdapter.
	 */
	public void setTargetView(View target_view){
		mAdapter.setTargetView(target_view);
	}
	
}
