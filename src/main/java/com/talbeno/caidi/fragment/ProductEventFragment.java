/*
 * Shows a paged product list in a RecyclerView inside a pull-to-refresh layout, with a loading
 * header and a loading footer. onCreateView inflates the root view once, registers a local
 * broadcast receiver and calls initView, which builds the header, footer, list and adapter. Pull
 * refresh resets the paging offset index to 0 and push load-more advances it, and both then call
 * query. A login broadcast closes the hosting activity, and cart broadcasts redraw the current
 * rows. Callers pass in an activity id and a target view through setters, and onDestroy
 * unregisters the receiver.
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

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductListAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.GetActivityProductListParams;
import com.talbeno.caidi.widget.FootLoadingLayout;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OnPushLoadMoreListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

public class ProductEventFragment extends LazyFragment {
	/***
	 * fragment Created tag
	 */
	private boolean isPrepared = false;

	/***
	 * fragment data loaded tag
	 */
	private boolean loadOnce = true;

	/**
	 * Set true when onCreateView first builds the view, and cleared by lazyLoad.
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
	private SuperSwipeRefreshLayout swipeRefreshLayout;

	/***
	 * head loadingView
	 */
	HeadLoadingLayout mHeadLoadingLayout;

	/***
	 * foot loadingView
	 */
	private FootLoadingLayout mFootLoadingLayout;

	/***
	 * data refresh receiver
	 */
	private RefreshReceiver receiver;

	/**
	 * Paging offset: a refresh sets it to 0, and each load-more adds R.integer.length, e.g. with a
	 * length of 10 it goes 0, 10, 20.
	 */
	int index = 0;

	/***
	 * data refresh receiver class
	 * 
	 */
	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadAction.LOGIN_ACTION.equals(action)) {
				// Unlike the cart actions, a login broadcast closes the whole hosting activity
				// instead of redrawing the list.
				getActivity().finish();
			} else if (BroadAction.ADDCART_ACTION.equals(action)) {
				mAdapter.notifyDataSetChanged();
			} else if (BroadAction.ADDCART_ACTION_NOQUERY.equals(action)) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initView() {
		swipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
		mFootLoadingLayout = new FootLoadingLayout(getActivity());
		swipeRefreshLayout.refreshEnabled = true;
		// A footer view is installed below, but load-more starts disabled here.
		swipeRefreshLayout.loadMoreEnabled = false;
		swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
		swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
			boolean tag = false;

			@Override
			public void onRefresh() {
				mHeadLoadingLayout.startRefreshing();
				// Reset before querying, so a refresh always starts again from the first page.
				index = 0;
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
		swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
			boolean tag = false;

			@Override
			public void onLoadMore() {
				// The offset is advanced before query runs, so the query sees the next page's
				// start.
				index = index + getResources().getInteger(R.integer.length);
				query();
			}

			@Override
			public void onPushDistance(int distance) {
				if (tag) {
					return;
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
		recyclerView = (RecyclerView) v.findViewById(R.id.lv_order);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty2));

		mAdapter = new ProductListAdapter(getActivity(), null);
		mAdapter.setBitmapUtils(mBitmapUtils);
		mAdapter.setLoadingDialog(mLoadingDialog);
		mAdapter.setObjectMapper(this.mObjectMapper);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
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
	}

	/***
	 * register data refresh receiver
	 */
	private void registerBroadcastReceiver() {
		// Kept in a field so that onDestroy can unregister this same instance.
		receiver = new RefreshReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(BroadAction.ADDCART_ACTION);
		myIntentFilter.addAction(BroadAction.LOGIN_ACTION);
		myIntentFilter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
		// 注册广播
		CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, myIntentFilter);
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

		if (loadAgain) {
			loadAgain = false;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Unlike ProductCommonFragment, lazyLoad is not called here; the flags are only set for a
		// later lazyLoad call.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_no_parms_product, container, false);
			registerBroadcastReceiver();
			initView();
			isPrepared = true;
			loadAgain = true;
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
		// receiver is null if onCreateView never ran.
		if (receiver != null) {
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
		}
	}

	private long activityId;

	/**
	 * The default sort is the ordinal of NAME, with the style held as the enum name string of
	 * DESC.
	 */
	private int sortIndex = GetActivityProductListParams.SortFieldIndex.NAME.ordinal();
	private String sortStyle = GetActivityProductListParams.SortFieldStyle.DESC.name();

	public void query() {

	}

	/**
	 * Only stores the id; nothing else reads it in this file.
	 */
	public void setActivityId(long id) {
		this.activityId = id;
	}

	/**
	 * Only valid after onCreateView has run, because mAdapter is created in initView.
	 */
	public void setTargetView(View v) {
		this.mAdapter.setTargetView(v);
	}

}
