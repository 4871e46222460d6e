/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK can't be had here). No payment can be made,
 * so pay() answers unpaid, in the SDK's result form resultStatus={..};memo={..};result={..}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}
