/*
 * Shows a paged list of the signed-in customer's bills between a start date and an end date picked
 * on screen. query builds a BillListRequest from the two date texts, the paging offset index, the
 * page-length resource and the sort settings, then sends it through CaidiApplication.
 * queryRPCCallback fills or extends the BillAdapter on the UI thread. Pull-to-refresh and date
 * changes reset index to 0 so the list is replaced, while load-more advances index by one page so
 * results are appended. A failed send or a non-success response rolls index back by one page.
 */
package com.talbeno.caidi.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.BillAdapter;
import com.talbeno.caidi.entity.Bill;
import com.talbeno.caidi.entity.BillListRequest;
import com.talbeno.caidi.entity.BillListRequest.SortFieldIndex;
import com.talbeno.caidi.entity.BillListRequest.SortFieldStyle;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.DateUtil;
import com.talbeno.caidi.widget.DatePickerDialog;
import com.talbeno.caidi.widget.DateSelectCallback;
import com.talbeno.caidi.widget.FootLoadingLayout;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OnPushLoadMoreListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 
 * @FileName:com.talbeno.caidi.activity.ConsumeActivity.java
 * @ClassName:ConsumeActivity
 * @Description:消费支出页面
 * 
 */
public class ConsumeActivity extends ReceiverActivity {

	private RecyclerView recyclerView;
	SuperSwipeRefreshLayout swipeRefreshLayout;
	BillAdapter mAdapter;
	TextView mStartView, mEndView;
	private ImageView mBack;
	HeadLoadingLayout mHeadLoadingLayout;
	/** 本页标志符 */
	boolean tag = false;
	/** 获取列表起始位置 */
	int index = 0;

	/** 列表排序字段 */
	private int sortIndex = SortFieldIndex.CREATE_DATE_TIME.ordinal();
	/** 列表排序类型,升序-ASC,降序-DESC */
	private String sortStyle = SortFieldStyle.DESC.name();

	/** 查询开始时间 选择功能 回调接口 */
	DateSelectCallback searchCallback1 = new DateSelectCallback() {
		@Override
		public void onResult(String result) {
			// tag records whether one date of the pair has already been picked. The first pick
			// opens the end-date picker; the second resets paging, queries and clears tag. The
			// result string is not used, because query reads both dates from the TextViews.
			if (!tag) {
				tag = true;
				new DatePickerDialog(ConsumeActivity.this, mEndView.getText()
						.toString().trim(), searchCallback2).showFor(mEndView);
			} else {
				index = 0;
				query();
				tag = false;
			}
		}
	};

	/** 查询结束时间 选择功能 回调接口 */
	DateSelectCallback searchCallback2 = new DateSelectCallback() {
		@Override
		public void onResult(String result) {
			// Mirrors searchCallback1: picking the end date first chains to the start-date picker,
			// so query runs only after the second date of the pair is chosen.
			if (!tag) {
				tag = true;
				new DatePickerDialog(ConsumeActivity.this, mStartView.getText()
						.toString().trim(), searchCallback1).showFor(mStartView);
			} else {
				index = 0;
				query();
				tag = false;
			}
		}
	};

	/**
	 * 初始化页面
	 */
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
		FootLoadingLayout mFootLoadingLayout = new FootLoadingLayout(this);

		// Load-more starts disabled; the callback turns it on only after a response returns at
		// least one bill.
		swipeRefreshLayout.refreshEnabled = true;
		swipeRefreshLayout.loadMoreEnabled = false;
		swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
		swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout
				.setOnPullRefreshListener(new PullRefreshListener() {
					// This tag belongs to the listener and hides the activity's date-picker tag. A
					// cancelled pull sets it so distance updates stop moving the header until the
					// next pull starts.
					boolean tag = false;

					@Override
					public void onRefresh() {

						mHeadLoadingLayout.startLoading();

						// Resets to the first page so the callback replaces the adapter data
						// instead of appending to it.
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
		swipeRefreshLayout
				.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
					boolean tag = false;

					@Override
					public void onLoadMore() {
						// Advances by one page length from the integer resource; with a length of
						// 10, the offsets go 0, 10, 20. A failed send or a failed response steps
						// it back by the same amount.
						index += getResources().getInteger(R.integer.length);
						query();
					}

					@Override
					public void onPushDistance(int distance) {
						if (!tag) {
						}
					}

					@Override
					public void onPushStart() {
						tag = false;
					}

					@Override
					public void onPushEnable(boolean enable) {
					}

					@Override
					public void onPushCancel() {
						tag = true;
					}
				});
		
		
		recyclerView = (RecyclerView) findViewById(R.id.lv_consume);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ListDivider(this,
				R.drawable.divider_bg_empty2));
		mAdapter = new BillAdapter(this);
		recyclerView.setAdapter(mAdapter);

		mStartView = (TextView) findViewById(R.id.tv_start);
		// The default range runs from one month ago to today, both in DateUtil.DATE_FORMAT. This
		// text is exactly what query sends as the start and end dates.
		mStartView.setText(DateUtil.format(DateUtil.DATE_FORMAT,
				DateUtil.monthsBefore(1)));// 当前日期的前一个月
		mEndView = (TextView) findViewById(R.id.tv_end);
		mEndView.setText(DateUtil.formatToday(DateUtil.DATE_FORMAT));// 当前日期

		mStartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(ConsumeActivity.this, mStartView.getText()
						.toString().trim(), searchCallback1).showFor(mStartView);
			}
		});
		mEndView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(ConsumeActivity.this, mEndView.getText()
						.toString().trim(), searchCallback2).showFor(mEndView);
			}
		});
	}

	/**
	 * The layout must be set before initView looks up views, and query reads those views, so this
	 * order is required.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume);
		initView();
		query();
	}

	public void query() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			BillListRequest data = new BillListRequest();
			// Without a signed-in user there is no customer id, so nothing is sent and any running
			// refresh animation is stopped.
			if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
				data.setCustomerId(CaidiApplication.getInstance().mUser
						.getCustomerId());
			} else {
				if (swipeRefreshLayout.isRefreshing()) {
					mHeadLoadingLayout.stopLoading();
					swipeRefreshLayout.setRefreshing(false);
				}
				return;
			}
			data.setStartDate(mStartView.getText().toString().trim());
			data.setEndDate(mEndView.getText().toString().trim());
			data.setStart(index);
			data.setLength(getResources().getInteger(R.integer.length));
			data.setSortFieldIndex(sortIndex);
			data.setSortStyle(sortStyle);
			// The RPC takes an argument array; the bill request is its only element.
			request.setData(new Object[] { data });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		// A zero return means the request was handed off, so the loading dialog stays up until the
		// callback runs. Any other value means nothing was sent, so the page advance is undone and
		// the refresh and load-more indicators are reset here.
		if (0 == CaidiApplication.getInstance().sendRpcRequest(request,
				queryRPCCallback, RequestType.SECONDTEST,
				RequestMethod.getBillList)) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} else {
			// The index > 0 check keeps the offset from going negative; a failed load-more at
			// offset 20 with length 10 goes back to 10.
			if (index > 0) {
				index -= getResources().getInteger(R.integer.length);
			}
			if (swipeRefreshLayout.isRefreshing()){
				mHeadLoadingLayout.stopLoading();

				swipeRefreshLayout.setRefreshing(false);
			}
			if (swipeRefreshLayout.isLoadMore()) {
				swipeRefreshLayout.setLoadMore(false);

			}
		}
	}

	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {
		@Override
		public void runOnUiThread(RPCResponse response) {
			// The indicators are cleared before the result code is checked, so they stop on both
			// success and failure.
			mLoadingDialog.dismiss();
			if(swipeRefreshLayout.isRefreshing()){
				mHeadLoadingLayout.stopLoading();

				swipeRefreshLayout.setRefreshing(false);
			}
			if (swipeRefreshLayout.isLoadMore()) {
				swipeRefreshLayout.setLoadMore(false);

			}
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				List<Bill> bills;
				try {
					bills = Arrays.asList(JSON.parseObject(response.getData(),Bill[].class));
					// An empty page turns load-more off, so pushing stops fetching once the server
					// returns no more bills.
					swipeRefreshLayout.loadMoreEnabled = bills.size()>0?true:false;
					// An index of 0 means a fresh query (first load, refresh or date change), so
					// the data replaces the list; otherwise the page is appended.
					if(index==0){
						mAdapter.setData(bills);
					}else{
						mAdapter.addData(bills);
					}					
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					CaidiApplication.getInstance().showToast("请稍后重试.");
					return;
				}
			} else if (index > 0) {
				// A failed load-more gives back its offset, so the next push asks for the same
				// page again.
				index -= ConsumeActivity.this.getResources().getInteger(R.integer.length);
			}
			// This is reached on both success and failure, so the server's message is shown either
			// way unless parsing failed.
			CaidiApplication.getInstance().showToast(
					response.getResultMessage());

		}
	};
}
