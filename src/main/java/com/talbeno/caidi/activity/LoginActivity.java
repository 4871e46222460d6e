/*
 * Signs a customer in through two RPC requests in a row. A login click checks the mobile and
 * password fields, then getURL asks for a server address keyed by the mobile number. Its callback
 * stores that address in the application singleton and calls doLogin, which sends the mobile
 * number with an encrypted credential. The login callback rebuilds the stored user, the common
 * product list and the cart quantity map, starts push, broadcasts a login action and closes the
 * screen. The shared loading dialog is shown while a request is in flight and dismissed in each
 * callback.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CartItemEntity;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.LoginEntity;
import com.talbeno.caidi.entity.UserEntity;
import com.talbeno.caidi.push.PushConfig;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.UUID;

public class LoginActivity extends ReceiverActivity {
	
	/**
	 * 手机号
	 */
	@ViewInject(R.id.et_mobile)
	private EditText mMobile;
	
	/**
	 * 密码
	 */
	@ViewInject(R.id.et_password)
	private EditText mPassword;
	
	/******网络请求start******/
	
	private	HttpRpcCallback urlRPCCallback = new HttpRpcCallback(this) {
		@Override
		public void runOnUiThread(RPCResponse response) {
			// Dismissed before the result check, so the dialog closes whether the request
			// succeeded or not.
			mLoadingDialog.dismiss();
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				try {
					// The data is read as a plain JSON string. An empty result shows the server's
					// message, and a parse exception shows a generic retry toast.
					String resp = JSON.parseObject(response.getData(), String.class);
					if (!TextUtils.isEmpty(resp)) {
						// The address is stored before doLogin is called, so it is in place when
						// the second request is sent.
						CaidiApplication.getInstance().saveData(resp);
						CaidiApplication.getInstance().setServerAddress(resp);
						doLogin();
					} else {
						CaidiApplication.getInstance().showToast(response.getResultMessage());
					}
				} catch (Exception e) {
					CaidiApplication.getInstance().showToast("请稍后重试.");
				}
			}
		}
	};
	
	private HttpRpcCallback loginRPCCallback = new HttpRpcCallback(this) {
		@Override
		public void runOnUiThread(RPCResponse response) {
				// Dismissed first, as in the address callback, so every outcome closes the dialog.
				mLoadingDialog.dismiss();
			if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
				Intent intent;
				try {
					// Any null along this chain, such as the customer entity, wallet balance or
					// member points, throws. The catch below then shows a retry toast and returns
					// without broadcasting or finishing.
					LoginEntity resp = JSON.parseObject(response.getData(), LoginEntity.class);
					CustomerEntity customerEntity = resp.getCustomerEntity();
					UserEntity user = new UserEntity();
					user.setName(customerEntity.getName());
					user.setCustomerId(customerEntity.getCid());
					user.setToken(customerEntity.getToken());
					user.setContentName(customerEntity.getContactName());
					user.setMobile(customerEntity.getPhone1());
					user.setShipAddress(customerEntity.getShippingAddress());
					user.setWallet(customerEntity.getWalletBalance().toString());
					// longValue drops any fraction, so 12.7 points become 12 before formatting
					// with the pattern "0".
					user.setPoints(NumberFormatUtil.format(customerEntity.getMemberPoints().longValue(), "0"));
					user.setLogourl(customerEntity.getLogoUrl());
					// The address block is optional. Without it, province, city and district stay
					// unset on the saved user.
					if (CommonUtils.isNotNull(customerEntity.getAddress())) {
						user.setProvince(customerEntity.getAddress().getProvince());
						user.setCity(customerEntity.getAddress().getCity());
						user.setDistrict(customerEntity.getAddress().getDistrict());
					}
					// Every stored UserEntity row is deleted before the new user is saved, so only
					// the freshly logged-in user remains.
					CaidiApplication.getInstance().db.deleteAll(UserEntity.class);
					CaidiApplication.getInstance().db.saveBindingId(user);
					CaidiApplication.getInstance().getLoginUser();
					
					// Clearing and refilling keeps the same list object and replaces its contents
					// instead of assigning a new list.
					CaidiApplication.getInstance().productEntityList.clear();
					CaidiApplication.getInstance().productEntityList.addAll(resp.getCommounProductList());
					
					// The map is keyed by product cid and holds the cart total as an int, so 3.0
					// becomes 3. If two items share a product id, the later item's total wins.
					CaidiApplication.getInstance().cartItemEntityMap.clear();
					for (CartItemEntity cartItemEntity : resp.getCartItemList()) {
						CaidiApplication.getInstance().cartItemEntityMap.put(cartItemEntity.getProduct().getCid(), cartItemEntity.getTotal().intValue());
					}
					
					// Push starts only after all state above is saved. A failure here also falls
					// into the catch and skips the broadcast.
					PushManager.startWork(LoginActivity.this.getApplicationContext(), 
							0, 
							PushConfig.getMetaValue(LoginActivity.this, "api_key"));
				} catch (Exception e) {
					CaidiApplication.getInstance().showToast("请稍后重试.");
					return ;
				}
				// Reached only when every step in the try succeeded, so listeners of the login
				// broadcast see the updated user, products and cart.
				intent = new Intent();
				intent.setAction(BroadAction.LOGIN_ACTION);
				CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
				CaidiApplication.getInstance().showToast(response.getResultMessage());
				LoginActivity.this.finish();
				return;
			}
			// A result that is not done shows the server's message, and the screen stays open for
			// another attempt.
			CaidiApplication.getInstance().showToast(response.getResultMessage());
		}
	};
	
	/**
	 * First step of login. It sends only the trimmed mobile number, and the dialog is shown only
	 * when sendRpcRequest returns 0.
	 */
	private void getURL() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			request.setData(new Object[]{
					mMobile.getText().toString().trim()});
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int resultCode = CaidiApplication.getInstance().sendRpcRequest(request, urlRPCCallback,
				RequestType.LOGIN, RequestMethod.getCityServerAddress);
		if (resultCode == 0) {
			if (!mLoadingDialog.isShowing())
			mLoadingDialog.show();
		}
	}
	
	/**
	 * Encrypts the trimmed mobile number joined with the untrimmed password: mobile " 12345 " and
	 * password "abc" give "12345abc". Both the mobile and the encrypted value are sent to the
	 * login method.
	 */
	final void doLogin() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			String pwd = EncryptUtil.encrypt(mMobile.getText().toString().trim()+mPassword.getText().toString());
			request.setData(new Object[]{
					mMobile.getText().toString().trim(), 
					pwd});
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int resultCode = CaidiApplication.getInstance().sendRpcRequest(request, loginRPCCallback,
				RequestType.SECONDTEST, RequestMethod.login);
		if (resultCode == 0) {
			if (!mLoadingDialog.isShowing())
			mLoadingDialog.show();
		}
	}

	
	/******网络请求end******/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);

		// Pre-fills the mobile field from the phone the application already holds, so a returning
		// user types only the password.
		String phone = CaidiApplication.getInstance().getUserPhone();
		if (!TextUtils.isEmpty(phone)) {
			mMobile.setText(phone);
		}
	}
	
	/**
	 * Checks the fields in order: mobile present, mobile format valid, password present. It stops
	 * at the first failure, shows a toast and focuses that field. The mobile is checked untrimmed
	 * here but trimmed when sent.
	 */
	private boolean pass() {
		if (CommonUtils.isEmpty(mMobile.getText().toString())) {
			CaidiApplication.getInstance().showToast("手机号码必填.");
			mMobile.requestFocus();
		} else {
			if (!CaidiApplication.getInstance().isMobile(mMobile.getText().toString())) {
				CaidiApplication.getInstance().showToast("手机格式不正确.");
				mMobile.requestFocus();
			} else {
				if (CommonUtils.isEmpty(mPassword.getText().toString())) {
					CaidiApplication.getInstance().showToast("密码必填.");
					mPassword.requestFocus();
				} else {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Only validation and the address request start here. The actual login request is sent from
	 * the address callback.
	 */
	@OnClick(R.id.btn_login)
	private void loginButtonClick(View view) {
		if (pass())
			getURL();
	}
	
	@OnClick(R.id.tv_register)
	private void registerTextViewClick(View view) {
		startActivity(new Intent(this, RegisterActivity.class));
	}
	
	@OnClick(R.id.tv_forget)
	private void forgetTextViewClick(View view) {
		startActivity(new Intent(this, ForgetPasswordActivity.class));
	}
	
	@OnClick(R.id.iv_back)
	public void back(View v) {
		finish();
	}
		
	@OnClick(R.id.iv_settings)
	public void setting(View v) {
		startActivity(new Intent(LoginActivity.this, PreferencesActivity.class));
	}
	
}
