/*
 * Shows a product list in a RecyclerView inside a pull-to-refresh layout and fills it from an RPC
 * query run on each pull refresh. onCreateView inflates the root view once, registers a local
 * broadcast receiver and calls initView, which builds the refresh header, the list and the
 * adapter. query() sends the customer id, or 0 when no user is logged in. Its callback moves to
 * the UI thread, stops the loading indicators, parses the JSON product array, and puts the items
 * both into the application-wide productEntityList and into the adapter. Login and cart broadcasts
 * only redraw the current rows, and onDestroy unregisters the receiver.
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
import com.talbeno.caidi.entity.ProductEntity;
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

public class ProductCommonFragment extends LazyFragment {
	/***
	 * fragment Created tag
	 */
	private boolean isPrepared = false;
	
	/***
	 * fragment data loaded tag
	 */
	private boolean loadOnce = true;

	
	/**
	 * Set true when onCreateView first builds the view, and cleared again by lazyLoad.
	 */
	private boolean loadAgain = false;
	
	/***
	 * fragment view
	 */
	private View v;
	
	/***
	 * product list view
	 */
	private RecyclerView recyclerView;
	
	/***
	 * product list adapter
	 */
	 ProductListAdapter mAdapter;
	
	 /***
	  * pull refresh view
	  */
	 SuperSwipeRefreshLayout swipeRefreshLayout;
	 
	 /***
	  * head loadingView
	  */
	 HeadLoadingLayout mHeadLoadingLayout;
	 
	 
	 /***
	  *  data refresh receiver
	  */
	 private RefreshReceiver receiver;
	 
	 /***
	  * data refresh receiver class
	  *
	  */
  	public class RefreshReceiver extends BroadcastReceiver {

		/**
		 * Each of the three registered actions only redraws the adapter's current rows; none of
		 * them sends a new query.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadAction.LOGIN_ACTION.equals(action)) {
				mAdapter.notifyDataSetChanged();
			} else if (BroadAction.ADDCART_ACTION.equals(action)) {
				mAdapter.notifyDataSetChanged();
			}else if(BroadAction.ADDCART_ACTION_NOQUERY.equals(action)){
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	 
	 /**
	  * Must run after v is inflated, since every view is looked up in it; it also creates
	  * mAdapter, which the receiver, the query callback and setTargetView all use.
	  */
	 private void initView() {
			swipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.main_swipe);
			mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
			swipeRefreshLayout.refreshEnabled = true;
			swipeRefreshLayout.loadMoreEnabled = false;
			swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
			swipeRefreshLayout.setTargetScrollWithLayout(true);
			swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener(){
				// Set by onPullCancel and cleared by onPullStart, so distance updates after a
				// cancel are ignored until the next pull begins.
				boolean tag = false;

				@Override
				public void onRefresh() {
					mHeadLoadingLayout.startRefreshing();
					// The header animation started here is stopped either in query when the
					// request is not sent, or in the response callback.
					query();
				}

				@Override
				public void onPullDistance(int distance) {
					if (tag) {
						return;
					}

					mHeadLoadingLayout.setPullDistance(distance);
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
			recyclerView = (RecyclerView) v.findViewById(R.id.lv_order);
	        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	        recyclerView.addItemDecoration(new ListDivider(getActivity(),R.drawable.divider_bg_empty2));
	        
	        // Starts with no data; the query callback supplies the list later.
	        mAdapter = new ProductListAdapter(getActivity(), null);
			mAdapter.setBitmapUtils(mBitmapUtils);
			mAdapter.setLoadingDialog(mLoadingDialog);
			mAdapter.setObjectMapper(this.mObjectMapper);
	        recyclerView.setAdapter(mAdapter);
	        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
	        	@Override
	        	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	        		super.onScrollStateChanged(recyclerView, newState);
	        		// Image loading is paused while the list is dragged or settling and resumed
	        		// once scrolling stops.
	        		switch(newState){
	        		case RecyclerView.SCROLL_STATE_IDLE:
	        			mBitmapUtils.resume();
	        			break;
	        		case RecyclerView.SCROLL_STATE_DRAGGING:
	        			mBitmapUtils.pause();
	        			break;
	        		case RecyclerView.SCROLL_STATE_SETTLING:
	        			mBitmapUtils.pause();
	        			break;
	        		}
	        	}
	        	
			});
		}
	 
	 
	 
	 /***
	  * register data refresh receiver
	  */
	 private void registerBroadcastReceiver() {
			// Kept in a field so that onDestroy can unregister this same instance; the
			// application's local broadcast manager only delivers broadcasts sent inside the app.
			receiver = new RefreshReceiver();
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(BroadAction.ADDCART_ACTION);
			myIntentFilter.addAction(BroadAction.LOGIN_ACTION);
			myIntentFilter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
			// 注册广播
			CaidiApplication.getInstance().getLocalBroadcastManager()
					.registerReceiver(receiver, myIntentFilter);
	}
	 
	@Override
	protected void lazyLoad() {
		// Does nothing until onCreateView has built the view and the fragment is visible; only
		// then are both flags cleared.
		if (!isPrepared || !isVisible) {
			return;
		}

		if (loadOnce) {
			loadOnce = false;
			
		}
		if(loadAgain){
			loadAgain = false;
		}
		

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once per fragment instance, so on later calls the receiver is not
		// registered again and initView does not run again.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_no_parms_product, container, false);
			registerBroadcastReceiver();
			initView();
			isPrepared = true;
			loadAgain = true;
			// Runs after isPrepared is set, so the prepared check in lazyLoad passes and only
			// visibility decides.
			lazyLoad();
		}

		/**
		 * 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		 * **/
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiver is null if onCreateView never ran, and then there is nothing to unregister.
		if(receiver != null){
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
		}
	}

	/**
	 * The request carries a random UUID as its sequence and a one-element argument array; the UI
	 * is updated later in queryRPCCallback.
	 */
	public void query() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try{
			// A logged-in user sends their customer id; otherwise the long 0L is sent, e.g. data =
			// [0].
			if(CommonUtils.isLogin(CaidiApplication.getInstance().mUser)){
				request.setData(new Object[] { CaidiApplication.getInstance().mUser.getCustomerId()});
			}else{
				request.setData(new Object[] { 0l});
			}
		}catch(Exception e){
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		// A return value of 0 shows the loading dialog if it is not already showing; any other
		// value stops a running pull refresh at once.
		if (0 == CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback,
				RequestType.SECONDTEST, RequestMethod.getCommounProductList)) {

			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} else if (swipeRefreshLayout.isRefreshing()) {
			mHeadLoadingLayout.stopRefreshing();
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {
		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			// If the fragment is no longer attached there is no activity to post to, so the
			// response is dropped.
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLoadingDialog.dismiss();
					// The dialog and refresh indicators are cleared before the result code is
					// checked, so both success and failure reset the UI.
					if (swipeRefreshLayout.isRefreshing()) {
						mHeadLoadingLayout.stopRefreshing();
						swipeRefreshLayout.setRefreshing(false);
					} 

					if (ResultCode.RESPONSE_DONE.equals(response
							.getResultCode())) {
						try {
							// A parse error, or a null array, which makes Arrays.asList throw,
							// ends in the catch and shows a retry toast.
							ProductEntity[] infos = JSON.parseObject(
									response.getData(),
									ProductEntity[].class);
							List<ProductEntity> list = Arrays.asList(infos);
							
							// The shared list is emptied and refilled with the same items, while
							// the adapter receives the fixed-size list backed by the parsed array.
							CaidiApplication.getInstance().productEntityList.clear();
							CaidiApplication.getInstance().productEntityList.addAll(list);
							mAdapter.setData(list);
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							CaidiApplication.getInstance().showToast("请稍后重试.");
						}
					} else {
						// For any result code other than RESPONSE_DONE, the server's result
						// message is shown and the list is left unchanged.
						CaidiApplication.getInstance().showToast(
								response.getResultMessage());
					}
				}
			});
		}
	};
	
	/**
	 * Only valid after onCreateView has run, because mAdapter is created in initView.
	 */
	public void setTargetView(View v){
		this.mAdapter.setTargetView(v);
	}
	
}
