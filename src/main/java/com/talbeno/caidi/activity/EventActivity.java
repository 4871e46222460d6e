/*
 * Shows a list of notices in a RecyclerView backed by an ActivityAdapter, with pull-to-refresh
 * calling query. query also runs once on creation and again whenever a local LOGIN_ACTION
 * broadcast arrives. The receiver is registered in onCreate and unregistered in onDestroy.
 * queryRPCCallback parses a response into Activity entities with the shared ObjectMapper and
 * replaces the adapter data.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ActivityAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * @FileName:com.talbeno.caidi.activity.EventActivity.java
 * @ClassName:EventActivity
 * @Description:系统通知页面
 * 
 */
public class EventActivity extends ReceiverActivity {

	SuperSwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	ActivityAdapter mAdapter;
	private ImageView mBack;
	HeadLoadingLayout mHeadLoadingLayout;
	private RefreshReceiver2 receiver2;

	/** 初始化页面 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(this);

		swipeRefreshLayout.refreshEnabled = true;
		// Only pull-to-refresh is used on this screen; load-more stays off and no footer view is
		// set.
		swipeRefreshLayout.loadMoreEnabled = false;
		swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout
				.setOnPullRefreshListener(new PullRefreshListener() {
					// onPullCancel sets this flag so a cancelled pull stops updating the header
					// distance; onPullStart clears it for the next gesture.
					boolean tag = false;

					@Override
					public void onRefresh() {

						mHeadLoadingLayout.startLoading();

						query();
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
					public void onPullEnable(boolean enable) {
					}

					@Override
					public void onPullCancel() {
						tag = true;
					}
				});

		recyclerView = (RecyclerView) findViewById(R.id.lv_event);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ActivityAdapter(this);
		recyclerView.setAdapter(mAdapter);
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		// The receiver goes through the app's LocalBroadcastManager, so only broadcasts sent
		// inside this app reach it; onDestroy removes it again.
		registerBroadcastReceiver2();
		initView();
		query();
	}

	private void registerBroadcastReceiver2() {
		receiver2 = new RefreshReceiver2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadAction.LOGIN_ACTION);
		CaidiApplication.getInstance().getLocalBroadcastManager()
				.registerReceiver(receiver2, filter);
	}

	public void query() {
	}

	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {
		@Override
		public void runOnUiThread(RPCResponse response) {
			mLoadingDialog.dismiss();
			if (swipeRefreshLayout.isRefreshing()){
				mHeadLoadingLayout.stopLoading();

				swipeRefreshLayout.setRefreshing(false);
			}
			// The response's result code is matched against the enum constant's name string.
			if (ResultCode.RESPONSE_DONE.name().equals(response.getResultCode())) {
				try {
					List<com.talbeno.caidi.entity.Activity> bills = Arrays.asList(mObjectMapper.readValue(
							response.getData(),
							com.talbeno.caidi.entity.Activity[].class));
					// Each successful response replaces the whole list; this screen has no paging
					// offset.
					mAdapter.setData(bills);
					mAdapter.notifyDataSetChanged();
				} catch (IOException e) {
					// A parse failure shows a retry toast and leaves the previous list on screen.
					CaidiApplication.getInstance().showToast("请稍后重试.");
				}
			} else {
				CaidiApplication.getInstance().showToast(
						response.getResultMessage());
			}

		}
	};

	// 定义广播，实现登录成功后刷新列表
	public class RefreshReceiver2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only LOGIN_ACTION is registered, and this check also keeps any other action from
			// triggering a reload.
			if (BroadAction.LOGIN_ACTION.equals(action)) {
				query();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播
		if (receiver2 != null) {
			// The null check covers onDestroy running when registration never happened.
			CaidiApplication.getInstance().getLocalBroadcastManager()
					.unregisterReceiver(receiver2);
		}
	}
}
