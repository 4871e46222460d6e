/*
 * Requests an SMS verification code for a phone number in two RPC steps. The SMS button validates
 * the phone, then getURL fetches a city server address. urlRPCCallback stores a non-empty address,
 * and doChangeSMS then asks for the code under modifyPasswordSMS. Both requests share the loading
 * dialog, which each callback dismisses. An SMS content observer, built in init with the code
 * field, is registered in onCreate and unregistered in onDestroy.
 */
package com.talbeno.caidi.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.SmsContentObserver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.UUID;

public class GetVerificationCodeActivity extends BaseActivity {
    @ViewInject(R.id.et_mobile)
    private EditText mMobile;

    @ViewInject(R.id.et_validate)
    private EditText mValidate;

    @ViewInject(R.id.tv_validate)
    private TextView mValidateTv;

    /**
     * Created in init, so onCreate registers it only after init runs; onDestroy unregisters the
     * same instance.
     */
    private SmsContentObserver getSMSUtils;

    /**
     * On a done result, a non-empty URL is saved and set as the server address, then doChangeSMS
     * sends the code request; an empty URL leaves the address unchanged. An exception shows a
     * retry toast and returns early; otherwise the server message is shown for every result code.
     */
    private HttpRpcCallback urlRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse rpcResponse) {
            mLoadingDialog.dismiss();
            if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {
                try {
                    String url = JSON.parseObject(rpcResponse.getData(), String.class);
                    if (!TextUtils.isEmpty(url)) {
                        CaidiApplication.getInstance().saveData(url);
                        CaidiApplication.getInstance().setServerAddress(url);
                    }
                    doChangeSMS();
                }catch (Exception e){
                    CaidiApplication.getInstance().showToast("请稍后重试.");
                    return;
                }
            }
            CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
        }
    };

    /**
     * Last step: dismisses the dialog and shows the server message for any result.
     */
    private HttpRpcCallback changeSMSRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse rpcResponse) {
            mLoadingDialog.dismiss();
            CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
        }
    };

    /**
     * Pre-fills the phone only from a logged-in user's mobile. With no user or an empty mobile,
     * the field keeps its layout text. Renders the code label from an HTML string resource.
     */
    private void init() {
        getSMSUtils = new SmsContentObserver(new Handler(), this, mValidate);
        String str = getResources().getString(R.string.title_validate);
        mValidateTv.setText(Html.fromHtml(str));

        if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)
                && !TextUtils.isEmpty(CaidiApplication.getInstance().mUser.getMobile())) {
            String tel = CaidiApplication.getInstance().mUser.getMobile();
            mMobile.setText(tel);
        }
    }

    /**
     * Sends the trimmed phone as the only data item, with a fresh UUID as sequence. The dialog
     * opens only when sendRpcRequest returns 0 and it is not already showing.
     */
    final void doChangeSMS() {
        RPCRequest request = new RPCRequest();
        String sequence = UUID.randomUUID().toString();
        request.setSequence(sequence);
        try{
            request.setData(new Object[] { mMobile.getText().toString().trim() });
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试");
        }
        int response = CaidiApplication.getInstance().sendRpcRequest(request,
                changeSMSRPCCallback, RequestType.SECONDTEST, RequestMethod.modifyPasswordSMS);
        if (response == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Sends the trimmed phone under RequestType.LOGIN. A setData failure stops here with a toast,
     * so no request goes out.
     */
    private void getURL() {
        RPCRequest request = new RPCRequest();
        String sequence = UUID.randomUUID().toString();
        request.setSequence(sequence);
        try{
            request.setData(new Object[] { mMobile.getText().toString().trim()});
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        int response = CaidiApplication.getInstance().sendRpcRequest(request, urlRPCCallback,
                RequestType.LOGIN, RequestMethod.getCityServerAddress);
        if (response == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Only modifyPasswordSMS is checked: the phone must be non-empty and pass isMobile, or the
     * user gets a toast, focus on the field and false. Any other method returns true.
     */
    private boolean pass(RequestMethod requestMethod) {
        if (requestMethod.equals(RequestMethod.modifyPasswordSMS)) {
            if (CommonUtils.isEmpty(mMobile.getText().toString())) {
                CaidiApplication.getInstance().showToast("手机号码必填.");
                mMobile.requestFocus();
                return false;
            } else if (!CaidiApplication.getInstance().isMobile(mMobile.getText().toString())) {
                CaidiApplication.getInstance().showToast("手机格式不正确.");
                mMobile.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Validation gates the address lookup, which in turn triggers the code request.
     */
    @OnClick(value = R.id.btn_sms)
    private void smsButtonClick(View v) {
        if (pass(RequestMethod.modifyPasswordSMS)) {
            getURL();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erification_code);
        // Views must be injected before init reads them.
        ViewUtils.inject(this);
        init();
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                getSMSUtils);
    }

    @Override
    protected void onDestroy() {
        // Removes the observer registered in onCreate so it gets no SMS changes after the screen
        // closes.
        this.getContentResolver().unregisterContentObserver(getSMSUtils);
        super.onDestroy();
    }
}
