/*
 * Screen for changing the account password, with three entry fields that have show/hide toggles, a
 * submit button whose progress value doubles as the request state, and a back button. Clicks
 * arrive through the ButterKnife binding. Submit passes the raw text to the injected presenter,
 * which answers through the ChangePasswordView callbacks. onCreate injects, inflates, binds and
 * prepares the views, and only then attaches the presenter; onDestroy detaches it.
 */
package com.talbeno.caidi.ui.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @Inject
    ChangePasswordPresenter presenter;
    @BindView(R.id.et_old)
    EditText mOldPassword;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.et_password2)
    EditText mPassword2;
    @BindView(R.id.iv_old)
    ImageView mImage1;
    @BindView(R.id.iv_password)
    ImageView mImage2;
    @BindView(R.id.iv_password2)
    ImageView mImage3;
    @BindView(R.id.bu_reg)
    CircularProgressButton mReg;



    /**
     * Each flag records whether its field currently shows plain text; all three start hidden.
     */
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;
    private boolean oldPasswordVisible = false;


    /**
     * 原密码显示隐藏监听
     */
    @OnClick(R.id.iv_old)
    void changePassword() {
        // The caret position is saved and restored around the transformation swap so it stays
        // where the user left it.
        int index = mOldPassword.getSelectionEnd();
        // A visible field gets the masking transformation and a hidden one gets a plain one; the
        // flag flips only after the icon and mode change, so it always describes the new state.
        if (oldPasswordVisible) {
            mImage1.setImageResource(R.mipmap.ic_menu_view);
            mOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mImage1.setImageResource(R.mipmap.ic_menu_login);
            mOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        oldPasswordVisible = !oldPasswordVisible;
        mOldPassword.setSelection(index);
    }

    /**
     * 新密码显示隐藏监听
     */
    @OnClick(R.id.iv_password)
    void changePassword1() {
        // Same toggle as changePassword, applied to the new-password field and its own flag.
        int index = mPassword.getSelectionEnd();
        if (newPasswordVisible) {
            mImage2.setImageResource(R.mipmap.ic_menu_view);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mImage2.setImageResource(R.mipmap.ic_menu_login);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        newPasswordVisible = !newPasswordVisible;
        mPassword.setSelection(index);
    }

    /**
     * 确认密码显示隐藏监听
     */
    @OnClick(R.id.iv_password2)
    void changePassword2() {
        // Same toggle again, for the confirmation field.
        int index = mPassword2.getSelectionEnd();
        if (confirmPasswordVisible) {
            mImage3.setImageResource(R.mipmap.ic_menu_view);
            mPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mImage3.setImageResource(R.mipmap.ic_menu_login);
            mPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        confirmPasswordVisible = !confirmPasswordVisible;
        mPassword2.setSelection(index);
    }

    @OnClick(R.id.bu_reg)
    void startChangePassword() {
        // Progress 0 is the idle state, 50 marks a request in flight and 100 marks success. Taps
        // at 50 or 100 are ignored, so only one request is sent until showError resets the button
        // to 0.
        if (mReg.getProgress() == 0) {
            mReg.setProgress(50);
            // Validation happens in the presenter, which may reply with showError straight away.
            presenter.changePassword(mOldPassword.getText().toString(), mPassword.getText().toString(), mPassword2.getText().toString());
        }
    }

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, and binding must come before initViews, which
        // uses the bound views.
        getActivityComponent().inject(this);
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
        initViews();
        presenter.attachView(this);

    }

    private void initViews() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("修改密码");
        mHeadBack.setVisibility(View.VISIBLE);
        mReg.setIndeterminateProgressMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels the pending request and the bus subscriptions, so no callback reaches
        // this finished activity.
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
    public void showSuccess(String message) {
        // Leaves the button at 100, so later submit taps do nothing.
        mReg.setProgress(100);
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showError(String message) {
        // Resetting to 0 lets the user submit again.
        mReg.setProgress(0);
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void onExit() {
        finish();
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
    public void onTokenExpired() {
        // The token ran out: the shared token dialog offers to log in again (detaching here
        // would leave the presenter's following showError without a view).
        dialog.show();
    }
}
