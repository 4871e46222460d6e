/*
 * Shows one tab of the signed-in customer's orders in a RecyclerView, filtered by the status value
 * passed to getInstance, with pull-to-refresh, push-to-load-more and a start/end date range.
 * Loading waits until the view exists and the fragment is visible: onCreateView sets the prepared
 * and loadAgain flags, and lazyLoad (also run from onResume) then resets paging and sorting and
 * calls query. query builds a paged order-list RPC from the shared index, the sort fields and the
 * two date texts, and queryRPCCallback applies the reply to the adapter on the UI thread. Local
 * broadcasts about paid, shipped, applied or cancelled orders only set loadAgain, so the affected
 * tabs reload the next time they are visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.OrderListAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.DateTimes;
import com.talbeno.caidi.entity.GetOrderListParams;
import com.talbeno.caidi.entity.GetOrderListResult;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.entity.OrderEntity;
import com.talbeno.caidi.entity.PaySettings;
import com.talbeno.caidi.entity.PayType;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.DateUtil;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.DatePickerDialog;
import com.talbeno.caidi.widget.DateSelectCallback;
import com.talbeno.caidi.widget.FootLoadingLayout;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OnPushLoadMoreListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyOrderListFragment extends LazyFragment {
	private View v;
	private LinearLayout topLinearLayout;
	SuperSwipeRefreshLayout swipeRefreshLayout;
	HeadLoadingLayout mHeadLoadingLayout;
	private FootLoadingLayout mFootLoadingLayout;    
	
	private RecyclerView recyclerView;
	/**
	 * Set once the root view is inflated; lazyLoad does nothing before that.
	 */
	private boolean isPrepared = false;
	/**
	 * True until the broadcast receiver has been registered, so registration happens once per
	 * fragment instance.
	 */
	private boolean loadOnce = true;
	/**
	 * Request for a full reload on the next visible lazyLoad; set on first inflate and by
	 * RefreshReceiver, and cleared after the reload runs.
	 */
	boolean loadAgain = false;
	/**
	 * Start offset, in rows, of the page being requested. Load-more adds one page length and
	 * failures subtract it again; 0 means the reply replaces the list instead of being appended.
	 */
	int index = 0;
	/**
	 * Sort column and direction sent with every query; lazyLoad resets both to creation time,
	 * descending.
	 */
	private int sortIndex = GetOrderListParams.SortFieldIndex.CREATE_DATE_TIME.ordinal();
	private String sortStyle = GetOrderListParams.SortFieldStyle.DESC.name();
	
	/**
	 * Status filter for this tab: sent as the order status in query, passed to the adapter, and
	 * checked by RefreshReceiver and topView.
	 */
	int type;

	TextView mStartView;
	TextView mEndView;

	private RefreshReceiver receiver;
	OrderListAdapter mAdapter;
	
	public static MyOrderListFragment getInstance(int type) {
		MyOrderListFragment fragment = new MyOrderListFragment();
		fragment.type = type;
		return fragment;
	}
	
	/**
	 * Marks the fragment for reload when an order event concerns its tab: payment and cancellation
	 * affect types 0 and 1, shipping types 2 and 3, and apply types 3 and 4. It never queries
	 * itself; the reload waits for the next visible lazyLoad.
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		private final MyOrderListFragment fragment;
		public RefreshReceiver(MyOrderListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadAction.PAY_ORDER_ACTION.equals(action)) {
				if (fragment.type == 0
						|| fragment.type == 1)
					fragment.loadAgain = true;
			} else if (BroadAction.SHIPPED_ORDER_ACTION.equals(action)) {
				if (fragment.type == 2
						|| fragment.type == 3)
					fragment.loadAgain = true;
			} else if (BroadAction.APPLY_ORDER_ACTION.equals(action)) {
				if (fragment.type == 3
						|| fragment.type == 4)
					fragment.loadAgain = true;
			} else if (BroadAction.CANCEL_ORDER_ACTION.equals(action)) {
				if (fragment.type == 0
						|| fragment.type == 1)
					fragment.loadAgain = true;
			}
		}
	};
	
	@Override
	protected void lazyLoad() {
		// Both conditions are needed, because query reads the inflated views and should run only
		// for the tab on screen.
		if (!isPrepared || !isVisible) {  
            return;  
        }
		if (loadOnce) {
			registerBroadcastReceiver();
			loadOnce = false;
		}
		if (loadAgain) {
			// Clears the shared date-picker pairing flag so a half-finished date selection does
			// not carry over into the reload.
			tag = false;
			index = 0;
			sortIndex = GetOrderListParams.SortFieldIndex.CREATE_DATE_TIME.ordinal();
			sortStyle = GetOrderListParams.SortFieldStyle.DESC.name();
			query();
			topView();
			loadAgain = false;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across view recreation, so initView and the first-load flags run
		// only on the first inflate.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_myorder_list, container, false);
			initView();
			isPrepared = true;
			loadAgain = true;
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。  
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {  
            parent.removeView(v);  
        } 
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null if the fragment never became visible, since registration happens in lazyLoad.
		if (receiver != null)
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running lazyLoad here lets a tab marked by a broadcast while another screen was in front
		// reload on return.
		lazyLoad();
	}

	private void initView() {
		
		
		topLinearLayout = (LinearLayout)v.findViewById(R.id.top_time);
		
		swipeRefreshLayout = (SuperSwipeRefreshLayout)v.findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
		mFootLoadingLayout = new FootLoadingLayout(getActivity());
	
	     // Load-more starts disabled and is switched on only after a reply carries at least one
	     // order.
	     swipeRefreshLayout.refreshEnabled = true;
	     swipeRefreshLayout.loadMoreEnabled = false;
	     
	     swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
	     swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
	     swipeRefreshLayout.setTargetScrollWithLayout(true);
	        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {

	            // Set when a pull is cancelled so later distance updates stop animating the header
	            // until the next pull starts.
	            boolean tag;

	            @Override
	            public void onRefresh() {
	                mHeadLoadingLayout.startRefresh();

	                // A refresh restarts from the first page, so the reply replaces the list.
	                index = 0;
	                query();
	            }

	            @Override
	            public void onPullEnable(boolean enable) {

	            }

	            @Override
	            public void onPullDistance(int distance) {
	                if (!tag) {
	                    mHeadLoadingLayout.onPull(distance);
	                }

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
	        
	        swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {

	            boolean tag;

	            @Override
	            public void onLoadMore() {
	                // Advances to the next page; e.g. with a page length of 10, a second load-more
	                // requests start 20. query or the callback subtract the length again if that
	                // request fails.
	                index = index + getResources().getInteger(R.integer.length);
	                
	                query();

	            }

	            @Override
	            public void onPushEnable(boolean enable) {
	            }

	            @Override
	            public void onPushDistance(int distance) {
	                if (!tag) {
	                }

	            }

	            @Override
	            public void onPushCancel() {
	                tag = true;
	            }

	            @Override
	            public void onPushStart() {
	                tag = false;
	            }
	        });

		recyclerView = (RecyclerView)v.findViewById(R.id.lv_order);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// load images only while the list is at rest
				switch (newState) {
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
		recyclerView.addItemDecoration(
				new ListDivider(getActivity(), R.drawable.divider_bg_empty2));
		
		
		mAdapter = new OrderListAdapter(getActivity());
		mAdapter.setBitmapUtils(mBitmapUtils);
		mAdapter.setType(type);
		recyclerView.setAdapter(mAdapter);
		
		mStartView = (TextView)v.findViewById(R.id.tv_start);
		// query sends whatever these two texts show as the date range, so the pickers change the
		// range only by updating them.
		mStartView.setText(DateUtil.formatDate(DateUtil.DATE_FORMAT, DateUtil.getDayOffset(1)));
		
		mEndView = (TextView)v.findViewById(R.id.tv_end);
		mEndView.setText(DateUtil.getDate(DateUtil.DATE_FORMAT));
		
		mStartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens on the date currently shown in the view.
				new DatePickerDialog(getActivity(), mStartView.getText().toString().trim(),
						searchCallback1).show(mStartView);
			}
		});	
		mEndView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new DatePickerDialog(getActivity(), mEndView.getText().toString().trim(),
						searchCallback2).show(mEndView);
			}
		});
	}

	/**
	 * Shared by both date callbacks. Picking one date opens the other picker, and the query runs
	 * only after the second pick. The picked value is not read here; query() takes both dates from
	 * the text views. index is reset to the first page here.
	 */
	boolean tag = false;
	DateSelectCallback searchCallback1 = new DateSelectCallback() {
		@Override
		public void onResult(String date) {
			if (!tag) {
				tag = true;
				new DatePickerDialog(getActivity(), mEndView.getText().toString().trim(),
						searchCallback2).show(mEndView);
			} else {
				index = 0;
				query();
				
				tag = false;
			}
		}
	};
	DateSelectCallback searchCallback2 = new DateSelectCallback() {
		@Override
		public void onResult(String date) {
			if (!tag) {
				tag = true;
				new DatePickerDialog(getActivity(), mStartView.getText().toString().trim(),
						searchCallback1).show(mStartView);
			} else {
				index = 0;
				query();
				
				tag = false;
			}
		}
	};
	
	final void query() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		
		try {
			GetOrderListParams params = new GetOrderListParams();
			// Without a signed-in user no request is sent; any running spinner is stopped and a
			// load-more page advance is undone, so index still points at the last loaded page.
			if (!CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
				if (swipeRefreshLayout.isRefreshing()) {
					mHeadLoadingLayout.stopRefresh();
					swipeRefreshLayout.setRefreshing(false);
				}
				if (swipeRefreshLayout.isLoadingMore()) {
					index = index - getResources().getInteger(R.integer.length);
					swipeRefreshLayout.setLoadMore(false);
				}
				return;
			}
			params.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
			params.setStatus(type);
			params.setStartDate(mStartView.getText().toString().trim());
			params.setEndDate(mEndView.getText().toString().trim());
			params.setStart(index);
			params.setLength(getResources().getInteger(R.integer.length));
			params.setSortFieldIndex(sortIndex);
			params.setSortStyle(sortStyle);
			request.setData(new Object[] {params});
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		
		// A non-zero code means the request was not sent, so the same spinner and index rollback
		// applies; only a sent request shows the loading dialog, which the callback dismisses.
		int code = CaidiApplication.getInstance().sendRpcRequest(
				request, queryRPCCallback, RequestType.SECONDTEST, RequestMethod.orderList);
		if (code == 0) {
			if (!mLoadingDialog.isShowing())
				mLoadingDialog.show();
		} else {
			if (swipeRefreshLayout.isRefreshing()) {                        
				mHeadLoadingLayout.stopRefresh();
				swipeRefreshLayout.setRefreshing(false);
			}
			if (swipeRefreshLayout.isLoadingMore()) {
				index = index - getResources().getInteger(R.integer.length);
				swipeRefreshLayout.setLoadMore(false);
			}
		}
	}
	
	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {
		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			// The reply arrives off the UI thread; it is dropped when the fragment has no
			// activity, otherwise all view and adapter work is posted to the UI thread.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mLoadingDialog.dismiss();
						// Spinners stop before the result code is checked, so they end on success
						// and on failure alike.
						if (swipeRefreshLayout.isRefreshing()) {
							mHeadLoadingLayout.stopRefresh();
							swipeRefreshLayout.setRefreshing(false);
						}
						if (swipeRefreshLayout.isLoadingMore()) {
							swipeRefreshLayout.setLoadMore(false);
						}
						if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
							try {
								GetOrderListResult result = JSON.parseObject(
										response.getData(), GetOrderListResult.class);

								// Builds the enabled payment types in a fixed order, CAIDI, UNION,
								// ALI, WEIXIN, CASH, regardless of map order; a setting counts
								// when its key matches the type's setting key ignoring case and
								// its value is exactly "true".
								Map<String, String> settings = result.getClientSettings();
								List<PayType> payTypes = new ArrayList<PayType>();
								for(Map.Entry<String, String> entry : settings.entrySet()) {
									if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.getSettingKey(PayType.CAIDI_PAY)) && entry.getValue().equals("true")) {
										payTypes.add(PayType.CAIDI_PAY);
									}
								}
								for(Map.Entry<String, String> entry : settings.entrySet()) {
									if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.getSettingKey(PayType.UNION_PAY)) && entry.getValue().equals("true")) {
										payTypes.add(PayType.UNION_PAY);
									}
								}
								for(Map.Entry<String, String> entry : settings.entrySet()) {
									if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.getSettingKey(PayType.ALI_PAY)) && entry.getValue().equals("true")) {
										payTypes.add(PayType.ALI_PAY);
									}
								}
								for(Map.Entry<String, String> entry : settings.entrySet()) {
									if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.getSettingKey(PayType.WEIXIN_PAY)) && entry.getValue().equals("true")) {
										payTypes.add(PayType.WEIXIN_PAY);
									}
								}
								for(Map.Entry<String, String> entry : settings.entrySet()) {
									if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.getSettingKey(PayType.CASH_PAY)) && entry.getValue().equals("true")) {
										payTypes.add(PayType.CASH_PAY);
									}
								}
								mAdapter.setPayTypes(payTypes);

								mAdapter.setWalletBalance(result.getWalletBalance());
								
								// Turns each date's time list into slot names built from
								// neighbouring entries, where "-" breaks the sequence. For
								// ["08:00", "10:00", "-", "14:00", "16:00"], i=1 gives "08:00 -
								// 10:00", i=2 and i=3 are skipped because of "-", and i=4 gives
								// "14:00 - 16:00"; three entries a, b, c in a row give both "a -
								// b" and "b - c".
								List<DateTimes> datetimes = result.getDatetimes();
								List<OperatorEntity> operatorEntities = new ArrayList<OperatorEntity>();
								for (DateTimes dt : datetimes) {
									OperatorEntity date = new OperatorEntity();
									date.setName(dt.getDate());
									for (int i = 0; i < dt.getTimes().size(); i++) {
										if (dt.getTimes().get(i).equals("-")) {
											continue;
										}
										if (i == 0 || dt.getTimes().get(i- 1).equals("-")) {
											continue;
										}
										
										OperatorEntity time = new OperatorEntity();
										time.setName(dt.getTimes().get(i - 1) + " - " + dt.getTimes().get(i));
										
										date.getSubEntity().add(time);
									}
									operatorEntities.add(date);
								}
								mAdapter.setDateTimes(operatorEntities);
								
								PaySettings paySettings = result.getPaySettings();
								mAdapter.setPaySettings(paySettings);
							    
								List<OrderEntity> orders = result.getOrderList();
								// An empty page turns load-more off; any non-empty page turns it
								// back on.
								if (orders.size() > 0) {
									swipeRefreshLayout.loadMoreEnabled = true;
								} else {
									swipeRefreshLayout.loadMoreEnabled = false;
								}
								// Page 0 replaces the adapter's orders; later pages are appended.
								if (index == 0)
									mAdapter.setOrders(orders);
								else
									mAdapter.addOrders(orders);
								mAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								CaidiApplication.getInstance().showToast("请稍后重试.");
							}
						} else {
							// A failed load-more is rolled back so the next push asks for the same
							// page again; at index 0 there is nothing to undo.
							if (index > 0)
								index = index - getResources().getInteger(R.integer.length);
							CaidiApplication.getInstance().showToast(response.getResultMessage());
						}
					}
				});
			}
		}
	};
	
	private void registerBroadcastReceiver() {
		receiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadAction.PAY_ORDER_ACTION);
		intentFilter.addAction(BroadAction.SHIPPED_ORDER_ACTION);
		intentFilter.addAction(BroadAction.APPLY_ORDER_ACTION);
		intentFilter.addAction(BroadAction.CANCEL_ORDER_ACTION);
		CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
	}
	
	private void topView(){
			
		 // The date-range bar is hidden only for type 0.
		 if(type == 0){
			 topLinearLayout.setVisibility(View.GONE);
		 }
		 else {
			 topLinearLayout.setVisibility(View.VISIBLE);
			 }
		 }
	

}
