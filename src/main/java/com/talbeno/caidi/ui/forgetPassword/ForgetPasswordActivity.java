/*
 * Forgot-password screen: the user enters a phone number, requests an SMS code (an SMS observer is
 * given the code field), and types a new password twice. The two progress buttons double as state:
 * progress 0 means idle and clickable, 50 means a request is pending, and 100 means done; taps are
 * accepted only at 0. The injected presenter reports results through the ForgetPasswordView
 * callbacks, which move the buttons between these states and show a toast. A successful code send
 * also starts a ten-second countdown on the code button.
 */
package com.talbeno.caidi.ui.forgetPassword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.util.SmsContentObserver;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import javax.inject.Inject;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView {
    @BindView(R.id.et_username)
    EditText mUserName;

    @BindView(R.id.et_code)
    EditText mCodeValue;

    @BindView(R.id.et_password)
    EditText mPassword;

    @BindView(R.id.iv_password)
    ImageView mImage;

    @BindView(R.id.et_password2)
    EditText mPassword2;

    @BindView(R.id.iv_password2)
    ImageView mImage2;

    @BindView(R.id.bu_reg)
    CircularProgressButton mReg;

    @BindView(R.id.bu_validate)
    CircularProgressButton mCode;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @BindView(R.id.tv_head_back)
    TextView mHeadBack;

    /**
     * Started only from onCodeSent and cancelled in onDestroy, so its ticks never touch a
     * destroyed screen.
     */
    private ValidateCountDownTimer countDownTimer;

    private SmsContentObserver smsObserver;

    /**
     * Whether the first password field currently shows plain text; it starts false, so the first
     * tap reveals the text.
     */
    private boolean passwordVisible = false;
    private boolean password2Visible = false;

    @OnClick(R.id.iv_password)
    void changePassword(){
        // The selection end is read before the transformation method is swapped and reapplied
        // afterward, so the caret keeps its place.
        int startSelection = mPassword.getSelectionEnd();
        if (passwordVisible){
            mImage.setImageResource(R.mipmap.ic_menu_view);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            mImage.setImageResource(R.mipmap.ic_menu_login);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mPassword.setSelection(startSelection);
    }

    @OnClick(R.id.iv_password2)
    void changePassword2(){
        int startSelection = mPassword2.getSelectionEnd();
        if (password2Visible){
            mImage2.setImageResource(R.mipmap.ic_menu_view);
            mPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            mImage2.setImageResource(R.mipmap.ic_menu_login);
            mPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        password2Visible = !password2Visible;
        mPassword2.setSelection(startSelection);
    }

    @OnClick(R.id.bu_reg)
    void startChangePassword(){
        // At 50 or 100 taps do nothing; only onResetError returns the button to 0, so after a
        // success the button stays inert.
        if (mReg.getProgress() == 0) {
            mReg.setProgress(50);
            // The phone number and code have whitespace stripped, while both passwords are passed
            // exactly as typed, spaces included.
            presenter.resetPassword(TextUtils2.removeWhitespace(mUserName.getText().toString()),
                    mPassword.getText().toString(),
                    mPassword2.getText().toString(),
                    TextUtils2.removeWhitespace(mCodeValue.getText().toString()));
        }
    }

    @OnClick(R.id.bu_validate)
    void getValidate(){
        // Same guard as the reset button; during the countdown progress stays at 100, so taps are
        // ignored until onFinish resets it to 0.
        if (mCode.getProgress() == 0) {
            mCode.setProgress(50);
            presenter.requestCode(TextUtils2.removeWhitespace(mUserName.getText().toString()));
        }
    }

    @OnClick(R.id.tv_head_back)
    void goBack(){
        finish();
    }

    @Inject
    ForgetPasswordPresenter presenter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so presenter is set; binding precedes initViews, which uses the
        // bound views, and attachView runs last so presenter callbacks find a fully set-up screen.
        getActivityComponent().inject(this);
        setContentView(R.layout.forget_password_activity);
        ButterKnife.bind(this);
        initViews();
        this.presenter.attachView(this);
    }

    private void initViews() {
        // The Handler is created on the main thread here, so the observer's change callbacks
        // arrive there; passing true also reports changes under any child of the SMS uri.
        smsObserver = new SmsContentObserver(new Handler(), this, mCodeValue);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("忘记密码");

        mHeadBack.setVisibility(View.VISIBLE);
        // Ten seconds in one-second steps; onCodeSent sets the starting label to 10 just before
        // starting it.
        countDownTimer = new ValidateCountDownTimer(10000, 1000);

        mCode.setIndeterminateProgressMode(true);
        mReg.setIndeterminateProgressMode(true);
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter afterward unsubscribes its pending requests and bus listeners,
        // so no result callback reaches the destroyed activity.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        this.presenter.detachView();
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
    public void onResetSuccess(String data) {
        mReg.setProgress(100);
        CaiDiApplication.getInstance().showToast(data);
    }

    @Override
    public void onResetError(String data) {
        mReg.setProgress(0);
        CaiDiApplication.getInstance().showToast(data);
    }

    @Override
    public void onCodeSent(String data) {
        // Only a pending button (progress 50) switches to done and starts the countdown; if it was
        // already reset to 0, the toast still appears but no countdown starts.
        if (mCode.getProgress() == 50) {
            mCode.setCompleteText("验证码(10)");
            mCode.setProgress(100);

            countDownTimer.start();
        }
        CaiDiApplication.getInstance().showToast(data);
    }

    @Override
    public void onCodeError(String data) {
        mCode.setProgress(0);
        CaiDiApplication.getInstance().showToast(data);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onLoginRequired() {
        // The presenter calls this before it reports the error, so detaching here cancels its
        // remaining subscriptions.
        presenter.detachView();
    }

    /**
     * Updates the code button's label with the whole seconds left on each tick, then reopens the
     * button when time runs out.
     */
    class ValidateCountDownTimer extends CountDownTimer {

        public ValidateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Setting progress back to 0 is what lets getValidate accept taps again.
            mCode.setCompleteText("验证码(0)");
            mCode.setText("验证码(0)");
            mCode.setProgress(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 8600 ms left shows 8. The first tick fires right
            // after start with a little under 10000 ms left, giving 9, and only the
            // completed-state text changes then; later ticks also set the plain text.
            if (millisUntilFinished/1000 == 9){
                mCode.setCompleteText("验证码(" + millisUntilFinished/1000 + ")");
            }else {
                mCode.setCompleteText("验证码(" + millisUntilFinished / 1000 + ")");
                mCode.setText("验证码(" + millisUntilFinished / 1000 + ")");
            }
        }
    }
}
