/*
 * Runs the account screen. It shows either the signed-in details or a login panel, a pull-to-zoom
 * header whose long pull reloads the user, a three-colour FitChart around the avatar used as a
 * spinner, a message badge, and two dialogs for choosing an avatar source and calling customer
 * service. onCreate injects the presenter, and onCreateView binds the views and builds everything
 * in initViews before the first loads are triggered. The presenter answers through the MyView
 * callbacks, which update the views. The zooming flag and the chart's visibility are shared
 * between the pull listener and those callbacks.
 */
package com.talbeno.caidi.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.about.AboutActivity;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.base.LazyFragment;
import com.talbeno.caidi.ui.commonProduct.CommonProductActivity;
import com.talbeno.caidi.ui.fav.FavProductActivity;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.registered.RegisteredActivity;
import com.talbeno.caidi.ui.setting.SettingActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.StorageUtils;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DeviceChecker;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.badge.BadgeView;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.talbeno.caidi.widget.progressView.FitChartValue;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomBase;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomScrollViewEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * This is the "我的" screen. It keeps one root view and its dialogs for each view lifetime and
 * drives the avatar chart from pulls, taps and uploads.
 */
public class MyFragment extends LazyFragment implements MyView {
    /**
     * Package-visible so the generated binder can assign them; they are set only after
     * ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.scroll_view)PullToZoomScrollViewEx mScrollView;
    @BindView(R.id.iv_zoom)ImageView mImageView;
    @BindView(R.id.iv_user_head)SimpleDraweeView mAvatar;
    @BindView(R.id.iv_no_login)SimpleDraweeView mNoLogin;
    @BindView(R.id.fitChart)FitChart mAvatarProgress;
    @BindView(R.id.tv_head_back)ImageView mHeadBack;
    @BindView(R.id.tv_head_message)ImageView mHeadMessage;
    @BindView(R.id.tv_head_title)TextView mHeadTitle;
    @BindView(R.id.rl_head)ImageView mRLHead;
    @BindView(R.id.ll_login_layout)LinearLayout mLoginLayout;
    @BindView(R.id.ll_action_layout)LinearLayout mInfoLayout;
    @BindView(R.id.ll_action_button)LinearLayout mButtonLayout;
    @BindView(R.id.tv_name)TextView mName;
    @BindView(R.id.tv_name2)TextView mName2;
    @BindView(R.id.tv_phone)TextView mPhone;
    @BindView(R.id.tv_num1)TextView mJiFen;
    @BindView(R.id.tv_num2)TextView mWallet;
    @BindView(R.id.tv_test7)TextView mServicePhone;
    private BadgeView messageBadge;
    private DialogPlus photoDialog;
    private TextView photoDialogTitle;
    private Button takePhotoButton, libraryButton;
    private DialogPlus phoneDialog;
    private TextView phoneDialogTitle;
    private Button confirmButton, cancelButton;
    /**
     * Last number delivered by showUser or showServicePhone; both dial paths skip dialing while
     * CheckUtils reports it empty.
     */
    private String servicePhone;
    /**
     * File chosen when a photo dialog button is pressed. The camera writes into it, the crop
     * writes into it, and the upload reads it, so it must stay unchanged until request 3 returns.
     */
    private Uri imageUri;
    /**
     * Last pull distance from onPullZooming; it is compared through Math.abs, so its sign does not
     * matter.
     */
    int pullOffset = 0;
    /**
     * True from the moment a pull passes the threshold until showUser or showMessage clears it.
     * While it is true, pulling no longer moves the chart and onZooming queues no further reload.
     */
    boolean zooming = false;

    /**
     * Needs photoDialog, which initViews creates, so it works only once the view has been built.
     */
    @OnClick(R.id.iv_user_head)void startPhone(){
        photoDialog.show();
    }

    @OnClick(R.id.iv_changeinfo)void startPhone1(){
        phoneDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    @OnClick(R.id.tv_test7)void startPhone2(){
        if(CheckUtils.isNotEmpty(servicePhone)){
            Uri uri = Uri.parse("tel:" + servicePhone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @OnClick(R.id.jifen_layout)void startJiFen(){
        // The chart is shown full and spinning until showPaymentUrl hides it.
        mAvatarProgress.setAnimationSeek(1f);
        mAvatarProgress.setVisibility(View.VISIBLE);
        mAvatarProgress.start();
        presenter.loadPaymentUrl();
    }

    @OnClick(R.id.wallet_layout)void startWallet(){
        startActivity(MyWalletActivity.newIntent(getActivity()));
    }

    /**
     * Guards onVisibleAgain; onDestroyView resets it so that the next view loads its data again.
     */
    private boolean firstLoad = true;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Assigned by the injection in onCreate; the null checks in the lifecycle methods cover
     * callbacks that run without it.
     */
    @Inject
    MyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, fields such as imageUri and zooming survive a configuration
        // change. Injection runs here, once, so presenter is set before onCreateView. The host
        // activity must be a BaseActivity.
        setRetainInstance(true);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
    }
    /**
     * The cached inflated view; onDestroyView clears it, which makes the next onCreateView inflate
     * and bind again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding, initViews and the dialogs run once per view lifetime.
        // Later calls within it hand back the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fragment, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            // The presenter is attached only after binding, so its callbacks find the views set.
            // onVisibleAgain then starts the loads unless onLazyLoad already did.
            if(presenter != null && !presenter.isViewAttached()){
                presenter.attachView(this);
                onVisibleAgain();
            }
        }
        // A View can have only one parent, so a cached rootView still in an old container is
        // detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // Shares the firstLoad guard with onCreateView, so whichever of the two comes first
        // triggers the loads.
        onVisibleAgain();
    }

    @Override
    public void onVisibleAgain() {
        // firstLoad makes the three loads run once per view lifetime, whether onCreateView or
        // onLazyLoad arrives first. Later calls do nothing.
        if (firstLoad) {
            firstLoad = false;
            presenter.loadUser(zooming);
            presenter.loadServicePhone();
            presenter.loadMessageCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views and dialogs belong to the current activity, so they are rebuilt with the
        // next view and the loads run again for it.
        rootView = null;
        firstLoad = true;
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    @Override
    public void onFirstHidden() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detachView is called only while attached, so if onDestroyView already detached the
        // presenter, this does nothing.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    @OnClick(R.id.tv_login)void startLogin(){
        startActivity(LoginActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.tv_registered)void startRegistered(){
        startActivity(RegisteredActivity.newIntent(getActivity()));
    }
    @OnClick(R.id.tv_test1)void startOrderList(){
        // Order list, common products and messages require a non-empty token. Without one,
        // login opens instead.
        if(CheckUtils.isEmpty(presenter.getToken())){
            startActivity(LoginActivity.createIntent(getActivity()));
        }else{
            startActivity(OrderListActivity.newIntent(getActivity()));
        }
    }

    @OnClick(R.id.tv_name2)void startUpdateInfo(){
        startActivity(AddressInfoActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.tv_test2)void startFav(){
        startActivity(FavProductActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.tv_test6)void startAbount(){
        startActivity(AboutActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.tv_head_back)void startSeeting(){
        startActivity(SettingActivity.newIntent(getActivity()));
    }

    @OnClick(R.id.tv_test3)void startCommonProduct(){
        if(CheckUtils.isEmpty(presenter.getToken())){
            startActivity(LoginActivity.createIntent(getActivity()));
        }else{
            startActivity(CommonProductActivity.createIntent(getActivity(), "常用采购"));
        }
    }

    @OnClick(R.id.tv_head_message)void startMessage(){
        if(CheckUtils.isEmpty(presenter.getToken())){
            startActivity(LoginActivity.createIntent(getActivity()));
        }else{
            startActivity(MessageActivity.createIntent(getActivity()));
        }
    }

    /**
     * Runs once per inflated view, right after binding, so every bound field is set. The badge and
     * both dialogs are built on getActivity() and are rebuilt with the next view.
     */
    private void initViews() {
        // The badge hangs on the message icon; showMessageCount sets its text and shows or hides
        // it.
        messageBadge = new BadgeView(getActivity(), mHeadMessage);
        messageBadge.setBadgePosition(2);
        messageBadge.setBadgeMargin(20, 30);
        messageBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        messageBadge.setGravity(Gravity.CENTER);
        messageBadge.setTextSize(7);

        mHeadTitle.setText("我的");
        mName2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mName2.getPaint().setAntiAlias(true);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The header height is half the screen width, and the reload threshold used below is half
        // of that. For example, 1080 px wide gives a 540 px header and a 270 px threshold.
        int height = dm.widthPixels / 2;

        Bitmap tileBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.information_bg);
        // One tile bitmap is repeated to fill both the zoom header and the 50 dp title bar.
        mImageView.setImageBitmap(DisplayUtils.tileBitmap(width, height, tileBitmap));
        mRLHead.setImageBitmap(DisplayUtils.tileBitmap(width, DisplayUtils.dp2px(50), tileBitmap));

        mScrollView.setParallax(false);
        mScrollView.setHeaderViewSize(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int i) {
                mAvatarProgress.setVisibility(View.VISIBLE);
                pullOffset = i;
                // Maps the pull to chart progress against the threshold. With a 540 px header, a
                // 135 px pull gives 135/270 = 0.5, and a 300 px pull gives 1.11, which is clamped
                // to 1.
                float p = (float)Math.abs(pullOffset)/(float)(height / 2);
                if(p >= 1f){
                    p = 1f;
                }
                if(!zooming){
                    mAvatarProgress.setAnimationSeek(p);
                }
           }

            @Override
            public void onPullZoomEnd() {
                // On release without a reload, the chart is emptied and hidden; during a reload it
                // keeps spinning until showUser or showMessage resets it.
                if(!zooming){
                    mAvatarProgress.setAnimationSeek(0f);
                    mAvatarProgress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onZooming() {
                // pulled beyond half the header height: reload the user once
                if(Math.abs(pullOffset) > height / 2 && !zooming){
                    mAvatarProgress.start();
                    mScrollView.setZoomEnabled(false);
                    zooming = true;
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadUser(zooming);
                        }
                    }, 500);
                }
                return true;
            }
        });

        mAvatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        mNoLogin.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // Three 120-unit segments add up to the 360 maximum, so the ring splits into equal red,
        // yellow and blue thirds.
        mAvatarProgress.setBegin(false);
        mAvatarProgress.setMinValue(0f);
        mAvatarProgress.setMaxValue(360f);

        Collection<FitChartValue> values = new ArrayList<>();
        values.add(new FitChartValue(120f, getResources().getColor(R.color.cpb_red)));
        values.add(new FitChartValue(120f, getResources().getColor(R.color.cpb_yellow)));
        values.add(new FitChartValue(120f, getResources().getColor(R.color.cpb_blue)));
        mAvatarProgress.setValues(values);
        // The chart and the service phone line start hidden; pulls, taps and presenter callbacks
        // reveal them.
        mAvatarProgress.setVisibility(View.INVISIBLE);
        mServicePhone.setVisibility(View.GONE);
        mServicePhone.setText("");

        // Below, bu_confirm is relabelled 拍照 and bu_cancel 图库, so the bu_confirm case is the
        // camera path and the bu_cancel case is the gallery path. If external storage is missing
        // or not writable, or there is no camera, a camera tap does nothing and the dialog stays
        // open.
        photoDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.bu_confirm:{
                                    if (DeviceChecker.hasExternalStorage() && DeviceChecker.isStorageWritable() && DeviceChecker.hasCamera()) {
                                        dialog.dismiss();
                                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                        String fileName = StorageUtils.buildTempFilePath(CaiDiApplication.getInstance().getApplicationContext(), ".jpg");
                                        // The camera writes the photo to imageUri, and request 1
                                        // then crops that same file back onto itself.
                                        imageUri = Uri.fromFile(new File(fileName));
                                        getImageByCamera.putExtra("orientation", 90);
                                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(getImageByCamera, 1);
                                    }
                                    break;
                                }
                                case R.id.bu_cancel:{
                                    dialog.dismiss();
                                    // Here imageUri serves only as the crop's output; the picked
                                    // image arrives as data.getData() under request 2.
                                    String fileName = StorageUtils.buildTempFilePath(getActivity().getApplicationContext(), ".jpg");
                                    imageUri = Uri.fromFile(new File(fileName));
                                    Intent getImage = new Intent();
                                    getImage.setAction(Intent.ACTION_PICK);
                                    getImage.setType("image/*");
                                    startActivityForResult(getImage, 2);
                                    break;
                                }
                            }
                        }
                    })
                .setExpanded(false)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        photoDialogTitle = (TextView) photoDialog.findViewById(R.id.title);
        photoDialogTitle.setText("选择图片获取方式");

        takePhotoButton = (Button) photoDialog.findViewById(R.id.bu_confirm);
        takePhotoButton.setText("拍照");
        libraryButton = (Button) photoDialog.findViewById(R.id.bu_cancel);
        libraryButton.setText("图库");

        // Not cancelable, so only a button closes it; every click reaching this listener dismisses
        // the dialog after the optional dial.
        phoneDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bu_confirm:{
                                if(CheckUtils.isNotEmpty(servicePhone)){
                                    Uri uri = Uri.parse("tel:" + servicePhone);
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(intent);
                                }
                                break;
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setExpanded(false)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        phoneDialogTitle = (TextView) phoneDialog.findViewById(R.id.title);
        phoneDialogTitle.setText("修改个人信息请联系客服");

        confirmButton = (Button) phoneDialog.findViewById(R.id.bu_confirm);
        confirmButton.setText("确定");
        cancelButton = (Button) phoneDialog.findViewById(R.id.bu_cancel);
        cancelButton.setText("取消");
    }

    @Override
    public void showUser(User user) {
        // Re-enables the zoom that showEmptyState or a pull disabled. The spinner is stopped only
        // when a pull reload started it, so a spinner from startJiFen or an upload keeps running.
        mScrollView.setZoomEnabled(true);
        if(zooming){
            zooming = false;
            mAvatarProgress.stop();
            mAvatarProgress.setAnimationSeek(0f);
            mAvatarProgress.setVisibility(View.INVISIBLE);
        }
        mLoginLayout.setVisibility(View.GONE);
        mInfoLayout.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);
        mAvatar.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(user.logoUrl())));
        // With no customer name, the underlined mName2, whose tap opens AddressInfoActivity, takes
        // the place of the name.
        if(CheckUtils.isEmpty(user.customerName())){
            mName.setVisibility(View.GONE);
            mName2.setVisibility(View.VISIBLE);
        }else{
            mName.setVisibility(View.VISIBLE);
            mName2.setVisibility(View.GONE);
            mName.setText(user.customerName());
        }
        mPhone.setText(user.contact().phoneNum1());
        mJiFen.setText(TextUtils2.formatLong(user.points()));
        mWallet.setText(TextUtils2.formatDecimal(user.balance()));
        mServicePhone.setVisibility(View.VISIBLE);
        servicePhone = user.servicePhone();
        // Keeps the dialog title, the visible line and servicePhone consistent; showServicePhone
        // applies the same rule when only the phone number arrives.
        if(CheckUtils.isNotEmpty(user.servicePhone())){
            phoneDialogTitle.setText("修改个人信息请联系客服(" + servicePhone +")");
            mServicePhone.setVisibility(View.VISIBLE);
            mServicePhone.setText("客服电话:" + user.servicePhone());
        }else{
            phoneDialogTitle.setText("修改个人信息请联系客服");
            mServicePhone.setVisibility(View.GONE);
            mServicePhone.setText("");
        }
    }

    @Override
    public void showEmptyState() {
        // Logged-out state: with zoom off no pull reload can start, and only the login and
        // register panel is shown.
        mScrollView.setZoomEnabled(false);
        mLoginLayout.setVisibility(View.VISIBLE);
        mInfoLayout.setVisibility(View.GONE);
        mButtonLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Also ends a failed pull reload, clearing zooming and the chart so that the next pull can
        // reload again.
        mScrollView.setZoomEnabled(true);
        if(zooming){
            zooming = false;
            mAvatarProgress.stop();
            mAvatarProgress.setAnimationSeek(0f);
            mAvatarProgress.setVisibility(View.INVISIBLE);
        }
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showServicePhone(String phone) {
        servicePhone = phone;
        if(CheckUtils.isNotEmpty(servicePhone)){
            phoneDialogTitle.setText("修改个人信息请联系客服(" + servicePhone +")");
            mServicePhone.setVisibility(View.VISIBLE);
            mServicePhone.setText("客服电话:" + phone);
        }else{
            phoneDialogTitle.setText("修改个人信息请联系客服");
            mServicePhone.setVisibility(View.GONE);
            mServicePhone.setText("");
        }
    }

    @Override
    public void showAvatar(String message) {
        // Ends the spinner started in onActivityResult for the upload, whatever message the
        // presenter reports.
        CaiDiApplication.getInstance().showToast(message);
        mAvatarProgress.stop();
        mAvatarProgress.setAnimationSeek(0f);
        mAvatarProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshScreen() {
        // Passes true, the same flag value that a pull reload passes to loadUser.
        presenter.loadUser(true);
    }

    @Override
    public void onTokenError(){
        ((BaseActivity)getActivity()).dialog.show();
    }

    @Override
    public void reloadUser() {
        presenter.loadUser(false);
    }

    public void onLoadStart() {

    }

    public void onLoadEnd() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (android.app.Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:{
                    if (imageUri != null) {
                        int width = getResources().getDimensionPixelSize(R.dimen.avatar_width);
                        int height = getResources().getDimensionPixelSize(R.dimen.avatar_height);
                        cropImage(imageUri, width, height, 3);
                    }
                    break;
                }
                case 2:{
                    // Only the gallery result carries the image in data; the camera result does
                    // not need data because the photo is already at imageUri.
                    Uri uri = data.getData();
                    if (uri != null) {
                        int width = getResources().getDimensionPixelSize(R.dimen.avatar_width);
                        int height = getResources().getDimensionPixelSize(R.dimen.avatar_height);
                        cropImage(uri, width, height, 3);
                    }
                    break;
                }
                case 3:{
                    if (imageUri != null) {
                        mAvatarProgress.setAnimationSeek(1f);
                        mAvatarProgress.setVisibility(View.VISIBLE);
                        mAvatarProgress.start();
                        presenter.uploadAvatar(imageUri);
                    }
                    break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks an external crop activity for a square 1:1 JPEG of outputX by outputY written into
     * imageUri. Because return-data is false, the image does not come back in the result intent,
     * and the result arrives under requestCode.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showMessageCount(Integer count) {
        // A count of zero or below hides the badge, and 3 shows "3". The Integer is unboxed here,
        // so a null count would throw.
        if(count <= 0){
            messageBadge.setText("0");
            messageBadge.hide();
        }else{
            messageBadge.setText(String.valueOf(count));
            messageBadge.show();
        }
    }

    @Override
    public void showBalanceError(String message) {
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showPaymentUrl(String url) {
        // Ends the spinner started by startJiFen before opening the returned URL in
        // WebViewActivity under the title 转一转.
        mAvatarProgress.stop();
        mAvatarProgress.setAnimationSeek(0f);
        mAvatarProgress.setVisibility(View.INVISIBLE);
        startActivity(WebViewActivity.newIntent(getActivity(), "转一转", url));
    }
}
