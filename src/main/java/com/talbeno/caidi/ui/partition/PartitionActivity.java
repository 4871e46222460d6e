/*
 * Shows partitions as a three-column grid of images under a pull-to-refresh frame, and tapping a
 * cell opens its detail URL in WebViewActivity. Partitions passed through createIntent are shown
 * directly. Otherwise onCreate triggers an automatic refresh, whose handler asks the presenter to
 * load, and the presenter answers through showPartitions or showError. Injection must run before
 * initViews, which uses the adapter and presenter, and the presenter stays attached from onCreate
 * until onDestroy.
 */
package com.talbeno.caidi.ui.partition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.CheckUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * Displays a partition which contains a list of partition items.
 */
public class PartitionActivity extends BaseActivity implements PartitionView
{

    @Inject
    PartitionPresenter presenter;

    @Inject
    PartitionAdapter adapter;

    @BindView(R.id.partition_frame)
    PtrFrameLayout mPartitionFrame;

    @BindView(R.id.partition_view)
    RecyclerView mPartitionRV;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @BindView(R.id.tv_head_back)
    TextView mHeadBack;

    @OnClick(R.id.tv_head_back)
    void goBack()
    {
        finish();
    }

    /**
     * Builds the intent that onCreate reads under the "PartitionInfos" key; a list that CheckUtils
     * treats as empty makes the screen fetch partitions itself.
     */
    public static Intent createIntent(Context context, ArrayList<PartitionInfo> partitions)
    {
        Intent intent = new Intent(context, PartitionActivity.class);
        intent.putParcelableArrayListExtra("PartitionInfos", partitions);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection comes first because initViews reads presenter and adapter; binding follows
        // setContentView because the views are looked up in the inflated layout.
        getActivityComponent().inject(this);
        setContentView(R.layout.partition_activity);
        ButterKnife.bind(this);
        // Get the Partition from the intent
        ArrayList<PartitionInfo> partitions = getIntent().getParcelableArrayListExtra("PartitionInfos");

        initViews();
        presenter.attachView(this);

        // The refresh is posted 100 ms later so it runs after onCreate returns and attachView has
        // run. autoRefresh leads to onRefreshBegin, which waits another 500 ms, so the first
        // request starts about 600 ms after creation.
        if (CheckUtils.isEmpty(partitions))
        {
            mPartitionFrame.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mPartitionFrame.autoRefresh();
                }

            }, 100);
        }
        else
        {
            adapter.setPartitions(partitions);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews()
    {
        int CountPerRow = 3;
        // Cell image height is a third of the screen width with integer division: a 1080 px wide
        // screen gives 360 px, and 1081 px also gives 360.
        int imgeHeight = getResources().getDisplayMetrics().widthPixels / CountPerRow;
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("\u7cbe\u9009\u4e13\u533a");
        mHeadBack.setVisibility(View.VISIBLE);
        // header init
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
        header.initWithString("freshmart.example");
        header.setTextColor(getResources().getColor(R.color.common_green));
        mPartitionFrame.setHeaderView(header);
        mPartitionFrame.addPtrUIHandler(header);
        mPartitionFrame.setPtrHandler(new PtrHandler()
        {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Checks the RecyclerView instead of the content argument, so a pull starts a
                // refresh only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mPartitionRV, header);
            }

            @Override public void onRefreshBegin(final PtrFrameLayout frame)
            {
                // loadPartitions checks that a view is still attached, so a delayed run that fires
                // after onDestroy does nothing.
                frame.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        presenter.loadPartitions();
                    }
                }, 500);
            }
        });
        mPartitionFrame.disableWhenHorizontalMove(true);
        // Adapter init
        adapter.setHeaderTitle(presenter.getServerAddress());
        // Must be set before the grid creates its first holder, because CategoryViewHolder reads
        // the height only in its constructor.
        adapter.setImageHeight(imgeHeight);

        adapter.setItemClickListener(new PartitionAdapter.OnItemClickListener()
        {
            @Override public void onItemClick(View view, int position)
            {
                // The position has already been checked against the item count by the holder's
                // click listener before this runs.
                PartitionInfo partition = adapter.getPartition(position);
                startActivity(WebViewActivity.newIntent(getApplicationContext(),
                        partition.zoneName(), partition.zoneDetailUrl()));
            }
        });
        // List init
        mPartitionRV.setAdapter(adapter);
        mPartitionRV.setLayoutManager(new GridLayoutManager(this, CountPerRow));
        mPartitionRV.setHasFixedSize(true);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    @Override public void onPause()
    {
        super.onPause();
    }

    @Override public void showPartitions(List<PartitionInfo> partitions)
    {
        // refreshComplete runs on both the success and the error path, so the pull header stops in
        // either case.
        mPartitionFrame.refreshComplete();
        adapter.setPartitions(partitions);
        adapter.notifyDataSetChanged();
    }

    @Override public void showError(String message)
    {
        mPartitionFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(message);
    }

    /**
     * FinishEvent, RefreshEvent and ReloadEvent all close this screen.
     */
    @Override public void onFinishEvent()
    {
        finish();
    }

    @Override public void onReloadEvent()
    {
        finish();
    }

    @Override public void onRefreshEvent()
    {
        finish();
    }

    @Override public void onTokenError()
    {
        // The shared token dialog offers to log in again.
        dialog.show();
    }

}
