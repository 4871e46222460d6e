/*
 * Shows a pull-to-refresh list of activities and opens a tapped one in WebViewActivity with its
 * name and URL. A refresh, whether the user pulls or it is triggered once after onCreate, asks the
 * presenter to load; the presenter answers through showActivities or showError, and each of these
 * ends the refresh animation. The injected adapter holds the rows. The presenter's bus events
 * close the screen through closeScreen, exitScreen or dismissScreen, and all three call finish.
 */
package com.talbeno.caidi.ui.activityInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.ListDivider;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class ActivityInfoActivity extends BaseActivity implements ActivityInfoView {

    @Inject
    ActivityInfoPresenter presenter;
    @Inject
    ActivityInfoAdapter adapter;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.activity_frame)
    PtrFrameLayout mActivityFrame;
    @BindView(R.id.activity_view)
    RecyclerView mActivityRV;

    @OnClick(R.id.tv_head_back) void goBack() {
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityInfoActivity.class);
    }

    /**
     * Injection must come before initViews, which reads the adapter and the presenter's server
     * address, and attachView must come before the first load, because loadActivities does nothing
     * without an attached view.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_info_activity);
        ButterKnife.bind(this);

        initViews();
        presenter.attachView(this);

        // The first load is started by simulating a pull 100 ms later; with the 500 ms delay in
        // onRefreshBegin, the request starts about 600 ms after onCreate.
        mActivityFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivityFrame.autoRefresh();
            }
        }, 100);
    }

    private void initViews() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("活动专区");
        mHeadBack.setVisibility(View.VISIBLE);

        // The header draws the fixed string given to initWithString in common_green, with 15 dp
        // top padding, 10 dp bottom padding and 1 dp lines; it is also registered as a UI handler
        // so it follows the pull state.
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
        header.initWithString("shop.example");
        header.setTextColor(getResources().getColor(R.color.common_green));

        mActivityFrame.setHeaderView(header);
        mActivityFrame.addPtrUIHandler(header);

        mActivityFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mActivityRV, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The load starts 500 ms after the refresh begins and is posted on the frame.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadActivities();
                    }
                }, 500);
            }
        });

        // Horizontal drags don't start a pull.
        mActivityFrame.disableWhenHorizontalMove(true);

        adapter.setServerAddress(presenter.getServerAddress());
        adapter.setOnItemClickListener(new ActivityInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The view holder has already checked the position against the item count before
                // this runs.
                Activity activity = adapter.getActivity(position);
                startActivity(WebViewActivity.newIntent(getApplicationContext(), activity.activityName(), activity.activityUrl()));
            }
        });

        mActivityRV.setAdapter(adapter);
        mActivityRV.setLayoutManager(new LinearLayoutManager(this));
        mActivityRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty3));
        mActivityRV.setHasFixedSize(true);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /***ActivityInfoView***/
    @Override
    public void showActivities(List<Activity> activities) {
        mActivityFrame.refreshComplete();

        adapter.setActivities(activities);
        adapter.notifyDataSetChanged();
    }

    @Override public void showError(String error) {
        mActivityFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(error);
    }

    /***Retry错误***/
    @Override
    public void onRetry() {
        // The presenter calls this when the error message equals mTokenError, and calls showError
        // right after. The shared token dialog offers to log in again.
        dialog.show();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void dismissScreen() {
        finish();
    }

    @Override
    public void exitScreen() {
        finish();
    }
}
