/*
 * Shows a form for store name, contact name, backup phone and delivery address, hands it to
 * AddressInfoPresenter and reacts to the outcome. onCreate injects the presenter, binds the views,
 * resolves the user and franchisee ids, and only then attaches itself as the presenter's view. The
 * register button calls submitRegistration, and the presenter answers through showError,
 * showSuccess or the close, cancel, back and logout callbacks. The back key, the header back
 * button, success and the bus-driven callbacks all leave through navigateBackToWelcome, which may
 * open the welcome screen before finishing.
 */
package com.talbeno.caidi.ui.addressInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.MyTextWatcher;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import java.util.List;

import javax.inject.Inject;

public class AddressInfoActivity extends BaseActivity implements AddressInfoView {

    @Inject
    AddressInfoPresenter presenter;

    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_cname)
    EditText mCName;
    @BindView(R.id.et_cphone)
    EditText mCPhone;
    @BindView(R.id.et_address2)
    EditText mAddress2;
    @BindView(R.id.bu_reg)
    CircularProgressButton mReg;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;

    private InputMethodManager inputMethodManager;
    /**
     * -1 marks an id that was neither passed in the intent nor yet resolved, and the presenter
     * rejects a user id of -1.
     */
    private long userId = -1;
    private long franchiseeId = -1;

    @OnClick(R.id.tv_head_back) void goBack() {
        navigateBackToWelcome();
    }

    @OnClick(R.id.bu_reg) void startRegistered() {
        // Progress 0 means idle, 50 marks a request in flight and 100 marks success, so taps in
        // either of the last two states are ignored. showError sets the progress back to 0, which
        // allows a retry.
        if (mReg.getProgress() == 0) {
            mReg.setProgress(50);
            // Store name, contact name and phone are stripped of whitespace before the presenter
            // checks them, while the address is passed exactly as typed.
            presenter.submitRegistration(
                    TextUtils2.removeWhitespace(mName.getText().toString()),
                    TextUtils2.removeWhitespace(mCName.getText().toString()),
                    TextUtils2.removeWhitespace(mCPhone.getText().toString()),
                    mAddress2.getText().toString(),
                    userId, franchiseeId);
        }
    }

    /**
     * Passes both ids as long extras, which onCreate reads back under the same keys.
     */
    public static Intent createIntentWithIds(Context context, long userId, long franchiseeId) {
        final Intent intent = new Intent(context, AddressInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("franchiseeId", franchiseeId);

        return intent;
    }

    /**
     * Carries no ids, so onCreate falls back to the ids the presenter returns.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AddressInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the presenter is needed below to look up missing ids.
        getActivityComponent().inject(this);

        setContentView(R.layout.address_info_activity);
        ButterKnife.bind(this);

        // A missing extra yields -1, which triggers the fallback. For example, an intent from
        // createIntent(context) leads to both ids coming from the presenter.
        userId = this.getIntent().getLongExtra("userId", -1);
        if (userId == -1) {
            userId = presenter.getUserId();
        }

        franchiseeId = this.getIntent().getLongExtra("franchiseeId", -1);
        if (franchiseeId == -1) {
            franchiseeId = presenter.getFranchiseeId();
        }

        initViews();

        // The view is attached last, so bus events and results arrive only after the views and ids
        // are ready.
        presenter.attachView(this);
    }

    private void initViews() {
        mName.addTextChangedListener(new MyTextWatcher(mName));
        mCName.addTextChangedListener(new MyTextWatcher(mCName));
        mAddress2.addTextChangedListener(new MyTextWatcher(mAddress2));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("填写店面信息");
        mHeadBack.setVisibility(View.VISIBLE);

        mReg.setIndeterminateProgressMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching also unsubscribes the presenter's pending registration and its bus listeners,
        // so they stop delivering to this activity.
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
    public void showError(String error) {
        mReg.setProgress(0);
        CaiDiApplication.getInstance().showToast(error);
    }

    @Override
    public void showSuccess(String storeName) {
        // The keyboard is hidden only when the input method reports itself active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mName.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(mCName.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(mCPhone.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(mAddress2.getWindowToken(), 0);
        }
        mReg.setProgress(100);
        // The toast shows the string that the registration request returned.
        CaiDiApplication.getInstance().showToast(storeName);
        navigateBackToWelcome();
    }

    @Override
    public void onCloseRequested() {
        navigateBackToWelcome();
    }

    @Override
    public void onBackRequested() {
        navigateBackToWelcome();
    }

    @Override
    public void onCancelled() {
        navigateBackToWelcome();
    }

    @Override
    public void onLogout() {
        // On a token error the presenter calls this and then still calls showError. The shared
        // token dialog offers to log in again.
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is consumed here, so navigateBackToWelcome runs in place of the default
        // back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            navigateBackToWelcome();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // Opens the welcome screen when this activity is the only one in the task, then finishes.
    private void navigateBackToWelcome() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list also opens the welcome screen, and in every case the activity then
        // finishes.
        if (tasks.size() > 0) {
            if (tasks.get(0).baseActivity.getClassName().equals(
                            tasks.get(0).topActivity.getClassName())) {
                startActivity(new Intent(AddressInfoActivity.this, WelcomeActivity.class));
            }
        } else {
            startActivity(new Intent(AddressInfoActivity.this, WelcomeActivity.class));
        }
        this.finish();
    }

}
