/*
 * Shows one order's details in an embedded MyOrderDetailFragment, with a bottom bar whose buttons
 * depend on the integer "type" extra. The order comes either fully from Intent extras or, when
 * only an "orderNum" extra is given, from an orderInfo RPC whose callback parses the JSON and
 * hands it to the fragment. Pay, confirm and cancel clicks are delegated to the fragment. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the page on
 * APPLY_ORDER_ACTION.
 */
package com.talbeno.caidi.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.entity.OrderEntity;
import com.talbeno.caidi.entity.PaySettings;
import com.talbeno.caidi.entity.PayType;
import com.talbeno.caidi.fragment.MyOrderDetailFragment;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyOrderDetailActivity extends ReceiverActivity {

    private ImageView mBack;
    private TextView mConfirm, mCancel;
    private ImageView mBlank;
    MyOrderDetailFragment fragment;
    private LinearLayout mButtonLayout;
    /**
     * Starts as an empty list and is replaced only on the extras path; on the orderNum path it
     * reaches the fragment still empty.
     */
    ArrayList<PayType> payList = new ArrayList<PayType>();
    ArrayList<OperatorEntity> dateList = new ArrayList<OperatorEntity>();
    OrderEntity mOrderEntity;
    /**
     * Selects the button layout: 0 pay, 1 view, 2 confirm receipt, 3 review, 4 no buttons. It also
     * decides what the confirm button does.
     */
    int type = 0;
    /**
     * Set only when the Intent carries no "type" extra, which also forces type to 1.
     */
    private String orderNum;
    BigDecimal balance;
    PaySettings paySettings;
    // 收到 APPLY_ORDER_ACTION 广播后关闭本页面
    private RefreshReceiver receiver;

    private void registerBroadcastReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.APPLY_ORDER_ACTION);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    public void finishActivity() {
        // getRunningTasks(1) returns at most the foreground task, whose root and top activity
        // class names are compared below.
        ActivityManager activityManager = (ActivityManager) MyOrderDetailActivity.this.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // 本页面是任务栈中唯一的页面时，先回到主页
        if (runningTaskInfos.size() <= 0 || runningTaskInfos.get(0).baseActivity.getClassName()
                .equals(runningTaskInfos.get(0).topActivity.getClassName())) {
            // Opening MainActivity before finishing means the user lands on the main screen rather
            // than leaving the app.
            startActivity(new Intent(MyOrderDetailActivity.this, MainActivity.class));
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_detail);
        registerBroadcastReceiver();
        // The -1 default marks a missing extra. Only that case reads "orderNum", so any caller
        // passing an explicit type must supply the full order extras.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            type = 1;
            orderNum = getIntent().getStringExtra("orderNum");
        }
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Extras are read only when no order number was received. The casts assume the caller put
        // these exact types under these keys.
        if (CommonUtils.isEmpty(orderNum)) {
            mOrderEntity = (OrderEntity) getIntent().getSerializableExtra("OrderEntity");
            payList = (ArrayList<PayType>) getIntent().getSerializableExtra("payList");
            dateList = (ArrayList<OperatorEntity>) getIntent().getSerializableExtra("dateList");
            paySettings = (PaySettings) getIntent().getSerializableExtra("paySettings");
            balance = (BigDecimal) getIntent().getSerializableExtra("balance");
        }
        mConfirm = (TextView) findViewById(R.id.iv_buy);
        mCancel = (TextView) findViewById(R.id.iv_cancel);
        mBlank = (ImageView) findViewById(R.id.blank);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        switch (type) {
            case 0:
                mBlank.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mConfirm.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mConfirm.setText("确认付款");
                break;
            case 1:
                // For type 1 the cancel bar appears only when the order type's Chinese name is
                // "货到付款". Otherwise the whole bar is hidden.
                if (mOrderEntity != null && !TextUtils.isEmpty(mOrderEntity.getType().getCnName()) && "货到付款".equals(mOrderEntity.getType().getCnName())) {
                    mCancel.setVisibility(View.VISIBLE);
                    mBlank.setVisibility(View.GONE);
                    mButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    mBlank.setVisibility(View.VISIBLE);
                    mCancel.setVisibility(View.GONE);
                    mButtonLayout.setVisibility(View.GONE);
                }
                mConfirm.setVisibility(View.GONE);
                break;
            case 2:
                mBlank.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.GONE);
                mConfirm.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mConfirm.setText("确认收货");
                break;
            case 3:
                mBlank.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.GONE);
                mConfirm.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mConfirm.setText("评价");
                break;
            case 4:
                mBlank.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.GONE);
                mConfirm.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.GONE);
                break;
            default:
        }
        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 1 and 4 have the confirm button hidden, so only 0, 2 and 3 are handled.
                // For 3, mOrderEntity must already be loaded.
                if (type == 0) {
                    fragment.pay();
                } else if (type == 3) {
                    Intent intent = new Intent(MyOrderDetailActivity.this, OrderApplyActivity.class);
                    intent.putExtra("orderId", mOrderEntity.getOrderId());
                    startActivity(intent);
                } else if (type == 2) {
                    fragment.confirm();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.cancel();
            }
        });
        // The listeners above read this field at click time, so assigning it after them is fine.
        // The fragment must exist in the layout under detail_fragment.
        fragment = (MyOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
        // A non-null entity means the extras path supplied everything. Otherwise the order must be
        // fetched by number, and the fragment stays uninitialized until the callback runs.
        if (mOrderEntity != null) {
            fragment.initValue(mOrderEntity, type, payList, dateList, paySettings, balance);
        } else {
            query();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed so it takes the same route as the back icon, including the jump to
        // MainActivity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishActivity();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void query() {
        RPCRequest request = new RPCRequest();
        request.setSequence(UUID.randomUUID().toString());
        try {
            // The orderInfo call takes the order number as its only positional argument.
            Object[] data = {orderNum};
            request.setData(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            CaidiApplication.getInstance().showToast(
                    "请稍后重试.");
            return;
        }
        int ret = CaidiApplication.getInstance().sendRpcRequest(request,
                queryRPCCallback, RequestType.SECONDTEST, RequestMethod.orderInfo);
        // A nonzero return is treated as not sent, so no dialog is shown and the callback is not
        // expected.
        if (ret == 0) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    // 请求回调
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse response) {

            mLoadingDialog.dismiss();
            // On success the order is parsed and passed to the fragment. The server message is
            // toasted afterwards either way, unless parsing throws.
            if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                try {
                    mOrderEntity = JSON.parseObject(response.getData(),
                            OrderEntity.class);
                    fragment.initValue(mOrderEntity, type, payList, dateList, paySettings, balance);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CaidiApplication.getInstance().showToast(
                            "请稍后重试.");
                    return;
                }
            }
            CaidiApplication.getInstance().showToast(
                    response.getResultMessage());
        }
    };

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadAction.APPLY_ORDER_ACTION.equals(action)) {
                // Unlike finishActivity, this closes the page without checking the task stack.
                finish();
            }
        }
    }

}
