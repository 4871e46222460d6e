/*
 * Drives a two-stage password reset screen over RPC. The SMS button validates the phone, then
 * getURL fetches a city server address, and urlRPCCallback stores it before doChangeSMS requests
 * the code. The verification text validates every field, then doChange checks the phone and code,
 * and on success doChangePassword sends the new password. A successful update clears the stored
 * user, broadcasts a logout and opens the login screen. Every request shares the loading dialog,
 * which each callback dismisses; an SMS content observer lives from onCreate to onDestroy.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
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
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.UserEntity;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.SmsContentObserver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.UUID;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.et_mobile)
    private EditText mMobile;

    @ViewInject(R.id.et_validate)
    private EditText mValidate;

    @ViewInject(R.id.tv_validate)
    private TextView mValidateTv;

    @ViewInject(R.id.et_password)
    private EditText mPassword;

    @ViewInject(R.id.et_repassword)
    private EditText mRepassword;

    /**
     * Built in init with the code field, registered on the SMS content URI in onCreate and
     * unregistered in onDestroy, so init must run before registration.
     */
    private SmsContentObserver getSMSUtils;

    /**
     * Last step of the SMS chain: dismisses the dialog and shows the server message whatever the
     * result code.
     */
    private HttpRpcCallback changeSMSRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse rpcResponse) {
            mLoadingDialog.dismiss();
            CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
        }
    };

    /**
     * Handles the reply to getURL. On a done result, a non-empty URL is saved and set as the
     * server address before doChangeSMS runs; an empty URL keeps the current address. An exception
     * shows a retry toast and returns early; otherwise the server message is shown for every
     * result code.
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
     * Handles the phone-and-code check from doChange: only a done result moves on to
     * doChangePassword, any other just shows the server message.
     */
    private HttpRpcCallback changeRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse rpcResponse) {
            mLoadingDialog.dismiss();
            if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {
                doChangePassword();
            } else {
                CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
            }
        }
    };

    /**
     * Handles the password update. On success the local UserEntity table is cleared and the cached
     * mUser dropped before the logout broadcast, so listeners find no user. If the delete fails, a
     * retry toast shows and the screen stays open; otherwise the login screen starts and this
     * activity finishes.
     */
    private HttpRpcCallback changePasswordRPCCallback = new HttpRpcCallback(this) {
        @Override
        public void runOnUiThread(RPCResponse rpcResponse) {
            mLoadingDialog.dismiss();
            if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {

                try {
                    CaidiApplication.getInstance().db.deleteAll(UserEntity.class);
                    CaidiApplication.getInstance().mUser = null;
                }catch (DbException e){
                    CaidiApplication.getInstance().showToast("请稍后重试.");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(BroadAction.LOGOUT_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                Intent loginIntent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            } else {
                CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
            }
        }
    };

    /**
     * Sends the trimmed phone and the untrimmed SMS code as one CustomerEntity under
     * verifyMPasswordSMS, with a fresh UUID as sequence. The dialog opens only when sendRpcRequest
     * returns 0 and it is not already visible.
     */
    private void doChange() {
        RPCRequest request = new RPCRequest();
        String sequence = UUID.randomUUID().toString();
        request.setSequence(sequence);
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setPhone1(mMobile.getText().toString().trim());
        customerEntity.setSmsCode(mValidate.getText().toString());
        try{
            request.setData(new Object[] { customerEntity });
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        int response = CaidiApplication.getInstance().sendRpcRequest(request,
                changeRPCCallback, RequestType.SECONDTEST, RequestMethod.verifyMPasswordSMS);
        if (response == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Runs only from changeRPCCallback after the code check succeeds. The password sent is
     * EncryptUtil.encrypt of the trimmed phone followed by the raw password: phone " 123 " with
     * password "abc" gives encrypt("123abc"), so the value depends on both fields.
     */
    final void doChangePassword() {
        RPCRequest request = new RPCRequest();
        String sequence = UUID.randomUUID().toString();
        request.setSequence(sequence);
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setPassword(EncryptUtil.encrypt(mMobile.getText().toString().trim() +
                mPassword.getText().toString()));
        customerEntity.setPhone1(mMobile.getText().toString().trim());
        try{
            request.setData(new Object[] { customerEntity });
        }catch (Exception e){
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }

        int response = CaidiApplication.getInstance().sendRpcRequest(request,
                changePasswordRPCCallback, RequestType.SECONDTEST, RequestMethod.updatePassword);
        if (response == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Asks the server to send the reset code to the trimmed phone; reached from urlRPCCallback
     * after the server address is updated.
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
     * First step of the SMS flow: sends the trimmed phone under RequestType.LOGIN with
     * getCityServerAddress, and urlRPCCallback continues the chain.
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
     * Pre-fills the phone from the stored user phone, then overwrites it with mUser's mobile when
     * a user with a mobile exists, so mUser wins. Also builds the SMS observer and renders the
     * code label from an HTML string resource.
     */
    private void init() {
        String phone = CaidiApplication.getInstance().getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            mMobile.setText(phone);
        }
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
     * Returns false at the first failing field, after a toast and focusing that field.
     * modifyPasswordSMS checks only the phone (present, valid format). verifyMPasswordSMS also
     * needs code, password and confirmation, and the two passwords must match exactly, untrimmed.
     * Any other method returns true.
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
        if (requestMethod.equals(RequestMethod.verifyMPasswordSMS)) {
            if (CommonUtils.isEmpty(mMobile.getText().toString())) {
                CaidiApplication.getInstance().showToast("手机号码必填.");
                mMobile.requestFocus();
                return false;
            } else if (!CaidiApplication.getInstance().isMobile(mMobile.getText().toString())) {
                CaidiApplication.getInstance().showToast("手机格式不正确.");
                mMobile.requestFocus();
                return false;
            } else if (CommonUtils.isEmpty(mValidate.getText().toString())) {
                CaidiApplication.getInstance().showToast("验证码必填.");
                mValidate.requestFocus();
                return false;
            } else if (CommonUtils.isEmpty(mPassword.getText().toString())) {
                CaidiApplication.getInstance().showToast("密码必填.");
                mPassword.requestFocus();
                return false;
            } else if (CommonUtils.isEmpty(mRepassword.getText().toString())) {
                CaidiApplication.getInstance().showToast("确认密码必填.");
                mRepassword.requestFocus();
                return false;
            } else if (!mPassword.getText().toString().equals(mRepassword.getText().toString())) {
                CaidiApplication.getInstance().showToast("两次密码输入不一致.");
                mRepassword.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the SMS chain: validate the phone, fetch the server address, then request the code.
     */
    @OnClick(value = R.id.btn_sms)
    private void smsButtonClick(View v) {
        if (pass(RequestMethod.modifyPasswordSMS)) {
            getURL();
        }
    }

    /**
     * Starts the reset chain: validate all fields, verify the code, then update the password.
     */
    @OnClick(value = R.id.tv_erification)
    private void smsTextViewClick(View v) {
        if (pass(RequestMethod.verifyMPasswordSMS)) {
            doChange();
        }
    }

    @OnClick(value = R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Injection must precede init, which reads the injected views and builds the observer
        // registered next.
        ViewUtils.inject(this);
        init();
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                getSMSUtils);
    }

    @Override
    protected void onDestroy() {
        // Removes the observer registered in onCreate.
        this.getContentResolver().unregisterContentObserver(getSMSUtils);
        super.onDestroy();
    }

}
