/*
 * Shows the signed-in customer's messages in a paged list with pull-to-refresh and
 * push-to-load-more. The field index is the start offset of the page being requested. Refresh
 * resets it to 0, load more adds the R.integer.length page size, and a failed request steps it
 * back. query builds the request with the customer id, offset, page size and a create-date
 * descending sort. The callback stops the refresh animations, zeroes messageNum and broadcasts a
 * message action, then replaces or appends list data. The back button and back key both go through
 * finishActivity.
 */
package com.talbeno.caidi.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.MessageAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.GetMessageListParams;
import com.talbeno.caidi.entity.MessageEntity;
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

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MessageActivity extends ReceiverActivity {
	
	/**
	 *返回按钮 
	 */
	private ImageView mBack;
	private RecyclerView recyclerView;
	/**
	 * Start offset of the next page. It moves in steps of the page size, and 0 means the first
	 * page, whose result replaces the list.
	 */
	int index = 0;
	MessageAdapter mAdapter;
	
	SuperSwipeRefreshLayout swipeRefreshLayout;
	HeadLoadingLayout mHeadLoadingLayout;
	private FootLoadingLayout mFootLoadingLayout;
	
	/**
	 * The sort field is sent as its ordinal and the style as its name string, giving
	 * newest-created messages first.
	 */
	private int sortIndex = GetMessageListParams.SortFieldIndex.CREATE_DATE_TIME.ordinal();
	private String sortStyle = GetMessageListParams.SortFieldStyle.DESC.name();
	
	/******网络请求start******/
	
	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {
		@Override
		public void runOnUiThread(RPCResponse response) {
				mLoadingDialog.dismiss();
				// The refresh and load-more animations are stopped before the result check, so the
				// spinners end on success and on failure alike.
				if (swipeRefreshLayout.isRefreshing()) {
					mHeadLoadingLayout.showRefreshComplete();
					swipeRefreshLayout.setRefreshing(false);
				}
				if (swipeRefreshLayout.isLoadingMore()) {
					swipeRefreshLayout.setLoadMore(false);
				}
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				try {
					// messageNum is zeroed and the broadcast sent on any successful response,
					// before parsing, so a later parse failure still leaves the counter at 0.
					CaidiApplication.getInstance().messageNum=0;
					Intent intent = new Intent();
					intent.setAction(BroadAction.MESSAGE_ACTION);
					CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
					MessageEntity[] messages = JSON.parseObject(response.getData(), MessageEntity[].class);
					
					
					List<MessageEntity> list = Arrays.asList(messages);
					// Load more stays on only while pages bring items. An empty page turns it off
					// until a later response is non-empty.
					if (list.size() > 0) {
						swipeRefreshLayout.pushLoadMoreEnabled = true;
					} else {
						swipeRefreshLayout.pushLoadMoreEnabled = false;
					}
	    			// With a page size of 10, a refresh requests start 0 and replaces the list,
	    			// and the next load more requests start 10 and appends.
	    			if (index == 0) {
						mAdapter.setData(list);
	    			}else {
						mAdapter.addData(list);
	    			}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					CaidiApplication.getInstance().showToast("请稍后重试.");
				}
			} else {
				// Rolls the offset back so the next load more retries the same page: a failed
				// request at 20 returns index to 10, and the next push asks for 20 again.
				if (index > 0) {
					index -= getResources().getInteger(R.integer.length);
				}
				CaidiApplication.getInstance().showToast(response.getResultMessage());
			}
		}
	};
	
	/******网络请求end******/
	
	final void finishActivity() {
		// Reads only the front task, using getRunningTasks(1), to decide whether finishing would
		// leave this screen with nothing beneath it.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);    
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);    
		if (runningTaskInfos.size() > 0) {    
			String baseActivityName = runningTaskInfos.get(0).baseActivity.getClassName();    
		    String runningActivityName = runningTaskInfos.get(0).topActivity.getClassName();    
		      
		    // When the task's base and top activity have the same class name, MainActivity is
		    // started before finishing, so the user lands on the main screen.
		    if (baseActivityName.equals(runningActivityName)) {    
		    	Intent intent = new Intent(this, MainActivity.class);
		    	startActivity(intent);    
		    	finish(); 
		    } else {    
		    	finish();    
		    }  	
		} else {
			Intent intent = new Intent(this, MainActivity.class);
	    	startActivity(intent);    
	    	finish(); 
		}
	}
	
	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		
		swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(this);
		mFootLoadingLayout = new FootLoadingLayout(this);
		// Pull refresh is on from the start. Load more stays off until the first non-empty page
		// arrives.
		swipeRefreshLayout.pullRefreshEnabled = true;
		swipeRefreshLayout.pushLoadMoreEnabled = false;
		swipeRefreshLayout.setHeaderView(
				mHeadLoadingLayout.getView());
		swipeRefreshLayout.setFooterView(
				mFootLoadingLayout.getView());
		
		swipeRefreshLayout.setTargetScrollWithLayout(true);

		swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
			
			// Set on cancel and cleared on start, so pull distances reported after a cancel are
			// not passed to the header.
			boolean tag = false;
			@Override
			public void onRefresh() {
				mHeadLoadingLayout.showRefreshing();
				index =0;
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
			public void onPullCancel() {
				tag = true;
			}
			
			@Override
			public void onPullStart() {
				tag = false;
			}
		});
		swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
			
			boolean tag = false; 
			@Override
			public void onPushStart() {
				tag = false;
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
			public void onLoadMore() {
				// The offset is advanced before querying, and both query and the callback roll it
				// back if the request fails.
				index += getResources().getInteger(R.integer.length);
				query();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.lv_message);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty2));
		mAdapter = new MessageAdapter(this);
		recyclerView.setAdapter(mAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message);
		
		initView();
		// Loads the first page at once, with index still 0.
		query();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Without a logged-in user, query returns without sending anything and only stops the refresh
	 * animation.
	 */
	public void query() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			GetMessageListParams params = new GetMessageListParams();
			if (!CommonUtils.isNotNull(
					CaidiApplication.getInstance().mUser)) {
				if (swipeRefreshLayout.isRefreshing()) {
					mHeadLoadingLayout.showRefreshComplete();
					swipeRefreshLayout.setRefreshing(false);
				}
				return ;
			}
			params.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
			params.setStart(index);
			// The page size comes from the same resource used to step index, so offsets stay
			// aligned with pages.
			params.setLength(getResources().getInteger(R.integer.length));
			params.setSortFieldIndex(sortIndex);
			params.setSortStyle(sortStyle);
			request.setData(new Object[]{params});
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int resultCode = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback,
				RequestType.SECONDTEST, RequestMethod.getMessageList);
		// A result of 0 means the request went out, so the dialog is shown. Any other code rolls
		// back the offset and stops both animations here.
		if (resultCode == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} else {
			if (index > 0) {
				index -= getResources().getInteger(R.integer.length);
			}
			if (swipeRefreshLayout.isRefreshing()) {
				mHeadLoadingLayout.showRefreshComplete();
				swipeRefreshLayout.setRefreshing(false);
			}
			if (swipeRefreshLayout.isLoadingMore()) {
				swipeRefreshLayout.setLoadMore(false);
			}
		}
	}
}
