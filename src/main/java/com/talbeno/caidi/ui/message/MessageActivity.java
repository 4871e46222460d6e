/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and leaves the screen for the
 * welcome page on back, on the header's back button or on bus events. The presenter loads
 * messages, and it calls the MessageView methods here to show items, show an empty list, show an
 * error, or leave. Injection must come before ButterKnife binding, and both must come before
 * initViews. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.talbeno.caidi.ui.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.util.ListDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

import javax.inject.Inject;

public class MessageActivity extends BaseActivity implements MessageView {

    public static Intent createIntent(Context context){
        return new Intent(context, MessageActivity.class);
    }

    @Inject
    MessagePresenter presenter;
    @Inject
    MessageAdapter adapter;

    @BindView(R.id.message_frame)
    PtrFrameLayout mMessageFrame;
    @BindView(R.id.message_view)
    RecyclerView mMessageRV;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;

    @OnClick(R.id.tv_head_back) void goBack() {
        exitToWelcome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills presenter and adapter, which initViews and the lines after it use.
        getActivityComponent().inject(this);
        setContentView(R.layout.message_activity);
        // Binding needs the layout, so it comes after setContentView.
        ButterKnife.bind(this);

        initViews();

        presenter.attachView(this);
        // Setting the stored message count to zero marks the messages as seen as soon as the
        // screen opens.
        presenter.clearMessages();
        // The 100 ms delay lets the frame be laid out before it starts a refresh. That refresh
        // runs onRefreshBegin, which loads the first page of data.
        mMessageFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMessageFrame.autoRefresh();
            }
        }, 100);
    }

    private void initViews(){
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("消息列表");

        mHeadBack.setVisibility(View.VISIBLE);

        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.initWithString("grocer.example");
        header.setTextColor(getResources().getColor(R.color.common_green));
        mMessageFrame.setHeaderView(header);
        mMessageFrame.addPtrUIHandler(header);
        mMessageFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is checked against the RecyclerView, not the passed content view. A
                // refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mMessageRV, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The load starts 500 ms after the pull, so the header animation shows before the
                // result arrives.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadMessages();
                    }
                }, 500);
            }
        });
        // Stops a sideways swipe from being read as a pull-down.
        mMessageFrame.disableWhenHorizontalMove(true);
        mMessageRV.setAdapter(adapter);
        mMessageRV.setLayoutManager(new LinearLayoutManager(this));
        mMessageRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
        // This is allowed because item changes only swap the data, and the list's own size stays
        // fixed by its layout.
        mMessageRV.setHasFixedSize(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showMessages(List<Message> messages) {
        // Each show method ends the refresh first, so the header closes on success, on an empty
        // result or on an error.
        mMessageFrame.refreshComplete();
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mMessageFrame.refreshComplete();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        mMessageFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it always runs exitToWelcome and never reaches the default
        // finish.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            exitToWelcome();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exitToWelcome(){
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // getRunningTasks(1) returns only the top task. When no task is returned, or its base and
        // top activities are the same class, this screen is alone in its task. In that case the
        // welcome page is started first, so finishing does not leave the app.
        if (rti.size() <= 0 || rti.get(0).baseActivity.getClassName().equals(rti.get(0).topActivity.getClassName())) {
            // 栈中没有上一级页面时，先打开欢迎页再关闭当前页
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void leavePage() {
        exitToWelcome();
    }

    @Override
    public void leavePageOnCancel() {
        exitToWelcome();
    }

    @Override
    public void leavePageOnFailure() {
        exitToWelcome();
    }

    @Override
    public void clearSession() {
        // The token ran out: the shared token dialog offers to log in again.
        dialog.show();
    }
}
