/*
 * Screen for reviewing and paying a pending cart order. It fills in the receiver, delivery slot,
 * pay type and totals from a CartSubmitResult and a CartSubmitRequest passed in the launching
 * intent. Pressing buy calls submit(). On success, submitRPCCallback swaps the shared cart maps,
 * replaces mCartSubmitResult with the server reply, and then either confirms directly for cash or
 * wallet pay, or runs the Alipay flow in pay(). Alipay runs on a worker thread and reports back
 * through mHandler, which calls corfirm on an accepted status. corfirm sends the payment notice,
 * and corfirmRPCCallback closes the screen when the server answers done.
 */
package com.talbeno.caidi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.OperatorAdapter;
import com.talbeno.caidi.adapter.PayTypeAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CartSubmitRequest;
import com.talbeno.caidi.entity.CartSubmitResult;
import com.talbeno.caidi.entity.ConfirmOrderPayParams;
import com.talbeno.caidi.entity.DateTimes;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.entity.PayResult;
import com.talbeno.caidi.entity.PayStatus;
import com.talbeno.caidi.entity.PayType;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.AlipayUtils;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.OrderPopupWindow;
import com.talbeno.caidi.widget.PopupWindowInitializer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PreOrderActivity extends ReceiverActivity {

	@ViewInject(R.id.tv_title_validate)
	private TextView mTitle;
	@ViewInject(R.id.et_receiver)
	private TextView mReceiverName;
	@ViewInject(R.id.et_receive_address)
	private TextView mReceiverAddress;
	@ViewInject(R.id.et_receive_contact)
	private TextView mReceiverPhone;
	@ViewInject(R.id.et_send_data)
	private Spinner mSendDate;
	@ViewInject(R.id.et_send_time)
	Spinner mSendTime;
	@ViewInject(R.id.et_pay_way)
	Spinner mPayway;
	@ViewInject(R.id.et_leave_message)
	private EditText mMessage;
	@ViewInject(R.id.et_order_total)
	private TextView mTotal;
	@ViewInject(R.id.et_send_fee)
	private TextView mSendTotal;
	@ViewInject(R.id.tv_total)
	private TextView mAllTotal;
	@ViewInject(R.id.iv_cancel)
	private TextView mCancel;
	@ViewInject(R.id.iv_buy)
	TextView mBuy;
	
	@ViewInject(R.id.et_balance_fee)
	TextView mBalance;
	
	@ViewInject(R.id.tv_balance_fee)
	TextView mBalanceTitle;
	
	@ViewInject(R.id.img6)
	ImageView mImage;
	
	/**
	 * Starts as the intent's CartSubmitResult extra and is replaced by the parsed server reply
	 * after a successful submit. Order number, final amount, wallet balance, delivery dates,
	 * client settings and pay settings are all read from here.
	 */
	CartSubmitResult mCartSubmitResult;
	
	OperatorAdapter mDateAdapter;
	OperatorAdapter mTimeAdapter;
	PayTypeAdapter mPayAdapter;
	
	/**
	 * Sent by submit(); the only change made to it is orderNum, copied from the current result
	 * when one exists.
	 */
	private CartSubmitRequest mCartSubmitRequest;
	OrderPopupWindow mPopupWindow;
	private View view;
	
	
    /** 回调 */
    private HttpRpcCallback corfirmRPCCallback = new HttpRpcCallback(this) {

        // Handles the corfirm reply. It first hides the loading dialog and re-enables the buy
        // button, then closes the activity only on RESPONSE_DONE. Any other code shows the server
        // message and keeps the screen open for another try.
        @Override
        public void runOnUiThread(RPCResponse response) {
        	 mLoadingDialog.dismiss();
        	 mBuy.setBackgroundColor(getResources().getColor(R.color.orange_red));
        	 mBuy.setClickable(true);
        	if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
        		
        		finish();
        	} else {
        		CaidiApplication.getInstance().showToast(response.getResultMessage());
        	}
        }

    };
    
    
    /** 回调 */
    private HttpRpcCallback submitRPCCallback = new HttpRpcCallback(this) {

        // Handles the submitSelected reply. Only RESPONSE_DONE moves on to payment. A server error
        // or any other code shows a toast and re-enables the buy button so the user can resend.
        @Override
        public void runOnUiThread(RPCResponse response) {
        	 mLoadingDialog.dismiss();
        	if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
        		try {
					Map<Long, Integer> cartItemEntityMap = CaidiApplication.getInstance().cartItemEntityMap;
					Map<Long, Integer> passArtItemEntityMap = CaidiApplication.getInstance().passArtItemEntityMap;
					
					// Order matters: the cart map is cleared and refilled from
					// passArtItemEntityMap before that map is emptied, so the entries held there
					// become the new cart contents.
					cartItemEntityMap.clear();
					cartItemEntityMap.putAll(passArtItemEntityMap);
					passArtItemEntityMap.clear();
					
					// Replaces the intent-supplied result, so corfirm and pay work from the order
					// number, final amount and pay settings in this reply.
					mCartSubmitResult = mObjectMapper.readValue(response.getData(), CartSubmitResult.class);
					Intent intent = new Intent();
					intent.setAction(BroadAction.PRE_ORDER_ACTION);
					CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
					
					// The selected pay type picks the next step. CASH_PAY and CAIDI_PAY confirm at
					// once, ALI_PAY goes through the Alipay client first, and any other type sends
					// nothing further.
					PayType payType = (PayType) mPayway.getSelectedItem();
					if(PayType.CASH_PAY.equals(payType) || PayType.CAIDI_PAY.equals(payType)) {
						corfirm(payType);
					} else if(PayType.ALI_PAY.equals(payType)) {
						pay();
					}
        		} catch (IOException e) {
					CaidiApplication.getInstance().showToast("");
					return;
				}
			} else if (ResultCode.RESPONSE_ERROR_SERVER.equals(response
					.getResultCode())) {
        		CaidiApplication.getInstance().showToast("");
        		mBuy.setBackgroundColor(getResources().getColor(R.color.orange));
        		mBuy.setClickable(true);
			} else {
        		CaidiApplication.getInstance().showToast(response.getResultMessage());
        		mBuy.setBackgroundColor(getResources().getColor(R.color.orange));
        		mBuy.setClickable(true);
        	}
        	
        }

    };
    
    /**
     * Builds ConfirmOrderPayParams for the order number in mCartSubmitResult and sends them as
     * orderPayNotify, with the reply going to corfirmRPCCallback. It is reached from
     * submitRPCCallback and from mHandler after Alipay.
     */
    final void corfirm(PayType payType) {
    	RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		
		try {
			ConfirmOrderPayParams confirmOrderPayParams = new ConfirmOrderPayParams();
			confirmOrderPayParams.setSerialNumber(mCartSubmitResult.getPlaceOrderEntity().getOrderNum());
			
			confirmOrderPayParams.setPayType(payType);
			
			// compareTo returns -1 only when the balance is below the final amount. For example, a
			// balance of 20.00 against 35.50 opens showAlert and sends nothing, while an equal
			// balance passes.
			if(PayType.CAIDI_PAY.equals(payType)) {
				if(mCartSubmitResult.getWalletBalance().compareTo(mCartSubmitResult.getPlaceOrderEntity().getFinalAmount()) == -1) {
					showAlert();
					return;
				}
			}
			// Wallet and cash orders are sent as UNPAID, and the three online types as PAID. A
			// type outside both groups leaves the status unset.
			if(PayType.CAIDI_PAY.equals(payType) || PayType.CASH_PAY.equals(payType)) {
				confirmOrderPayParams.setPayStatus(PayStatus.UNPAID);
			} else if(PayType.UNION_PAY.equals(payType) || PayType.ALI_PAY.equals(payType) || PayType.WEIXIN_PAY.equals(payType)) {
				confirmOrderPayParams.setPayStatus(PayStatus.PAID);
			}
			
			confirmOrderPayParams.setTotalAmount(mCartSubmitResult.getPlaceOrderEntity().getFinalAmount());
			// Joins the selected date name and slot name with a space. For example, a date named D
			// and a slot "08:00 - 09:00" give "D 08:00 - 09:00".
			String date = ((OperatorEntity)mSendDate.getSelectedItem()).getName() + " " + ((OperatorEntity)mSendTime.getSelectedItem()).getName();
			confirmOrderPayParams.setDistributeTime(date);
			confirmOrderPayParams.setCustomerRemark(mMessage.getText().toString().trim());
			
			request.setData(new Object[]{confirmOrderPayParams});
		} catch (Exception e) {
			// Any exception while building the params, such as a null selection from an empty
			// spinner, shows a toast and sends nothing.
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("");
			return;
		}
		
		int sendResult = CaidiApplication.getInstance().sendRpcRequest(
				request, corfirmRPCCallback, RequestType.SECONDTEST,
				RequestMethod.orderPayNotify);

		// The loading dialog is shown only when sendRpcRequest returns 0 and the dialog is not
		// already up.
		if (sendResult == 0 && !mLoadingDialog.isShowing())
			mLoadingDialog.show();
		
	}
    
    final void cancel() {
	}
    
    /**
     * Inflates R.layout.activity_login into the view field, which setPopupWindow then uses as the
     * popup content.
     */
    final void initTaskSubmitPopup(final View.OnClickListener itemsOnClick, LayoutInflater layoutInflater) {
		view = layoutInflater.inflate(R.layout.activity_login,null);
	}

	/**
	 * Fills the spinners, texts and listeners from mCartSubmitResult. initView must run first so
	 * that the three adapters exist, and the result must carry datetimes, client settings and a
	 * place-order entity.
	 */
	private void initValue() {
		List<DateTimes> dayDict = mCartSubmitResult.getDatetimes();
		
		List<OperatorEntity> dateEntities = new ArrayList<OperatorEntity>();
		for(DateTimes d : dayDict) {
			OperatorEntity date = new OperatorEntity();
			date.setName(d.getDate());
			
			// Each slot joins two adjacent non-dash entries, and a "-" breaks the chain. For
			// example, ["08:00","09:00","-","14:00","15:00"] yields "08:00 - 09:00" and "14:00 -
			// 15:00", and ["08:00","09:00","10:00"] yields two slots that share 09:00.
			for(int i = 0; i < d.getTimes().size(); i++) {
				if(d.getTimes().get(i).equals("-")) {
					continue;
				}
				
				if(i != 0 && !d.getTimes().get(i-1).equals("-")) {
					OperatorEntity time = new OperatorEntity();
					time.setName(d.getTimes().get(i-1) + " - " + d.getTimes().get(i));
					date.getSubEntity().add(time);
				} 
					
			}
			dateEntities.add(date);
		}
		
		mDateAdapter.setItems(dateEntities);
		mDateAdapter.notifyDataSetChanged();
		
		Map<String, String> settings = mCartSubmitResult.getClientSettings();
		
		// Keeps only the first two colon-separated parts, so "08:30:00" becomes "08:30". A missing
		// key, or a value without a colon, throws here.
		String amStartTime = settings.get("order.start.time.am").split(":")[0]+":"+settings.get("order.start.time.am").split(":")[1];
		String pmStartTime = settings.get("order.start.time.pm").split(":")[0]+":"+settings.get("order.start.time.pm").split(":")[1];

		String amEndTime = settings.get("order.end.time.am").split(":")[0]+":"+settings.get("order.end.time.am").split(":")[1];
		String pmEndTime = settings.get("order.end.time.pm").split(":")[0]+":"+settings.get("order.end.time.pm").split(":")[1];
		mTitle.setText(""+amStartTime+"" +amEndTime+""+pmStartTime+""+pmEndTime + "，如果有疑问请联系工作人员");
		
		List<PayType> payDict = new ArrayList<PayType>();

		// Five separate passes fix the list order as cash, wallet, union, Alipay, WeChat whatever
		// the map's iteration order. A key matches ignoring case, and its value must be exactly
		// "true". Two keys that differ only in case would each add the type.
		for(Map.Entry<String, String> entry : settings.entrySet()) {

			if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toSettingKey(PayType.CASH_PAY))) {
				if (entry.getValue().equals("true")) {
					payDict.add(PayType.CASH_PAY);
				}
			}
		}
		
for(Map.Entry<String, String> entry : settings.entrySet()) {

			if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toSettingKey(PayType.CAIDI_PAY))) {
				if (entry.getValue().equals("true")) {
					payDict.add(PayType.CAIDI_PAY);
				}
			}
		}

for(Map.Entry<String, String> entry : settings.entrySet()) {

			if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toSettingKey(PayType.UNION_PAY))) {
				if (entry.getValue().equals("true")) {
					payDict.add(PayType.UNION_PAY);
				}
			}
		}

for(Map.Entry<String, String> entry : settings.entrySet()) {

			if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toSettingKey(PayType.ALI_PAY))) {
				if (entry.getValue().equals("true")) {
					payDict.add(PayType.ALI_PAY);
				}
			}
		}

for(Map.Entry<String, String> entry : settings.entrySet()) {

			if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toSettingKey(PayType.WEIXIN_PAY))) {
				if (entry.getValue().equals("true")) {
					payDict.add(PayType.WEIXIN_PAY);
				}
			}
		}
		
		mPayAdapter.setItems(payDict);
		mPayAdapter.notifyDataSetChanged();
		
		// Receiver fields come from the logged-in user held by the application, not from the order
		// result.
		mReceiverName.setText(CaidiApplication.getInstance().mUser.getName());
		mReceiverAddress.setText(CaidiApplication.getInstance().mUser.getShipAddress());
		mReceiverPhone.setText(CaidiApplication.getInstance().mUser.getMobile());
		mTotal.setText(""+NumberFormatUtil.format(mCartSubmitResult.getPlaceOrderEntity().getTotalAmount().doubleValue()));
		mAllTotal.setText(""+NumberFormatUtil.format(mCartSubmitResult.getPlaceOrderEntity().getFinalAmount().doubleValue()));
		// submit() is called before the button is disabled and greyed. The RPC callbacks are what
		// make it clickable again on failure or after confirmation.
		mBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
				mBuy.setClickable(false);
				mBuy.setBackgroundColor(getResources().getColor(R.color.dark_gray));
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});
		
		// Sets the starting balance visibility for the first pay type, in case no selection event
		// has yet reached the listener.
		PayType payType = (PayType) mPayway.getSelectedItem();
		if(PayType.CAIDI_PAY.equals(payType)) {
			mBalanceTitle.setVisibility(View.VISIBLE);
			mBalance.setVisibility(View.VISIBLE);
			mImage.setVisibility(View.VISIBLE);
			mBalance.setText(""+NumberFormatUtil.format(mCartSubmitResult.getWalletBalance().doubleValue()));
		} else {
			mBalanceTitle.setVisibility(View.GONE);
			mBalance.setVisibility(View.GONE);
			mImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the adapters and binds them to the spinners. The time spinner is fed from the
	 * sub-entities of whichever date is selected.
	 */
	private void initView() {
		
		mDateAdapter = new OperatorAdapter(this);
		mTimeAdapter = new OperatorAdapter(this);
		mPayAdapter = new PayTypeAdapter(this);
		
		mSendDate.setAdapter(mDateAdapter);
		mSendTime.setAdapter(mTimeAdapter);
		mPayway.setAdapter(mPayAdapter);
		
		// Changing the date swaps the time list for that date's slots and selects the first one.
		// Because setSelection(0, true) animates, the first slot is visible right away.
		mSendDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				OperatorEntity operatorEntity = mDateAdapter.getItemAt(arg2);
				if(operatorEntity != null) {
					List<OperatorEntity> subOperatorEntity = operatorEntity.getSubEntity();
					mTimeAdapter.setItems(subOperatorEntity);
					mTimeAdapter.notifyDataSetChanged();
					mSendTime.setSelection(0, true);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		// The wallet balance row and image are shown only for CAIDI_PAY, formatted from the
		// current wallet balance.
		mPayway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				PayType payType = mPayAdapter.getItemAt(arg2);
				if(payType != null && payType.equals(PayType.CAIDI_PAY)) {
					mBalanceTitle.setVisibility(View.VISIBLE);
					mBalance.setVisibility(View.VISIBLE);
					mImage.setVisibility(View.VISIBLE);
					mBalance.setText(""+NumberFormatUtil.format(mCartSubmitResult.getWalletBalance().doubleValue()));
				} else {
					mBalanceTitle.setVisibility(View.GONE);
					mBalance.setVisibility(View.GONE);
					mImage.setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	/**
	 * Shown when the wallet balance is short. The positive button opens MyWalletActivity with
	 * request code 100, which onActivityResult handles.
	 */
	private void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("");
		builder.setPositiveButton("", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				
				Intent intent = new Intent(PreOrderActivity.this, MyWalletActivity.class);
				
				PreOrderActivity.this.startActivityForResult(intent, 100);
			}
		});
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		
		AlertDialog alert = builder.create();
		alert.show();

	}
	
    /**
     * Sends mCartSubmitRequest as submitSelected, with the reply going to submitRPCCallback.
     */
    final void submit() {
 
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		
		try {
			// When a previous reply already holds an order number, it is copied into the request
			// so the resend targets that order.
			if(mCartSubmitResult.getPlaceOrderEntity() != null && !CommonUtils.isEmpty(mCartSubmitResult.getPlaceOrderEntity().getOrderNum())) {
				mCartSubmitRequest.setOrderNum(mCartSubmitResult.getPlaceOrderEntity().getOrderNum());
			}
			request.setData(new Object[]{mCartSubmitRequest});
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("");
			return;
		}
		
		int sendResult = CaidiApplication.getInstance().sendRpcRequest(
				request, submitRPCCallback, RequestType.SECONDTEST,
				RequestMethod.submitSelected);

		if (sendResult == 0 && !mLoadingDialog.isShowing())
			mLoadingDialog.show();
		
	}
    
	/**
	 * Broadcasts ADDCART_ACTION before finishing, so listeners hear of the return to the cart just
	 * as they do for the hardware back key.
	 */
	@OnClick(value = R.id.topBack)
	public void back(View v) {
		Intent intent = new Intent();
		intent.setAction(BroadAction.ADDCART_ACTION);
		CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
		
		finish();
	}
	
	/**
	 * Only the wallet screen's reply (request 100 with RESULT_OK) is handled. Its "balance" extra
	 * replaces the stored wallet balance and updates the text, but the order is not confirmed
	 * again here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK   
		        && requestCode == 100) {  
			BigDecimal balance = (BigDecimal) data.getSerializableExtra("balance");
			
			mCartSubmitResult.setWalletBalance(balance);
			
			String balanceText = ""+NumberFormatUtil.format(mCartSubmitResult.getWalletBalance().doubleValue());
			mBalance.setText(balanceText);
		}
	}
	
    /**
     * The steps run in this order: inflate the layout, inject the views, read both extras, create
     * the adapters, then fill the values. Each step needs the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order);
        ViewUtils.inject(this);
        
        mCartSubmitResult = (CartSubmitResult) getIntent().getSerializableExtra("CartSubmitResult");
        mCartSubmitRequest = (CartSubmitRequest) getIntent().getSerializableExtra("CartSubmitRequest");
        
        initView();
        initValue();
    }
    
    /**
     * The back key broadcasts ADDCART_ACTION, then passes the event to the superclass for normal
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   
    {        
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK)   
        {                
        	Intent intent = new Intent();
			intent.setAction(BroadAction.ADDCART_ACTION);
			CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
        }   
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Builds Alipay order info from the order number, partner, seller, final amount and notify
     * URL. The notify URL is the ALI_URL base path followed by the notify path from pay settings.
     * It then signs the info with the private key from pay settings.
     */
    public void pay() {
    	
    	final String orderInfo = AlipayUtils.buildOrderInfo(mCartSubmitResult.getPlaceOrderEntity().getOrderNum(), mCartSubmitResult.getPaySettings().getAliPayPartner(),mCartSubmitResult.getPaySettings().getAliPaySeller(),mCartSubmitResult.getPlaceOrderEntity().getFinalAmount().doubleValue(),CaidiApplication.getInstance().getRequestPath(RequestType.ALI_URL)+mCartSubmitResult.getPaySettings().getOrderAliPayNotifyUrl());
		
		String sign = AlipayUtils.sign(orderInfo, mCartSubmitResult.getPaySettings().getAliPayPriavteKey());
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The result has the form orderInfo&sign="<encoded sign>"&<sign type>. If URL encoding
		// failed, the unencoded sign is used.
		final String signedInfo = orderInfo + "&sign=" + "\"" + sign + "\"&"
				+ AlipayUtils.getSignType();
		
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// PayTask.pay runs on this worker thread. Its result string comes back through
				// mHandler with what set to 1.
				PayTask alipay = new PayTask(PreOrderActivity.this);
				String result = alipay.pay(signedInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
    /**
     * Created with the activity, so handleMessage runs on the main thread. There, UI calls and
     * corfirm can run safely after the worker finishes.
     */
    Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult.getResult();
				// Either accepted status string leads to corfirm(ALI_PAY), which sends the order
				// as PAID. Any other status, including null, only shows a toast.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					
					corfirm(PayType.ALI_PAY);
				} else {
					CaidiApplication.getInstance().showToast("");
				}
				break;
			}
			default:
				break;
			}
		}
	};
	
    /**
     * Description 显示订单提交popupWindow
     */
    public void setPopupWindow() {
		// The content view comes from the view field, which is set only by initTaskSubmitPopup,
		// reached here through the initializer handed to OrderPopupWindow. The popup is anchored
		// at the bottom centre of mod_my_order_ll.
		mPopupWindow = new OrderPopupWindow(this,itemsOnClick, new PopupWindowInitializer() {
			@Override
			public void initPopupWindow(Activity activity,View.OnClickListener itemsOnClick, LayoutInflater layoutInflater) {
				initTaskSubmitPopup(itemsOnClick, layoutInflater);
			}
		});

		mPopupWindow.setContentView(view);
		mPopupWindow.showAtLocation(
				this.findViewById(R.id.mod_my_order_ll),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
    
    /**
	 * popupWindow点击事件
	 */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	try {
        		// Any exception from dismissing is printed, including a NullPointerException when
        		// setPopupWindow has not run yet.
        		mPopupWindow.dismiss();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
    };
}
