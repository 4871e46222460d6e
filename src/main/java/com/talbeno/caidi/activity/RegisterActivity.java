/*
 * Registration screen for a store customer. onCreate wires the views and calls query(). The reply
 * is turned into a province → city → district tree of OperatorEntity. The province adapter gets
 * that tree, and the spinner selection listeners pass each level's children down to the next
 * adapter. The SMS button checks the mobile number, switches the server address to the selected
 * district's URL, and sends sendSMS. The register button checks every field, then doRegister sends
 * createCustomer. Every request shows mLoadingDialog once sent, and its callback dismisses it;
 * while checkTag is true, both actions are refused.
 */
package com.talbeno.caidi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.OperatorAdapter;
import com.talbeno.caidi.entity.AddressEntity;
import com.talbeno.caidi.entity.CityCode;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.SmsContentObserver;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;
import com.talbeno.caidi.widget.TouchCheckBox;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegisterActivity extends BaseActivity {

  @ViewInject(R.id.main_swipe)
  SuperSwipeRefreshLayout swipeRefreshLayout;
  /**
   * Created in onCreate rather than injected; it is the pull-refresh header, and both
   * queryRPCCallback and query() stop it when a load ends.
   */
  HeadLoadingLayout mHeadLoadingLayout;

  @ViewInject(R.id.et_mobile)
  private EditText mMobile;

  @ViewInject(R.id.et_validate)
  private EditText mValidate;

  @ViewInject(R.id.et_password)
  private EditText mPassword;

  @ViewInject(R.id.et_repassword)
  private EditText mRepassword;

  @ViewInject(R.id.et_customer)
  private EditText mCustomer;

  @ViewInject(R.id.et_contact)
  private EditText mContact;

  @ViewInject(R.id.et_bak_mobile)
  private EditText mBakMobile;

  @ViewInject(R.id.sp_pro)
  private Spinner mProvince;

  @ViewInject(R.id.sp_city)
  Spinner mCity;

  @ViewInject(R.id.sp_dis)
  Spinner mDistrict;

  OperatorAdapter mProvinceAdapter;
  OperatorAdapter mCityAdapter;
  OperatorAdapter mDistrictAdapter;

  @ViewInject(R.id.et_customer_address)
  EditText mAddress;

  @ViewInject(R.id.et_send_address)
  EditText mSendAddress;

  @ViewInject(R.id.tv_customer)
  private TextView mCustomerTv;

  @ViewInject(R.id.tv_title_contact)
  private TextView mTitleContactTv;

  @ViewInject(R.id.tv_title_validate)
  private TextView mTitleValidateTv;

  @ViewInject(R.id.cb_check)
  public TouchCheckBox mTouchCheckBox;
  @ViewInject(R.id.toast_content)
  private TextView toastConnect;

  /**
   * Holds the inverse of the agreement box: true means the box is unchecked. It starts false
   * because init() checks the box, and pass() refuses every action while it is true.
   */
  boolean checkTag = false;

  /**
   * Created and registered in init() with the validation-code field, and unregistered in
   * onDestroy; it must stay registered only for the activity's lifetime.
   */
  SmsContentObserver getSMSUtils;

  /**
   * Handles the sendSMS reply. It only dismisses the dialog and shows the server's message,
   * whether the call succeeded or failed; no screen state changes.
   */
  private HttpRpcCallback registerSMSRPCCallback = new HttpRpcCallback(this) {
    @Override
    public void runOnUiThread(RPCResponse rpcResponse) {
      mLoadingDialog.dismiss();
      CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
    }
  };

  /**
   * Handles the createCustomer reply. The activity is finished only on RESPONSE_DONE. The toast
   * still runs afterwards because finish() does not stop execution, so the server message is shown
   * in every case.
   */
  private HttpRpcCallback registerRPCCallback = new HttpRpcCallback(this) {
    @Override
    public void runOnUiThread(RPCResponse rpcResponse) {
      mLoadingDialog.dismiss();
      if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {
        finish();
      }
      CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
    }
  };

  /**
   * Handles the getCityList reply from both the first load and pull-to-refresh. It first stops the
   * refresh header if it is spinning, so a failed reply cannot leave it running.
   */
  private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {

    @Override
    public void runOnUiThread(RPCResponse rpcResponse) {
      if (swipeRefreshLayout.isLoading()) {
        mHeadLoadingLayout.stopRefresh();
        swipeRefreshLayout.setRefreshing(false);
      }
      mLoadingDialog.dismiss();

      if (ResultCode.RESPONSE_DONE.equals(rpcResponse.getResultCode())) {
        try {
          // getN() gives a node's name and getS() its children at every level, while only
          // districts copy getU() into url. For example, one province with two cities of three
          // districts each yields a list of one province, two city sub-entities and six district
          // leaves.
          List<CityCode> cityCodeList =
              JSON.parseArray(rpcResponse.getData(), CityCode.class);
          List<OperatorEntity> provinceList = new ArrayList<>();
          for (CityCode provi : cityCodeList) {
            OperatorEntity eprovi = new OperatorEntity();
            eprovi.setName(provi.getN());
            for (CityCode city : provi.getS()) {
              OperatorEntity ecity = new OperatorEntity();
              ecity.setName(city.getN());
              for (CityCode dist : city.getS()) {
                OperatorEntity edist = new OperatorEntity();
                edist.setName(dist.getN());
                edist.setUrl(dist.getU());
                ecity.getSubEntity().add(edist);
                Log.e("+++++++++", dist.getN());
                Log.e("+++++++++", dist.getN());
              }
              eprovi.getSubEntity().add(ecity);
            }
            provinceList.add(eprovi);
          }
          // Only the province adapter is filled here; the city and district adapters are filled by
          // the selection listeners set up in onCreate.
          mProvinceAdapter.setData(provinceList);
          mProvinceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
          CaidiApplication.getInstance().showToast("请稍后重试.");
        }
      } else {
        CaidiApplication.getInstance().showToast(rpcResponse.getResultMessage());
      }
    }
  };

  /**
   * Called only after pass(createCustomer) succeeds, so every field and all three spinner
   * selections are known to be present. The method builds one CustomerEntity with a nested
   * AddressEntity and sends it as the single request argument.
   */
  private void doRegister() {
    RPCRequest rpcRequest = new RPCRequest();
    rpcRequest.setSequence(UUID.randomUUID().toString());
    CustomerEntity customerEntity = new CustomerEntity();
    customerEntity.setName(mCustomer.getText().toString().trim());
    String mobile = mMobile.getText().toString().trim();
    String password = mPassword.getText().toString();
    // The value encrypted is the trimmed mobile followed by the untrimmed password. For example,
    // mobile "13800000000" and password "abc" give encrypt("13800000000abc"). Changing the order
    // or trimming would give a different value for the same input.
    customerEntity.setPassword(EncryptUtil.encrypt(mobile + password));
    customerEntity.setContactName(mContact.getText().toString().trim());
    customerEntity.setPhone1(mobile);
    customerEntity.setPhone2(mBakMobile.getText().toString().trim());
    customerEntity.setSmsCode(mValidate.getText().toString());
    AddressEntity addressEntity = new AddressEntity();
    // These casts assume the spinner adapters hold OperatorEntity items. Only the names are sent,
    // not the district url.
    addressEntity.setProvince(((OperatorEntity) mProvince.getSelectedItem()).getName());
    addressEntity.setCity(((OperatorEntity) mCity.getSelectedItem()).getName());
    addressEntity.setDistrict(((OperatorEntity) mDistrict.getSelectedItem()).getName());
    addressEntity.setAddress(mAddress.getText().toString().trim());

    // The coordinates are fixed strings, not read from any location source.
    addressEntity.setLatitude("1.001");
    addressEntity.setLongitude("2.002");
    customerEntity.setAddress(addressEntity);
    customerEntity.setShippingAddress(mSendAddress.getText().toString().trim());
    try {
      // If setting the data throws, the request is dropped with a toast before anything is sent or
      // any dialog is shown.
      rpcRequest.setData(new Object[]{customerEntity});
    } catch (Exception e) {
      e.printStackTrace();
      CaidiApplication.getInstance().showToast("请稍后重试.");
      return;
    }
    // A return of 0 from sendRpcRequest means the request went out; only then is the dialog shown,
    // and only if it is not already visible. Any other value does nothing more here.
    if (0 == CaidiApplication.getInstance()
        .sendRpcRequest(rpcRequest, registerRPCCallback, RequestType.SECONDTEST,
            RequestMethod.createCustomer) && !this.mLoadingDialog.isShowing()) {
      this.mLoadingDialog.show();
    }
  }

  private void doRegisterSMS() {
    RPCRequest rpcRequest = new RPCRequest();
    rpcRequest.setSequence(UUID.randomUUID().toString());
    String mobile = mMobile.getText().toString().trim();

    /** 选取区县后,自动获取域名 **/
    OperatorEntity district = (OperatorEntity) mDistrict.getSelectedItem();
    // No selected district, or a district with an empty url, leaves the current server address
    // alone. Otherwise the address is saved and set before this request is sent.
    String url = district == null ? null : district.getUrl();
    if (!TextUtils.isEmpty(url)) {
      CaidiApplication.getInstance().saveData(url);
      CaidiApplication.getInstance().setServerAddress(url);
    }

    try {
      rpcRequest.setData(new Object[]{mobile});
    } catch (Exception e) {
      e.printStackTrace();
      CaidiApplication.getInstance().showToast("请稍后重试");

      return;
    }
    if (0 == CaidiApplication.getInstance()
        .sendRpcRequest(rpcRequest, registerSMSRPCCallback, RequestType.SECONDTEST,
            RequestMethod.sendSMS) && !this.mLoadingDialog.isShowing()) {
      this.mLoadingDialog.show();
    }
  }

  /**
   * Bound to bt_register but it sends the SMS code. pass(sendSMS) checks only the mobile number
   * and the agreement flag. The untrimmed phone text is stored on the application before the
   * request goes out.
   */
  @OnClick(R.id.bt_register)
  private void smsButtonClick(View view) {
    if (pass(RequestMethod.sendSMS)) {
      CaidiApplication.getInstance().setUserPhone(mMobile.getText().toString());
      doRegisterSMS();
    }
  }

  /**
   * Sets the agreement box to checked, matching checkTag's starting value of false. It also
   * registers the SMS observer and fills the three title labels from HTML string resources.
   */
  private void init() {
    mTouchCheckBox.setChecked(true);
    getSMSUtils = new SmsContentObserver(new Handler(), this, mValidate);
    this.getContentResolver()
        .registerContentObserver(Uri.parse("content://sms/"), true, getSMSUtils);
    String contactTip = getResources().getString(R.string.title_contact);
    String validateTip = getResources().getString(R.string.title_validate);
    String customer = getResources().getString(R.string.title_customer);
    mTitleContactTv.setText(Html.fromHtml(contactTip));
    mTitleValidateTv.setText(Html.fromHtml(validateTip));
    mCustomerTv.setText(Html.fromHtml(customer));

    // Tapping the agreement text opens WebActivity with the relative page name in the "requestUrl"
    // extra.
    toastConnect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
        intent.putExtra("requestUrl", "protocol.html");
        startActivity(intent);
      }
    });

    // The listener flips the box itself and sets checkTag to the opposite of the new checked
    // state, so the two stay inverse.
    mTouchCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTouchCheckBox.isChecked()) {
          mTouchCheckBox.setChecked(false);
          checkTag = true;
        } else {
          mTouchCheckBox.setChecked(true);
          checkTag = false;
        }
      }
    });
  }

  /**
   * Full registration entry point: doRegister runs only when every createCustomer check and the
   * agreement check pass.
   */
  @OnClick(R.id.tv_bt_register)
  private void registerTextViewClick(View view) {
    if (pass(RequestMethod.createCustomer)) {
      doRegister();
    }
  }

  @OnClick(R.id.ib_back_btn)
  public void back(View view) {
    this.finish();
  }

  /**
   * Runs checks in a fixed order. At the first failure it toasts, focuses the field if it has one,
   * and returns false; the spinner checks focus nothing. For example, with both the store name and
   * the mobile empty, only the store-name message appears.
   */
  private boolean pass(RequestMethod requestMethod) {
    boolean tag = false;
    if (requestMethod.equals(RequestMethod.sendSMS)) {
      if (CommonUtils.isEmpty(mMobile.getText().toString())) {
        CaidiApplication.getInstance().showToast("手机号码必填.");
        mMobile.requestFocus();
        return tag;
      } else if (!CaidiApplication.getInstance().isMobile(mMobile.getText().toString())) {
        CaidiApplication.getInstance().showToast("手机格式不正确.");
        mMobile.requestFocus();
        return tag;
      }
    }

    // Emptiness is tested on trimmed text, but the password match compares raw text. So "abc " and
    // "abc" both pass the emptiness check yet fail the match.
    if (requestMethod.equals(RequestMethod.createCustomer)) {
      if (CommonUtils.isEmpty(mCustomer.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("店面名称必填.");
        mCustomer.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mMobile.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("手机号码必填.");
        mMobile.requestFocus();
        return tag;
      } else if (!CaidiApplication.getInstance().isMobile(mMobile.getText().toString())) {
        CaidiApplication.getInstance().showToast("手机格式不正确.");
        mMobile.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mValidate.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("验证码必填.");
        mValidate.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mPassword.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("密码必填.");
        mPassword.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mRepassword.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("确认密码必填.");
        mRepassword.requestFocus();
        return tag;
      } else if (!mPassword.getText().toString().equals(mRepassword.getText().toString())) {
        CaidiApplication.getInstance().showToast("两次密码输入不一致.");
        mRepassword.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mContact.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("联系人必填.");
        mContact.requestFocus();
        return tag;
      } else if (CommonUtils.isNull(mProvince.getSelectedItem())) {
        CaidiApplication.getInstance().showToast("省份必选.");
        return tag;
      } else if (CommonUtils.isNull(mCity.getSelectedItem())) {
        CaidiApplication.getInstance().showToast("城市必选.");
        return tag;
      } else if (CommonUtils.isNull(mDistrict.getSelectedItem())) {
        CaidiApplication.getInstance().showToast("区域必选.");
        return tag;
      } else if (CommonUtils.isEmpty(mAddress.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("门店地址必填.");
        mAddress.requestFocus();
        return tag;
      } else if (CommonUtils.isEmpty(mSendAddress.getText().toString().trim())) {
        CaidiApplication.getInstance().showToast("送货地址必填.");
        mSendAddress.requestFocus();
        return tag;
      }

    }
    // The agreement check comes after all field checks and applies to both request kinds.
    if (checkTag) {
      CaidiApplication.getInstance().showToast("请认真阅读用户协议，并同意后再注册成为菜递用户.");
      return tag;
    }

    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ViewUtils.inject(this);

    // An exception in init() is printed and ignored, so the rest of onCreate still runs, including
    // the first query().
    try {
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Focusing an empty shipping address while the store address has text offers to copy the store
    // address; the listener below mirrors this for the store address. The label passed to
    // showAlert names the field to copy from.
    mSendAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!CommonUtils.isEmpty(mAddress.getText().toString()) && hasFocus && CommonUtils
            .isEmpty(mSendAddress.getText().toString())) {
          showAlert("门店地址");
        }
      }
    });

    mAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!CommonUtils.isEmpty(mSendAddress.getText().toString()) && hasFocus && CommonUtils
            .isEmpty(mAddress.getText().toString())) {
          showAlert("收货地址");
        }
      }
    });

    mProvinceAdapter = new OperatorAdapter(this);
    mCityAdapter = new OperatorAdapter(this);
    mDistrictAdapter = new OperatorAdapter(this);

    mProvince.setAdapter(mProvinceAdapter);
    mCity.setAdapter(mCityAdapter);
    mDistrict.setAdapter(mDistrictAdapter);

    // A new province replaces the city list and selects its first city. The city listener below
    // then does the same for districts, so the three levels stay consistent.
    mProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OperatorEntity entity = mProvinceAdapter.getEntity(position);

        if (entity != null) {
          List<OperatorEntity> list = entity.getSubEntity();
          mCityAdapter.setData(list);
          mCityAdapter.notifyDataSetChanged();
          mCity.setSelection(0, true);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    mCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OperatorEntity entity = mCityAdapter.getEntity(position);
        if (entity != null) {
          List<OperatorEntity> list = entity.getSubEntity();
          mDistrictAdapter.setData(list);
          mDistrictAdapter.notifyDataSetChanged();
          mDistrict.setSelection(0, true);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Only pull-down refresh is enabled; push-to-load is off.
    mHeadLoadingLayout = new HeadLoadingLayout(this);
    swipeRefreshLayout.pullRefreshEnabled = true;
    swipeRefreshLayout.pushLoadEnabled = false;
    swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
    swipeRefreshLayout.setTargetScrollWithLayout(true);
    swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {

      // Set on cancel so that later distance events do not move the header until the next pull
      // starts.
      boolean tag = false;

      @Override
      public void onPullCancel() {
        tag = true;
      }

      @Override
      public void onPullDistance(int distance) {
        if (!tag) {
          mHeadLoadingLayout.setPullDistance(distance);
        }
      }

      @Override
      public void onPullEnable(boolean enable) {

      }

      @Override
      public void onPullStart() {
        tag = false;
      }

      // Starts the header animation, then reloads; it is stopped in queryRPCCallback, or in
      // query() if the send fails.
      @Override
      public void onRefresh() {
        mHeadLoadingLayout.startRefresh();
        query();
      }

    });

    // First load of the region tree when the screen opens.
    query();
  }

  @Override
  protected void onDestroy() {
    // Unregisters the observer added in init() before the activity is torn down.
    this.getContentResolver().unregisterContentObserver(getSMSUtils);
    super.onDestroy();
  }

  /**
   * Sends getCityList with RequestType.LOGIN. On a 0 result it shows the dialog; otherwise it
   * stops a running refresh, because no callback will arrive to do it.
   */
  final void query() {
    RPCRequest rpcRequest = new RPCRequest();
    rpcRequest.setSequence(UUID.randomUUID().toString());
    if (0 == CaidiApplication.getInstance()
        .sendRpcRequest(rpcRequest, queryRPCCallback, RequestType.LOGIN,
            RequestMethod.getCityList)) {
      if (!this.mLoadingDialog.isShowing()) {
        this.mLoadingDialog.show();
      }
    } else if (swipeRefreshLayout.isLoading()) {
      mHeadLoadingLayout.stopRefresh();
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * type is the label of the source field. "门店地址" copies the store address into the shipping
   * address, and "收货地址" copies the shipping address into the store address, with the cursor placed
   * at the end. Any other value only dismisses the dialog.
   */
  final void showAlert(final String type) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage("是否和" + type + "保持一致?");
    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("收货地址".equals(type)) {
          mAddress.setText(mSendAddress.getText());
          mAddress.setSelection(mAddress.getText().length());
        } else if ("门店地址".equals(type)) {
          mSendAddress.setText(mAddress.getText());
          mSendAddress.setSelection(mSendAddress.getText().length());
        }
      }
    });
    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setCancelable(true);
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
