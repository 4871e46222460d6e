/*
 * Login screen that collects a phone number and password, lets the user toggle password
 * visibility, and hands the credentials to a LoginPresenter, which reports back through the
 * LoginView methods. The login button's progress value also records the request state: 0 is idle,
 * 50 is in flight and 100 is done, and startLogin only submits at 0. On success the activity
 * starts the push binding services, then either shows a non-cancelable dialog offering to fill in
 * address details or leaves for the welcome screen. The back arrow, the back key, the dialog's
 * cancel button and bus events all leave through exitToWelcome.
 */
package com.talbeno.caidi.ui.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.BindService;
import com.talbeno.caidi.data.BindTagService;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordActivity;
import com.talbeno.caidi.ui.registered.RegisteredActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Set in onLoginSuccess and read by the dialog's confirm handler; null until the first
     * successful login.
     */
    private User user;
    @Inject
    LoginPresenter presenter;

    private InputMethodManager inputMethodManager;
    @BindView(R.id.et_phone)
    EditText mUserName;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.iv_password)
    ImageView mImage;
    @BindView(R.id.tv_registered)
    TextView mRegistered;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.bu_login)
    CircularProgressButton mLogin;

    private ViewHolder dialogView;
    private DialogPlus successDialog;
    private TextView dialogTitle;
    private Button dialogConfirmButton;
    private Button dialogCancelButton;

    @OnClick(R.id.iv_password)
    void changePassword() {
        // The cursor position is saved because swapping the transformation method resets the
        // selection, and restoring it keeps the caret where the user left it.
        int index = mPassword.getSelectionEnd();
        // Starting from hidden, the first tap shows plain text with ic_menu_login and the second
        // masks it again with ic_menu_view.
        if(passwordVisible) {
            mImage.setImageResource(R.mipmap.ic_menu_view);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mImage.setImageResource(R.mipmap.ic_menu_login);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mPassword.setSelection(index);
    }

    @OnClick(R.id.tv_head_back)
    void goFinish() {
        exitToWelcome();

    }

    @OnClick(R.id.tv_registered)
    void startRegistered() {
        startActivity(RegisteredActivity.newIntent(this));
    }

    @OnClick(R.id.tv_forgetpassword)
    void startForgetPassword() {
        startActivity(ForgetPasswordActivity.newIntent(this));
    }

    @OnClick(R.id.bu_login)
    void startLogin() {
        // A tap while a request is running (50) or after success (100) does nothing. onLoginError
        // resets the value to 0 so the user can retry.
        if(mLogin.getProgress() == 0) {
            mLogin.setProgress(50);
            // Whitespace is stripped from the phone number only; the password is sent as typed.
            presenter.login(TextUtils2.removeWhitespace(mUserName.getText().toString()), mPassword.getText().toString());
        }
    }

    /**
     * Tracks whether the password is currently shown as plain text; it starts false to match the
     * masked field.
     */
    private boolean passwordVisible = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before any presenter call. setContentView must come before
        // ButterKnife.bind so the ids resolve, and initDialog needs the bound header views.
        getActivityComponent().inject(this);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);

        initDialog();

        // The view must be attached first because loadSavedPhone does nothing unless a view is
        // attached.
        presenter.attachView(this);

        presenter.loadSavedPhone();
    }

    private void initDialog() {
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("登录");
        mHeadBack.setVisibility(View.VISIBLE);

        mLogin.setIndeterminateProgressMode(true);


        dialogView = new ViewHolder(R.layout.dialog_content);
        // The dialog cannot be cancelled, so the user must pick one of its two buttons: confirm
        // opens address entry and cancel leaves through exitToWelcome.
        successDialog = DialogPlus.newDialog(this)
                .setContentHolder(dialogView)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.bu_confirm:
                                // When CheckUtils reports the user's franchisee id as empty, -1 is
                                // passed in its place; the customer id is passed as is.
                                long franchiseeId = CheckUtils.isNotEmpty(user.franchiseeId()) ? user.franchiseeId() : -1;
                                startActivity(AddressInfoActivity.createIntentWithIds(getApplicationContext(), user.customerId(), franchiseeId));
                                dialog.dismiss();
                                // Finishing after starting the address screen takes the login
                                // screen off the back stack.
                                finish();
                                break;
                            case R.id.bu_cancel:
                                exitToWelcome();
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        dialogTitle = (TextView)successDialog.findViewById(R.id.title);
        dialogTitle.setText("登录成功,去哪儿?");

        dialogConfirmButton = (Button)successDialog.findViewById(R.id.bu_confirm);
        dialogConfirmButton.setText("完善信息");

        dialogCancelButton = (Button)successDialog.findViewById(R.id.bu_cancel);
        dialogCancelButton.setText("回首页");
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
    public void onLoginSuccess(User user) {

        // Hides the keyboard from both input fields before moving to another screen.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
        }

        String registrationId = presenter.getRegistrationId();

        // The registration service starts only when an id is stored, while the tag binding is
        // always reset through the presenter and its service restarted.
        if(CheckUtils.isNotEmpty(registrationId)) {
            startService(BindService.newIntent(LoginActivity.this, registrationId));
        }

        presenter.clearBindTag();
        startService(BindTagService.newIntent(LoginActivity.this));
        mLogin.setProgress(100);

        this.user = user;
        // Users without a shipping address get the dialog; all others leave immediately.
        if(CheckUtils.isEmpty(this.user.shippingAddress())) {
            successDialog.show();
        } else {
            exitToWelcome();
        }
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onLoginFinished() {
        exitToWelcome();
    }

    @Override
    public void onLoginExited() {
        exitToWelcome();
    }

    @Override
    public void onLoginError(String message) {
        // Setting progress back to 0 re-enables startLogin; the message comes either from the
        // presenter's validation or from its error mapping.
        mLogin.setProgress(0);
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showUsername(String username) {
        mUserName.setText(username);
    }

    @Override
    public void onLoginAborted() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is consumed so that it goes through exitToWelcome instead of the default
        // finish; other keys fall through to the superclass.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            exitToWelcome();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // Returns to the welcome screen when this activity is the only one in its task
    private void exitToWelcome() {
        // getRunningTasks(1) returns at most the foreground task; an empty list is treated as this
        // being the only activity.
        List<ActivityManager.RunningTaskInfo> taskInfos =
                ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        boolean isOnlyActivity = taskInfos.size() <= 0;
        if (!isOnlyActivity) {
            ActivityManager.RunningTaskInfo task = taskInfos.get(0);
            String baseActivityName = task.baseActivity.getClassName();
            String topActivityName  = task.topActivity.getClassName();
            // Equal base and top class names mean nothing sits below this activity in the task, so
            // finishing it alone would leave nothing to show.
            isOnlyActivity = baseActivityName.equals(topActivityName);
        }
        if(isOnlyActivity) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        // finish runs in both cases; the welcome screen is started first only when nothing else
        // would be shown.
        finish();
    }
}
