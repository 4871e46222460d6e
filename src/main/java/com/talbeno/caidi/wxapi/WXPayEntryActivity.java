package com.talbeno.caidi.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.talbeno.caidi.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

/**
 * WeChat starts this activity (package wxapi, name WXPayEntryActivity, as the SDK requires) with
 * the result of a payment. The result goes to the bus as a PayResultEvent and the activity
 * closes. An intent that carries no WeChat result (no WeChat app here) answers unpaid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Inject
    WXPayPresenter presenter;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        api = WXAPIFactory.createWXAPI(this, presenter.getAppId());
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            onResp(resp);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        presenter.postPayResult(resp);
        finish();
    }
}
