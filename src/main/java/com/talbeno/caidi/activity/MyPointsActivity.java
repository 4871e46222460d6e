/*
 * Lists the signed-in customer's point history between two dates in a RecyclerView, with
 * pull-to-refresh and push-to-load-more paging. query() builds GetPointHistoryListParams from the
 * date labels, the shared offset `index` and a fixed sort, then sends a getPointHistoryList RPC.
 * The callback stops the refresh and load-more indicators and either replaces the adapter list
 * (offset 0) or appends to it. Refresh and date changes reset the offset to 0. Load-more advances
 * it by the page length, and a failed send or failed response steps it back.
 */
package com.talbeno.caidi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.PointHistoryAdapter;
import com.talbeno.caidi.entity.GetPointHistoryListParams;
import com.talbeno.caidi.entity.PointHistory;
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

public class MyPointsActivity extends ReceiverActivity {

    private ImageView mBack;
    TextView mStartView;
    TextView mEndView;
    /**
     * Chains the two date pickers: the first pick sets it and opens the other picker, and the
     * second pick runs the query and clears it.
     */
    boolean tag = false;

    private RecyclerView recyclerView;
    PointHistoryAdapter mAdapter;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    HeadLoadingLayout mHeadLoadingLayout;
    private FootLoadingLayout mFootLoadingLayout;

    /**
     * Offset of the first record requested, in steps of R.integer.length. With a length of 10 it
     * runs 0, 10, 20 as pages load.
     */
    int index = 0;
    /**
     * The request carries the enum ordinal and the enum name, so newest records come first.
     */
    private int sortIndex = GetPointHistoryListParams.SortFieldIndex.CREATE_DATE_TIME.ordinal();
    private String sortStyle = GetPointHistoryListParams.SortFieldStyle.DESC.name();

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.main_swipe);
        mHeadLoadingLayout = new HeadLoadingLayout(MyPointsActivity.this);
        mFootLoadingLayout = new FootLoadingLayout(MyPointsActivity.this);
        swipeRefreshLayout.refreshFloating = true;
        // Load-more stays off until a response returns a non-empty page.
        swipeRefreshLayout.pushEnabled = false;
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
        swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
            // Shadows the activity's tag. It suppresses distance updates on the header after a
            // pull is cancelled, until the next pull starts.
            boolean tag = false;

            @Override
            public void onRefresh() {
                mHeadLoadingLayout.startLoading();
                // Restarting at offset 0 makes the callback replace the list rather than append.
                index = 0;
                query();
            }

            @Override
            public void onPullDistance(int distance) {
                if (!tag)
                    mHeadLoadingLayout.updateDistance(distance);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            // 下拉取消
            @Override
            public void onPullCancel() {
                tag = true;
            }

            // 开始下拉
            @Override
            public void onPullStart() {
                tag = false;

            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            boolean tag = false;

            @Override
            public void onLoadMore() {
                // The offset is advanced before sending. query and its callback undo this step if
                // the request fails.
                index += getResources().getInteger(R.integer.length);
                query();
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {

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

        recyclerView = (RecyclerView) findViewById(R.id.lv_mypoints);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty2));
        mAdapter = new PointHistoryAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mStartView = (TextView) findViewById(R.id.tv_start);
        // The initial range runs from DateUtil.getDateBefore(1) to today, in DATE_FORMAT.
        mStartView.setText(DateUtil.format(DateUtil.DATE_FORMAT, DateUtil.getDateBefore(1)));
        mEndView = (TextView) findViewById(R.id.tv_end);
        mEndView.setText(DateUtil.formatNow(DateUtil.DATE_FORMAT));
        mStartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(MyPointsActivity.this,
                        mStartView.getText().toString().trim(), searchCallback1).show(mStartView);
            }
        });
        mEndView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(MyPointsActivity.this, mEndView
                        .getText().toString().trim(), searchCallback2).show(mEndView);
            }
        });

    }

    /**
     * Fires after the start date is picked. The picker itself is expected to update mStartView,
     * since only the label text is read later.
     */
    DateSelectCallback searchCallback1 = new DateSelectCallback() {

        @Override
        public void onResult(String date) {
            // Picking start first: tag goes false to true and the end picker opens. Picking the
            // end date then sees true in searchCallback2, queries from offset 0 and resets tag.
            if (!tag) {
                tag = true;
                new DatePickerDialog(MyPointsActivity.this,
                        mEndView.getText().toString().trim(), searchCallback2).show(mEndView);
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
                new DatePickerDialog(MyPointsActivity.this,
                        mStartView.getText().toString().trim(), searchCallback1).show(mStartView);
            } else {
                index = 0;
                query();
                tag = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoints);
        initView();
        query();
    }

    public void query() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            GetPointHistoryListParams params = new GetPointHistoryListParams();
            // Without a user no request is sent, so any running indicator is stopped here because
            // no callback will arrive to stop it.
            if (!CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
                if (swipeRefreshLayout.isRefreshing()) {
                    mHeadLoadingLayout.stopLoading();
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (swipeRefreshLayout.isLoadMore())
                    swipeRefreshLayout.setLoadMore(false);
                return;
            }
            params.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
            // The dates are sent exactly as the labels show them, in DATE_FORMAT.
            params.setStartDate(mStartView.getText().toString().trim());
            params.setEndDate(mEndView.getText().toString().trim());
            params.setStart(index);
            // The page length must match the step used in onLoadMore and the step-backs, or
            // offsets drift.
            params.setLength(getResources().getInteger(R.integer.length));
            params.setSortFieldIndex(sortIndex);
            params.setSortStyle(sortStyle);
            Object[] data = {params};
            request.setData(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            CaidiApplication.getInstance().showToast(
                    "请稍后重试.");
            return;
        }
        int ret = CaidiApplication.getInstance().sendRpcRequest(request,
                queryRPCCallback, RequestType.SECONDTEST,
                RequestMethod.getPointHistoryList);
        // A nonzero return is treated as not sent. The indicators are stopped here because no
        // callback will arrive to stop them, and a load-more offset is stepped back.
        if (ret == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (index > 0)
                index -= getResources().getInteger(R.integer.length);
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoadMore())
                swipeRefreshLayout.setLoadMore(false);
        }

    }

    // 请求回调
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this)
    {
        @Override
        public void runOnUiThread(RPCResponse response) {

            mLoadingDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing()) {
                mHeadLoadingLayout.stopLoading();
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoadMore())
                swipeRefreshLayout.setLoadMore(false);
            if (ResultCode.RESPONSE_DONE.equals(response.getResultCode()))
            {
                try
                {
                    PointHistory[] list = JSON.parseObject(
                            response.getData(), PointHistory[].class);
                    List<PointHistory> currentlist = Arrays
                            .asList(list);
                    // An empty page turns load-more off, so pushing past the last page sends no
                    // more requests. A later non-empty page turns it back on.
                    if (currentlist.size() > 0)
                        swipeRefreshLayout.pushEnabled = true;
                    else
                        swipeRefreshLayout.pushEnabled = false;
                    // After a step-back on failure the offset is again what the adapter holds, so
                    // the next success appends at the right place.
                    if (index == 0)
                    {
                        mAdapter.setList(currentlist);
                    }
                    else
                    {
                        mAdapter.appendList(currentlist);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    CaidiApplication.getInstance().showToast(
                            "请稍后重试.");
                    return;
                }
            }
            else
            {
                // A failed result undoes the load-more step. For example, an offset of 20 returns
                // to 10, so the next push re-requests the same page.
                if (index > 0)
                    index -= getResources().getInteger(R.integer.length);
                CaidiApplication.getInstance().showToast(
                        response.getResultMessage());
            }
        }
    };

}
