/*
 * Settings screen: onCreate injects the presenter, inflates the layout, binds views, builds the
 * logout dialog and attaches the presenter, in that order. The header back view and four rows lead
 * to changing the password, clearing caches and user data, an update check and sign-out. Both the
 * password row and the sign-out row send a user without a token to login instead. The presenter's
 * bus listeners close the screen through the three finish callbacks, and onDestroy detaches it.
 */
package com.talbeno.caidi.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.changePassword.ChangePasswordActivity;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.StorageUtils;
import com.talbeno.caidi.util.VersionChecker;

import java.io.File;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements SettingView {
  @Inject
  SettingPresenter presenter;

  @BindView(R.id.tv_head_back)
  TextView mHeadBack;
  @BindView(R.id.tv_head_title)
  TextView mHeadTitle;

  private DialogPlus logoutDialog;
  private TextView titleView3;
  private Button confirmButton4,cancelButton4;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection
    getActivityComponent().inject(this);
    // Layout
    setContentView(R.layout.setting_activity);
    // View injection with ButterKnife
    ButterKnife.bind(this);

    // Must follow ButterKnife.bind, which fills the mHeadTitle and mHeadBack fields used here.
    initDialog();

    presenter.attachView(this);
  }

  /**
   * Besides building the dialog, sets the header title text and makes the title and back views
   * visible.
   */
  private void initDialog() {
    mHeadTitle.setVisibility(View.VISIBLE);
    mHeadTitle.setText("设置");
    mHeadBack.setVisibility(View.VISIBLE);

    // The dialog is built once here. Confirm signs the user out, and dialog.dismiss() runs after any
    // button click, cancel included.
    logoutDialog = DialogPlus.newDialog(this)
            .setContentHolder(new ViewHolder(R.layout.dialog_content))
            .setCancelable(false)
            .setGravity(Gravity.CENTER)
            .setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                  case R.id.bu_confirm:
                    presenter.signOut();
                    break;
                }
                dialog.dismiss();
              }
            })
            .setExpanded(false)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setInAnimation(R.anim.fade_in_center)
            .setOutAnimation(R.anim.fade_out_center)
            .create();
    // The title and button views are taken from the created dialog's content and labelled once, so
    // every later show() reuses these texts.
    titleView3 = (TextView) logoutDialog.findViewById(R.id.title);
    titleView3.setText("是否退出登录?");
    confirmButton4 = (Button) logoutDialog.findViewById(R.id.bu_confirm);
    confirmButton4.setText("是");
    cancelButton4 = (Button) logoutDialog.findViewById(R.id.bu_cancel);
    cancelButton4.setText("否");
  }

  /**
   * Detaching releases the presenter's bus listeners, so no finish callback reaches this destroyed
   * activity.
   */
  @Override protected void onDestroy() {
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
  public void finishOnLogin() {  finish(); }

  @OnClick(R.id.tv_head_back)
  void goBack(){  finish();  }

  @OnClick(R.id.tv_test1)
  void goTest1(){
    // No token means the user is not signed in, so login opens instead of the password screen.
    if (CheckUtils.isEmpty(presenter.getToken())) {
      startActivity(LoginActivity.createIntent(this));
    } else {
      startActivity(ChangePasswordActivity.newIntent(this));
    }
  }

  @OnClick(R.id.tv_test2)
  void goTest2(){
    // Clears the image caches, signs out through presenter.clearUserData, then deletes the upgrade
    // and tmp subdirectories named under the package, such as <package>/upgrade, as resolved by
    // StorageUtils.getAppSubDir; the toast follows without checking any result.
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    imagePipeline.clearMemoryCaches();
    imagePipeline.clearDiskCaches();
    imagePipeline.clearCaches();
    presenter.clearUserData();
    String dir = getApplicationContext().getPackageName() + File.separator + "upgrade";
    StorageUtils.deleteDirectory(StorageUtils.getAppSubDir(getApplicationContext(), dir).getPath());
    dir = getApplicationContext().getPackageName() + File.separator + "tmp";
    StorageUtils.deleteDirectory(StorageUtils.getAppSubDir(getApplicationContext(), dir).getPath());
    CaiDiApplication.getInstance().showToast("清除成功");
  }

  @OnClick(R.id.tv_test4)
  void goTest4(){
    // A new checker is built on each tap, using the application context rather than the activity.
    VersionChecker vc = new VersionChecker(getApplicationContext(), true);
    vc.checkForUpdate();
  }

  @OnClick(R.id.tv_test5)
  void goTest5(){
    // The confirmation dialog appears only when there is a token; the sign-out itself happens
    // later, in the dialog's confirm handler.
    if (CheckUtils.isEmpty(presenter.getToken())) {
      //app未登录
      startActivity(LoginActivity.createIntent(this));
    } else {
      //app已登录
      logoutDialog.show();
    }
  }

  @Override
  public void finishOnCacheCleared() {
    finish();
  }

  @Override public void finishOnRefresh() {
    finish();
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, SettingActivity.class);
  }

  /**
   * Only detaches the presenter; the activity stays open, and onDestroy detaches it again later.
   */
  @Override public void logout() {
    presenter.detachView();
  }
}
