/*
 * Shows the logged-in customer's profile (name, contact, mobile, shipping address, wallet, points
 * and avatar) and links to the order, wallet, consumption, points, shake and settings screens.
 * Data starts from the application's cached mUser; query() then fetches getCustomerInfo over RPC,
 * replaces the single stored UserEntity row and refills the views. Changing the avatar chains
 * camera or gallery, a crop step that writes to imageUri, an uploadLogo call carrying the file as
 * Base64, and an updateLogo call that records the returned URL. Local broadcasts set loadAgain so
 * the next lazyLoad refreshes, or clear the fields on logout.
 */
package com.talbeno.caidi.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.activity.BaseActivity;
import com.talbeno.caidi.activity.ConsumeActivity;
import com.talbeno.caidi.activity.LoginActivity;
import com.talbeno.caidi.activity.MyOrderActivity;
import com.talbeno.caidi.activity.MyPointsActivity;
import com.talbeno.caidi.activity.MyWalletActivity;
import com.talbeno.caidi.activity.PreferencesActivity;
import com.talbeno.caidi.activity.ShakeHbActivity;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.UserEntity;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.rpc.util.Base64;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.ImageFileUtil;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.MyImageView;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.UUID;

public class MyInfoFragment extends LazyFragment {
	/**
	 * Cached so the layout is inflated and wired only once; later onCreateView calls return this
	 * same view.
	 */
	private View rootView;
	SuperSwipeRefreshLayout swipeRefreshLayout;
	HeadLoadingLayout mHeadLoadingLayout;
	TextView mName, mUserName,mMobile, mAddress, mWallet, mPoints;
	MyImageView mLogo;
	private TextView mOrderList,mNoPay,mUnShiped,mShiped,mUnAply,mFinish;
	private RelativeLayout callDutyLayout;
	private Button mLogout;
	private LinearLayout mWalletLayout,mConsumeLayout,mPonintsLayout,mShakeLayout;
	private RefreshReceiver receiver;
	private ImageView mSetting;
	
	/**
	 * isPrepared becomes true once the view is built; loadOnce guards the one-time setup in
	 * lazyLoad; loadAgain asks the next lazyLoad to call query() once.
	 */
	private boolean isPrepared = false;
	private boolean loadOnce = true;
	boolean loadAgain = false;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Target file shared by the camera capture, the crop output, the decode in TAKE_RESULT and the
	 * temp-file delete in updateRPCCallback.
	 */
	Uri imageUri;
	/**
	 * Request codes that chain camera or gallery into crop, then into the TAKE_RESULT handling
	 * below.
	 */
	private static final int TAKE_CAMERA = 0x01;
	private static final int TAKE_PHOTO = 0x02; // 图库
	private static final int TAKE_RESULT = 0x03; // 结果
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every branch, but super.onActivityResult is still
		// called below.
		if (resultCode == BaseActivity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_CAMERA: // 拍照事件
				if (imageUri != null) {
					// The avatar dimensions become the crop's outputX/outputY in pixels.
					int imageWidth = getResources().getDimensionPixelSize( R.dimen.avatar_width);
					int imageHeight = getResources().getDimensionPixelSize( R.dimen.avatar_height);
					cropImageUri(imageUri,  imageWidth, imageHeight,TAKE_RESULT);
				}
				break;
			case TAKE_PHOTO: // 选择图片事件
				// The gallery returns the chosen picture's URI; it is only the crop source, since
				// the crop writes to imageUri, which the gallery branch of showAlert2 prepared.
				Uri uri = data.getData();
				if (uri != null) {
					int imageWidth = getResources().getDimensionPixelSize( R.dimen.avatar_width);
					int imageHeight = getResources().getDimensionPixelSize( R.dimen.avatar_height);
					cropImageUri(uri,  imageWidth, imageHeight,TAKE_RESULT);
				}
				break;
			case TAKE_RESULT: // 结果
				if (imageUri != null) {
					// Reads the file the crop step wrote through EXTRA_OUTPUT, shows it at once,
					// then starts the upload.
					Bitmap bmp = decodeUriAsBitmap(imageUri);
					mLogo.setImageBitmap(bmp);
					//上传图片到服务器上
					uploadUserAvatar(imageUri);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_myinfo, container, false);
			initView();
            // Both flags are set so the first visible lazyLoad issues a query.
            isPrepared = true;
            loadAgain = true;
		}
		// A reused rootView may still be attached to the previous container; Android throws if a
		// view with a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only if lazyLoad ever ran its one-time block, so it may be null
		// here.
		if (receiver != null) {
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Running lazyLoad on every resume lets a LOGIN or SHAKE broadcast received while away
		// trigger one refresh on return.
		lazyLoad();
	}
	@Override
	protected void lazyLoad() {
		// Does nothing until the view exists and the fragment is visible (isVisible comes from the
		// parent class).
		if (!isPrepared || !isVisible) return;
        if (loadOnce) {
        	// initView turned target scrolling off; it is switched on 100 ms later, and the
        	// receiver is registered, only on the first qualifying call.
        	new Handler().postDelayed(new Runnable(){  
                public void run() {
                	swipeRefreshLayout.setTargetScrollWithLayout(true);
                }  
              },100);
        	registerBroadcastReceiver();
            loadOnce = false;
        }
        
        // Clearing the flag after query() makes each request for a reload produce a single fetch.
        if (loadAgain){
			query();
			loadAgain = false;
		}
	}
	
	/** 查询客户信息 */
	public void query() {
		// Each request gets a random UUID sequence; the payload is the customer id, or 0L when no
		// user is cached.
		final RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
				request.setData(new Object[]{
					CaidiApplication.getInstance().mUser.getCustomerId()
				});
			}else{
				request.setData(new Object[]{0L});
			}
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int result = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST,RequestMethod.getCustomerInfo);
		// A return value of 0 means the request was sent, so the loading dialog is shown; any
		// other value ends a running pull-to-refresh here because no callback will do it.
		if (result == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		}else{
			if (swipeRefreshLayout.isRefreshing()){
				mHeadLoadingLayout.stopRefreshing();
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}
	/**
	 * Called off the UI thread; it hops to the UI thread and returns if the fragment has no
	 * activity anymore.
	 */
	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {

		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The dialog and refresh header are reset before the result code is checked,
					// so success and failure both end the spinner.
					mLoadingDialog.dismiss();
					if (swipeRefreshLayout.isRefreshing()){
						mHeadLoadingLayout.stopRefreshing();
						swipeRefreshLayout.setRefreshing(false);
					}
					if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
						try {
							CustomerEntity entity=JSON.parseObject(response.getData(),CustomerEntity.class);
							// The response lacks a token, so the token is carried over from the
							// current mUser into the new record.
							UserEntity user =new UserEntity();
							user.setName(entity.getName());
							user.setCustomerId(entity.getCid());
							user.setToken(CaidiApplication.getInstance().mUser.getToken());
							user.setContentName(entity.getContactName());
							user.setMobile(entity.getPhone1());
							user.setShipAddress(entity.getShippingAddress());
							user.setWallet(entity.getWalletBalance().toString());
							user.setPoints(NumberFormatUtil.format(entity.getMemberPoints(), "0"));
							user.setLogourl(entity.getLogoUrl());
							// Province, city and district are copied only when the response
							// includes an address object.
							if (CommonUtils.isNotNull(entity.getAddress())) {
								user.setProvince(entity.getAddress().getProvince());
								user.setCity(entity.getAddress().getCity());
								user.setDistrict(entity.getAddress().getDistrict());
							}
							//保存到本地数据库
							CaidiApplication.getInstance().db.deleteAll(UserEntity.class);
							CaidiApplication.getInstance().db.saveBindingId(user);
							CaidiApplication.getInstance().getLoginUser();
							mName.setText(CaidiApplication.getInstance().mUser.getName());
							mUserName.setText(CaidiApplication.getInstance().mUser.getContentName());
							mMobile.setText(CaidiApplication.getInstance().mUser.getMobile());
							mAddress.setText(CaidiApplication.getInstance().mUser.getShipAddress());
							mWallet.setText(CaidiApplication.getInstance().mUser.getWallet()+"元");
							mPoints.setText(CaidiApplication.getInstance().mUser.getPoints());
							//图片
							if(CommonUtils.isEmpty(CaidiApplication.getInstance().mUser.getLogourl())){
								mLogo.setImageResource(R.mipmap.ic_customer_logo);
							}else{
								String path="";
								// A logo value without "http" is a relative path and gets the
								// GETPICTURE base path prepended, e.g. "img/a.jpg" becomes that
								// base plus "img/a.jpg"; full URLs are used as they are.
								if (user.getLogourl()!=null && !user.getLogourl().contains("http")) {
									path=CaidiApplication.getInstance()
											.getRequestPath(RequestType.GETPICTURE);
									path +=user.getLogourl();
								}else{
									path=user.getLogourl();
								}
								mBitmapUtils.display(mLogo, path);
							}
						} catch (Exception e) {
							CaidiApplication.getInstance().showToast("请稍后重试.");
						}
					}else{
						CaidiApplication.getInstance().showToast(response.getResultMessage());
					}
				}
			});
		}
	};
	
	/**
	 * Registers on the application's LocalBroadcastManager for the login, logout and shake
	 * actions; called once from lazyLoad.
	 */
	private void registerBroadcastReceiver() {
		receiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadAction.LOGIN_ACTION);
		filter.addAction(BroadAction.LOGOUT_ACTION);
		filter.addAction(BroadAction.SHAKE_ACTION);
		CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
	}
	/**
	 * 广播接收类
	 */
	public class RefreshReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Login and shake only mark the data stale, so the fetch waits for the next lazyLoad;
			// logout clears every field and the logo at once.
			if (BroadAction.LOGIN_ACTION.equals(action)) {
				loadAgain = true;
			}else if (BroadAction.LOGOUT_ACTION.equals(action)){
				mName.setText("");
				mUserName.setText("");
				mMobile.setText("");
				mAddress.setText("");
				mWallet.setText("");
				mPoints.setText("");
				mLogo.setImageResource(R.mipmap.ic_customer_logo);
			}else if (BroadAction.SHAKE_ACTION.equals(action)) {
		    	loadAgain = true;
			}
		}
	}
	
	private void initView() {
		// Only pull-to-refresh is enabled, using the custom loading header; a refresh calls
		// query(), whose callback stops the header.
		swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
		swipeRefreshLayout.pullRefreshEnabled = true;
        swipeRefreshLayout.pushLoadMoreEnabled = false;
        swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(false);
        swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
			// Set on pull cancel and reset on pull start, so distance updates after a cancel do
			// not move the header until a new pull begins.
			boolean tag =false;
			
			@Override
			public void onRefresh() {
				mHeadLoadingLayout.startRefreshing();
				query();
			}

			@Override
			public void onPullEnable(boolean enable) {
			}

			@Override
			public void onPullDistance(int distance) {
				if (!tag) {
					mHeadLoadingLayout.setPullDistance(distance);
				}
			}

			@Override
			public void onPullCancel() {
				tag =true;
			}

			@Override
			public void onPullStart() {
				tag =false;
			}
		});
		
		mName = (TextView) rootView.findViewById(R.id.tv_customer);
		mUserName = (TextView) rootView.findViewById(R.id.tv_name);
		mMobile = (TextView) rootView.findViewById(R.id.tv_mobile);
		mAddress = (TextView) rootView.findViewById(R.id.tv_address);
		mOrderList = (TextView) rootView.findViewById(R.id.tv_orderlist);
		mNoPay = (TextView) rootView.findViewById(R.id.tv_nopay);
		mUnShiped = (TextView) rootView.findViewById(R.id.tv_unshiped);
		mShiped = (TextView) rootView.findViewById(R.id.tv_shiped);
		mUnAply = (TextView) rootView.findViewById(R.id.tv_unaply);
		mFinish = (TextView) rootView.findViewById(R.id.tv_finish);
		callDutyLayout=(RelativeLayout) rootView.findViewById(R.id.call_duty);
		// Confirms first, then opens the dialer with a tel: URI built from the service_phone
		// string; ACTION_DIAL only prefills the number.
		callDutyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("提示")
					.setMessage("想修改个人信息请联系客服(400-000-0000)，确认联系客服？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse("tel:" + getString(R.string.service_phone));
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
							}
					})
					.setNegativeButton("取消", null)
					.create()
					.show();
			}
		});
		
		// The "index" extra picks MyOrderActivity's starting tab: the full list and the unpaid
		// entry both use 0, then 1 to 4 for the remaining statuses in the order below.
		mOrderList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",0);
				startActivity(intent);
			}
		});
		mNoPay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",0);
				startActivity(intent);
			}
		});
		mUnShiped.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",1);
				startActivity(intent);
			}
		});
		mShiped.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",2);
				startActivity(intent);
			}
		});
		mUnAply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",3);
				startActivity(intent);
			}
		});
		mFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("index",4);
				startActivity(intent);
			}
		});
		mLogout = (Button) rootView.findViewById(R.id.bu_logout);
		mLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlert();
			}
		});
		// Layout ids map to screens: layout_2 wallet, layout_4 consumption, layout_1 points,
		// layout_5 shake.
		mWalletLayout = (LinearLayout) rootView.findViewById(R.id.layout_2);
		mWalletLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MyWalletActivity.class);
				startActivity(intent);
			}
		});
		
		mConsumeLayout = (LinearLayout) rootView.findViewById(R.id.layout_4);
		mConsumeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ConsumeActivity.class);
				startActivity(intent);
			}
		});
		mPonintsLayout = (LinearLayout) rootView.findViewById(R.id.layout_1);
		mPonintsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MyPointsActivity.class);
				startActivity(intent);
			}
		});
		mShakeLayout = (LinearLayout) rootView.findViewById(R.id.layout_5);
		mShakeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ShakeHbActivity.class);
				startActivity(intent);
			}
		});
		mSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
		mSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),PreferencesActivity.class);
				startActivity(intent);
			}
		});
		
		mLogo = (MyImageView) rootView.findViewById(R.id.iv_icon);
		mLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlert2();
			}
		});
		
		// The wallet balance is shown in the view with id tv_bak_mobile.
		mWallet = (TextView) rootView.findViewById(R.id.tv_bak_mobile);
		mPoints = (TextView) rootView.findViewById(R.id.tv_mypoints);
		// Initial contents come from the cached mUser before any query; the wallet gets the "元"
		// suffix as in the query callback.
		mName.setText(CaidiApplication.getInstance().mUser.getName());
		mUserName.setText(CaidiApplication.getInstance().mUser.getContentName());
		mMobile.setText(CaidiApplication.getInstance().mUser.getMobile());
		mAddress.setText(CaidiApplication.getInstance().mUser.getShipAddress());
		mWallet.setText(CaidiApplication.getInstance().mUser.getWallet()+"元");
		mPoints.setText(CaidiApplication.getInstance().mUser.getPoints());
		//图片
		if(CommonUtils.isEmpty(CaidiApplication.getInstance().mUser.getLogourl())){
			mLogo.setImageResource(R.mipmap.ic_customer_logo);
		}else{
			// A logo URL without "http" is prefixed with the GETPICTURE base path, as in query().
			String path=CaidiApplication.getInstance().mUser.getLogourl();
			if (!path.contains("http")) {
				path=CaidiApplication.getInstance()
						.getRequestPath(RequestType.GETPICTURE) + path;
			}
			mBitmapUtils.display(mLogo, path);
		}
	}
	/**
	 * On confirmation it removes stored user rows, drops mUser, empties the category, product and
	 * cart caches and blanks the saved data and server address, then broadcasts LOGOUT_ACTION and
	 * opens LoginActivity.
	 */
	final void showAlert() {//退出登陆
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("退出登录");
		builder.setMessage("是否退出登录?");

		// add a button
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 删除本地信息缓存, // 删除全局id缓存
				try {
					CaidiApplication.getInstance().db.deleteAll(UserEntity.class);
					CaidiApplication.getInstance().mUser = null;
					
					CaidiApplication.getInstance().categoryMap.clear();
					CaidiApplication.getInstance().categoryList.clear();
					CaidiApplication.getInstance().productEntityList.clear();
					CaidiApplication.getInstance().cartItemEntityMap.clear();
					
					CaidiApplication.getInstance().saveData("");
					CaidiApplication.getInstance().setServerAddress("");
				} catch (DbException e) {
					CaidiApplication.getInstance().showToast("请稍后重试.");
					return;
				}
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(BroadAction.LOGOUT_ACTION);
				CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
				// 调回登录界面
				Intent intent1 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent1);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}
	
	/**
	 * Lets the user choose camera or gallery as the avatar source; both set imageUri to a new .jpg
	 * path first because the crop step writes there.
	 */
	final void showAlert2() {//上传图片弹窗
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("图片上传");
		builder.setMessage("选择图片获取方式");
		// add a button
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final BaseActivity activity=(BaseActivity)getActivity();
				// The camera starts only when the activity reports camera hardware, external space
				// and free RAM; otherwise the tap does nothing.
				if (activity.hasCameraHardware() && activity.externalDiskSpaceAvailable() && activity.isRAMAvailable()) {
					dialog.dismiss();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String path = ImageFileUtil.createFilePath(activity.getApplicationContext(), ".jpg");
					imageUri = Uri.fromFile(new File(path));
					intent.putExtra("orientation", 90);
					// With EXTRA_OUTPUT the camera writes the full photo to imageUri, which
					// TAKE_CAMERA then crops in place.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, TAKE_CAMERA);
				}
			}
		});
		builder.setNegativeButton("图库", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 接下来进行裁剪
				String path = ImageFileUtil.createFilePath(getActivity().getApplicationContext(), ".jpg");
				imageUri = Uri.fromFile(new File(path));
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType(IMAGE_UNSPECIFIED);
				// 开启一个带有返回值的Activity，请求码为TAKE_PHOTO
				startActivityForResult(intent, TAKE_PHOTO);
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}
	/**
	 * Requests a square (1:1) crop of the given size from the system crop action; with return-data
	 * false the JPEG goes to imageUri rather than the result intent, which is why TAKE_RESULT
	 * decodes that file.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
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
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the URI through the content resolver and decodes it; returns null when the file is
	 * missing or the stream cannot be decoded, and the stream is closed in every case.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/** 更新头像地址 */
	public void updateUserAvatar(String logoUrl) {
		final RPCRequest rpcRequest = new RPCRequest();
		rpcRequest.setSequence(UUID.randomUUID().toString());
		try {
			if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
				rpcRequest.setData(new Object[]{
						CaidiApplication.getInstance().mUser.getMobile(),
						logoUrl
				});
			}else{
				CaidiApplication.getInstance().showToast("请先注册登陆.");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int sendResult = CaidiApplication.getInstance().sendRpcRequest(rpcRequest, updateRPCCallback, RequestType.SECONDTEST,RequestMethod.updateLogo);
		if (sendResult == 0 && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}
	/**
	 * Called off the UI thread. On success the new URL goes into the first stored UserEntity, it
	 * is saved, getLoginUser() is called and the local temp image is deleted.
	 */
	private HttpRpcCallback updateRPCCallback = new HttpRpcCallback(getActivity()) {
		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			mLoadingDialog.dismiss();
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				try {
					String logoUrl=JSON.parseObject(response.getData(),String.class);
					UserEntity user=CaidiApplication.getInstance().db.findFirst(UserEntity.class);
					user.setLogourl(logoUrl);
					CaidiApplication.getInstance().db.saveOrUpdate(user);
					CaidiApplication.getInstance().getLoginUser();
					if(imageUri!=null){//删除本地临时图片
						// imageUri is a file: URI, so it is turned into a java.net.URI and then a
						// File for the delete.
						File oldImg=new File(new URI(imageUri.toString()));
						if(oldImg.exists())
							oldImg.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CaidiApplication.getInstance().showToast("请稍后重试.");
				}
			}
			
			// A server error toasts directly; every other outcome, including success, toasts the
			// server's result message on the UI thread.
			if (ResultCode.RESPONSE_ERROR_SERVER.equals(response.getResultCode())) {
				CaidiApplication.getInstance().showToast("服务器异常");
			} else if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mLoadingDialog.dismiss();
						if (!ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
							CaidiApplication.getInstance().showToast(response.getResultMessage());
						}else{
							CaidiApplication.getInstance().showToast(response.getResultMessage());
						}
					}
				});
			}
		}
	};
	
	/** 上传头像 */
	public void uploadUserAvatar(Uri uri) {
		final RPCRequest rpcRequest = new RPCRequest();
		rpcRequest.setSequence(UUID.randomUUID().toString());
		try {
			if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
				String logoBase64=Base64.encodeFromFile(uri.getPath());
				rpcRequest.setData(new Object[]{
						CaidiApplication.getInstance().mUser.getMobile(),
						logoBase64
				});
			}else{
				CaidiApplication.getInstance().showToast("请先注册登陆.");
				return;
			}
		} catch (JsonProcessingException | FileNotFoundException e1) {
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		} catch (IOException e1) {
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int sendResult = CaidiApplication.getInstance().sendRpcRequest(rpcRequest, uploadRPCCallback, RequestType.LOGIN,RequestMethod.uploadLogo);
		if (sendResult == 0 && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * On success the returned logo URL is passed to updateUserAvatar on the UI thread, linking
	 * upload and update; other result codes only close the dialog.
	 */
	private HttpRpcCallback uploadRPCCallback = new HttpRpcCallback(getActivity()) {
		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			mLoadingDialog.dismiss();
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				try {
					final String logoUrl=JSON.parseObject(response.getData(),String.class);
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateUserAvatar(logoUrl);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					CaidiApplication.getInstance().showToast("请稍后重试.");
					
				}
			}
		}
	};
}
