/*
 * Runs the registration screen: phone, SMS code, password twice, terms checkbox and a province,
 * city and district picker, with all network work passed to an injected RegisteredPresenter.
 * onCreate injects the presenter, binds the views, builds the pull-to-refresh header, code timer,
 * success dialog and city picker in initView, attaches the presenter, and starts a refresh whose
 * handler asks the presenter for cities. The presenter answers through the RegisteredView
 * callbacks, which drive the two progress buttons through idle 0, busy 50 and done 100. Fields
 * filled by the picker and by the location listener while started are sent along with the
 * registration request.
 */
package com.talbeno.caidi.ui.registered;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.CityOption;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.SmsContentObserver;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegisteredActivity extends BaseActivity implements RegisteredView
{
	@BindView(R.id.et_username)
	EditText mUserName;	//用户名
	@BindView(R.id.et_code)
	EditText mCodeValue;	//验证码
	@BindView(R.id.et_password)
	EditText mPassword;	//密碼
	@BindView(R.id.et_password2)
	EditText mPassword2;	//再次输入密码
	@BindView(R.id.scb)
	SmoothCheckBox mCheckBox;	//复选框
	@BindView(R.id.tv_city)
	TextView mCity;
	@BindView(R.id.iv_password)
	ImageView mImage2;	//查看密码是否显示
	@BindView(R.id.iv_password2)
	ImageView mImage3;	//查看密码是否显示
	@BindView(R.id.bu_reg)
	CircularProgressButton mReg;	//注册按钮
	@BindView(R.id.bu_validate)
	CircularProgressButton mCode;	//获取验证码
	@BindView(R.id.rotate_header_scroll_view)
	ScrollView mScrollView;
	@BindView(R.id.rotate_header_web_view_frame)
	PtrFrameLayout mPtrFrame;
	@BindView(R.id.tv_head_title)
	TextView mHeadTitle;
	@BindView(R.id.tv_head_back)
	TextView mHeadBack;
	private WheelView wheelProvince;
	private WheelView wheelCity;
	private WheelView wheelDistrict;
	/**
	 * Toggled by changePassword1; false means the first password field currently masks its text.
	 */
	private boolean passwordVisible = false;
	private boolean password2Visible = false;
	/**
	 * provinces, cities and districts are parallel lists: cities.get(i) belongs to
	 * provinces.get(i), and districts.get(i).get(j) to that province's city j.
	 */
	private ArrayList<CityOption> provinces = new ArrayList<>();
	private ArrayList<ArrayList<CityOption>> cities = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<CityOption>>> districts = new ArrayList<>();

	/**
	 * Stay null until a district is picked in cityPicker, and are sent to the presenter as they
	 * are.
	 */
	private String provinceName = null;
	private String cityName = null;
	private String districtName = null;
	private String areaCode = null;

	/**
	 * Filled by locationListener; they stay empty strings if no usable fix has arrived yet.
	 */
	private String latitude = "";
	private String longitude = "";
	private String locationAddress = "";

	/**
	 * Set by onRegisterSuccess before the dialog is shown; the dialog's confirm handler reads its
	 * ids.
	 */
	private User user;

	private SmsContentObserver smsObserver;

	@OnClick(R.id.iv_password)
	void changePassword1()
	{
		// Changing the transformation method resets the cursor, so its position is saved here and
		// restored at the end of the method.
		int cursorPosition = mPassword.getSelectionEnd();
		if (passwordVisible)
		{
			// Currently visible, so mask the text again; the else branch switches to plain text.
			mImage2.setImageResource(R.mipmap.ic_menu_view);
			mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else
		{
			mImage2.setImageResource(R.mipmap.ic_menu_login);
			mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		passwordVisible = !passwordVisible;
		mPassword.setSelection(cursorPosition);
	}

	@OnClick(R.id.iv_password2)
	void changePassword2()
	{
		int cursorPosition = mPassword2.getSelectionEnd();
		if (password2Visible)
		{
			mImage3.setImageResource(R.mipmap.ic_menu_view);
			mPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else
		{
			mImage3.setImageResource(R.mipmap.ic_menu_login);
			mPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		password2Visible = !password2Visible;
		mPassword2.setSelection(cursorPosition);
	}

	@OnClick(R.id.bu_reg)
	void startRegistered()
	{
		// Progress 0 means idle; setting 50 marks a request in flight, so taps while busy, or
		// after success at 100, do nothing until onRegisterFailed resets it to 0.
		if (mReg.getProgress() == 0)
		{
			mReg.setProgress(50);
			// Username and code have all whitespace removed, while both passwords go through
			// unchanged; checking and comparing the fields is left to the presenter.
			presenter.registerUser(
					TextUtils2.removeWhitespace(mUserName.getText().toString()),
					mPassword.getText().toString(),
					mPassword2.getText().toString(),
					TextUtils2.removeWhitespace(mCodeValue.getText().toString()),
					mCheckBox.isChecked(),
					provinceName, cityName, districtName, areaCode,
					latitude, longitude, locationAddress);
		}
	}

	@OnClick(R.id.bu_validate)
	void getValidate()
	{
		// Only an idle button (0) may request a code; at 50 a request is pending and at 100 the
		// countdown is still running.
		if (mCode.getProgress() == 0)
		{
			mCode.setProgress(50);
		} else
		{
			return;
		}

		// areaCode comes from the city picker and is still null if no district has been chosen.
		presenter.sendVerificationCode(
				TextUtils2.removeWhitespace(
						mUserName.getText().toString()),
				areaCode);
	}

	@OnClick(R.id.tv_head_back)
	void goBack()
	{
		finish();
	}

	@OnClick(R.id.tv_content)
	void goWeb()
	{
		// Opens the user agreement page; the address comes from the application's help address for
		// protocol.html.
		startActivity(
				WebViewActivity.newIntent(
						getApplicationContext(),
						"用户协议",
						CaiDiApplication.getInstance().getRPCHelpAddress("protocol.html")));
	}

	@Inject
	RegisteredPresenter presenter;

	public static Intent newIntent(Context context)
	{
		return new Intent(context, RegisteredActivity.class);
	}

	/**
	 * Order matters: the presenter must be injected before attachView, the layout set before
	 * binding, and the views bound before initView uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivityComponent().inject(this);
		setContentView(R.layout.registered_activity);
		ButterKnife.bind(this);
		initView();
		presenter.attachView(this);
		// The refresh starts 100 ms later, and onRefreshBegin waits another 500 ms, so loadCities
		// runs about 0.6 s after onCreate.
		mPtrFrame.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mPtrFrame.autoRefresh();
			}
		}, 100);
	}

	private void initView()
	{
		//注册短信内容观察者
		smsObserver = new SmsContentObserver(
				new Handler(), this, mCodeValue
		);
		// Watches the SMS provider and its child URIs, passing the observer the code field; the
		// registration lasts until onDestroy unregisters it.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"),
				true,
				smsObserver
		);

		mHeadTitle.setVisibility(View.VISIBLE);
		mHeadTitle.setText("注册");
		mHeadBack.setVisibility(View.VISIBLE);
		mHeadBack.setText("登录");

		StoreHouseHeader customHeader = new StoreHouseHeader(this);
		customHeader.setPadding(0, PtrLocalDisplay.dp2px(25.0F), 0, 0);
		customHeader.setTextColor(getResources().getColor(R.color.common_green));
		customHeader.setLineWidth(PtrLocalDisplay.dp2px(2.0F));
		customHeader.initWithString("market.example");
		mPtrFrame.setHeaderView(customHeader);
		mPtrFrame.addPtrUIHandler(customHeader);
		mPtrFrame.setPtrHandler(new PtrHandler()
		{
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				// Pull-down is allowed only when mScrollView is scrolled to its top; the content
				// view passed in is not consulted.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				frame.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// The refresh indicator stays visible until onCitiesLoaded or
						// onCitiesFailed calls refreshComplete.
						presenter.loadCities();
					}
				}, 500);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		// The terms checkbox starts ticked, set without animation.
		mCheckBox.setChecked(true, false);

		// 10 000 ms in 1 000 ms steps, matching the count of 10 shown by onCodeSent when the timer
		// starts.
		codeTimer = new CodeCountDownTimer(10000, 1000);
		// In indeterminate mode progress 50 shows a spinner rather than a partial bar, which is
		// why 50 serves as the busy state.
		mCode.setIndeterminateProgressMode(true);
		mReg.setIndeterminateProgressMode(true);

		dialogContent= new ViewHolder(R.layout.dialog_content);
		dialog4 = DialogPlus.newDialog(this)
				.setContentHolder(dialogContent)
				.setCancelable(false)

				.setGravity(Gravity.CENTER)
				.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(DialogPlus dialog, View view)
					{
						// Only bu_confirm opens the address form; whatever view was clicked, the
						// dialog then closes and the registration screen finishes.
						switch (view.getId())
						{
							case R.id.bu_confirm:

								// user is not null here because dialog4 is shown only from
								// onRegisterSuccess, right after user is assigned.
								startActivity(
										AddressInfoActivity.createIntentWithIds(
												getApplicationContext(),
												user.customerId(),
												user.franchiseeId()
										));
								break;
						}
						dialog.dismiss();
						finish();
					}
				})
				.setExpanded(false)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setInAnimation(R.anim.fade_in_center)
				.setOutAnimation(R.anim.fade_out_center)
				.create();
		// Title and button views exist only after create, so they are looked up and relabelled
		// here.
		dialogTitle = (TextView) dialog4.findViewById(R.id.title);
		dialogTitle.setText("注册成功,去哪儿?");
		dialogConfirmButton = (Button) dialog4.findViewById(R.id.bu_confirm);
		dialogConfirmButton.setText("完善信息");
		dialogCancelButton = (Button) dialog4.findViewById(R.id.bu_cancel);
		dialogCancelButton.setText("去登录");

		//城市选择器
		cityPicker = new OptionsPickerView<>(this);
		cityPicker.setTitle("选择城市");

		// The three wheels are kept so onCitiesLoaded can ask them to re-layout after new data is
		// set.
		wheelProvince = (WheelView) cityPicker.findViewById(R.id.options1);
		wheelCity = (WheelView) cityPicker.findViewById(R.id.options2);
		wheelDistrict = (WheelView) cityPicker.findViewById(R.id.options3);

		Button commit = (Button) cityPicker.findViewById(R.id.btnSubmit);
		Button cancel = (Button) cityPicker.findViewById(R.id.btnCancel);
		TextView title = (TextView) cityPicker.findViewById(R.id.tvTitle);

		commit.setTextSize(16);
		commit.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
		cancel.setTextSize(16);
		cancel.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
		title.setTextSize(14);
		title.setTextColor(getResources().getColor(R.color.my_info_text_gray));

		cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int option3)
			{
				//返回的分别是三个级别的选中位置
				provinceName = provinces.get(options1).getN();
				cityName = cities.get(options1).get(option2).getN();
				CityOption cityOption = districts.get(options1).get(option2).get(option3);
				districtName = cityOption.getN();
				areaCode = cityOption.getU();

				// The label joins the three names directly, with no separator between them.
				String address = provinceName + cityName + districtName;
				mCity.setText(address);
			}
		});

		mCity.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cityPicker.show();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregistering the observer and cancelling the timer stop callbacks that would otherwise
		// touch this activity's views after it is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
		codeTimer.cancel();
		presenter.detachView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onCodeSent(String info)
	{
		// Only a button still waiting at 50 moves to 100 and starts the countdown; otherwise the
		// call only shows the toast.
		if (mCode.getProgress() == 50)
		{
			mCode.setCompleteText("验证码(" + 10 + ")");
			mCode.setProgress(100);
			codeTimer.start();
		}
		CaiDiApplication.getInstance().showToast(info);
	}

	@Override
	public void onCodeFailed(String info)
	{
		// Back to idle, so the user can request a code again.
		mCode.setProgress(0);
		CaiDiApplication.getInstance().showToast(info);
	}

	@Override
	public void onRegisterSuccess(String info, User user)
	{
		// The button stays at 100, so startRegistered ignores further taps; the only way onward is
		// through the dialog.
		mReg.setProgress(100);
		this.user = user;
		dialog4.show();
	}

	@Override
	public void onRegisterFailed(String info)
	{
		mReg.setProgress(0);
		CaiDiApplication.getInstance().showToast(info);
	}

	@Override
	public void closeRegistration()
	{
		this.finish();
	}

	@Override
	public void cancelRegistration()
	{
		this.finish();
	}

	@Override
	public void exitRegistration()
	{
		finish();
	}


	private ViewHolder dialogContent;
	private DialogPlus dialog4;
	private TextView dialogTitle;
	private Button dialogConfirmButton;
	private Button dialogCancelButton;
	private OptionsPickerView<CityOption> cityPicker;

	class CodeCountDownTimer extends CountDownTimer
	{
		public CodeCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// The countdown has ended: showing 0 and returning to progress 0 lets getValidate send
			// again.
			mCode.setCompleteText("验证码(" + 0 + ")");
			mCode.setText("验证码(" + 0 + ")");
			mCode.setProgress(0);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Remaining time is floored to whole seconds: 9 400 ms gives 9, which updates only the
			// complete text; 4 300 ms gives 4, which updates both the complete text and the button
			// text.
			if (millisUntilFinished / 1000 == 9)
			{
				mCode.setCompleteText("验证码(" + millisUntilFinished / 1000 + ")");
			} else
			{
				mCode.setCompleteText("验证码(" + millisUntilFinished / 1000 + ")");
				mCode.setText("验证码(" + millisUntilFinished / 1000 + ")");
			}
		}
	}

	CodeCountDownTimer codeTimer;

	@Override
	public void onTokenError()
	{
		// Only detaches the presenter; the screen stays open.
		presenter.detachView();
	}

	@Override
	public void onCitiesLoaded(
			ArrayList<CityOption> provinces,
			ArrayList<ArrayList<CityOption>> cities,
			ArrayList<ArrayList<ArrayList<CityOption>>> districts)
	{
		// Data is copied into this activity's own lists because the select listener reads those
		// fields, not the lists passed in.
		mPtrFrame.refreshComplete();
		this.provinces.clear();
		this.provinces.addAll(provinces);

		this.cities.clear();
		this.cities.addAll(cities);

		this.districts.clear();
		this.districts.addAll(districts);

		// The true flag links the wheels so the city and district wheels follow the selected
		// province and city.
		cityPicker.setPicker(provinces, cities, districts, true);
		cityPicker.setCyclic(false, false, false);

		wheelProvince.requestLayout();
		wheelCity.requestLayout();
		wheelDistrict.requestLayout();

		// Resets the picker to the first province, city and district whenever data is reloaded.
		cityPicker.setSelectOptions(0, 0, 0);
	}

	@Override
	public void onCitiesFailed(String info)
	{
		mPtrFrame.refreshComplete();
		CaiDiApplication.getInstance().showToast(info);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is showing, the back key dismisses it and the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && cityPicker.isShowing()) {
            cityPicker.dismiss();
			return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onStop()
	{
		// Location updates run only between onStart and onStop; the listener is removed before
		// location stops, so no update reaches a stopped activity.
		CaiDiApplication.getInstance().locationService.unregisterListener(locationListener);
		CaiDiApplication.getInstance().locationService.stopLocation();
		super.onStop();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		CaiDiApplication.getInstance().locationService.registerListener(locationListener);
		// The service is given its default option every time before it starts.
		CaiDiApplication.getInstance().locationService.setOption(CaiDiApplication.getInstance().locationService.getDefaultOption());
		CaiDiApplication.getInstance().locationService.startLocation();
	}

	private BDLocationListener locationListener = new BDLocationListener()
	{
		@Override
		public void onReceiveLocation(BDLocation bdLocation)
		{
			// Fixes with locType TypeServerError (167) are skipped, leaving the previous coordinates in
			// place (empty strings at first).
			if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError)
			{
				latitude = String.valueOf(bdLocation.getLatitude());
				longitude = String.valueOf(bdLocation.getLongitude());
				// The address string is stored as returned, so it may be null even when the
				// coordinates are set.
				locationAddress = bdLocation.getAddrStr();
			}
		}
	};
}
