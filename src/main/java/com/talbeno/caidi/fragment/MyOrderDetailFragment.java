/*
 * Shows one order's details and lets the user pay for it, cancel it or confirm it as completed.
 * onCreateView injects the views and attaches adapters to the list and spinners. The host then
 * calls initValue to fill them and choose between an editable layout and a read-only one. pay,
 * payAli, cancel and confirm each send one RPC through corfirmRPCCallback and record it in the
 * shared method field. On success that callback finishes the host activity and sends a matching
 * local broadcast. An Alipay payment first runs PayTask on a worker thread and comes back through
 * mHandler before the server is notified.
 */
package com.talbeno.caidi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.OrderItemAdapter;
import com.talbeno.caidi.adapter.PayTypeAdapter;
import com.talbeno.caidi.adapter.OperatorAdapter;
import com.talbeno.caidi.activity.MyOrderDetailActivity;
import com.talbeno.caidi.activity.MyWalletActivity;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.ConfirmOrderPayParams;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.entity.OrderEntity;
import com.talbeno.caidi.entity.PayResult;
import com.talbeno.caidi.entity.PaySettings;
import com.talbeno.caidi.entity.PayStatus;
import com.talbeno.caidi.entity.PayType;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.AlipayUtils;
import com.talbeno.caidi.util.DensityUtil;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OrderPopupWindow;
import com.talbeno.caidi.widget.ScrollLinearLayoutManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyOrderDetailFragment extends BaseFragment {

	/**
	 * ViewUtils.inject in onCreateView fills these fields, so they are null until then and
	 * initValue must not run earlier.
	 */
	@ViewInject(R.id.et_id)
	private TextView mOrderNumber;
	@ViewInject(R.id.et_receiver)
	private TextView mReceiverName;
	@ViewInject(R.id.et_receive_address)
	private TextView mReceiverAddress;
	@ViewInject(R.id.lv_products)
	private RecyclerView mRecyclerView;
	@ViewInject(R.id.et_receive_contact)
	private TextView mReceiverPhone;
	@ViewInject(R.id.customer_info1)
	private RelativeLayout mCustomerInfo1;
	@ViewInject(R.id.customer_info2)
	private RelativeLayout mCustomerInfo2;
	@ViewInject(R.id.pay_info1)
	private RelativeLayout mPayInfo1;
	@ViewInject(R.id.pay_info2)
	private RelativeLayout mPayInfo2;
	@ViewInject(R.id.et_send_data)
	private TextView mTVSendDate;
	@ViewInject(R.id.et_leave_message1)
	private TextView mMessage1;
	@ViewInject(R.id.et_leave_message11)
	private EditText mMessage2;
	/**
	 * Each view with a "1" suffix belongs to the editable layout (orderType 0); its unsuffixed
	 * twin belongs to the read-only layout.
	 */
	@ViewInject(R.id.et_order_total)
	private TextView mTotal;
	@ViewInject(R.id.et_order_total1)
	private TextView mTotal1;
	@ViewInject(R.id.et_send_fee)
	private TextView mSendTotal;
	@ViewInject(R.id.et_send_fee1)
	private TextView mSendTotal1;
	@ViewInject(R.id.et_final_total)
	private TextView mFinalTotal;
	@ViewInject(R.id.et_final_total1)
	private TextView mFinalTotal1;
	@ViewInject(R.id.et_pay_way)
	private TextView mTVPayway;
	@ViewInject(R.id.et_balance_fee)
	TextView mBalance;
	@ViewInject(R.id.sp_send_data)
	private Spinner mSPSendDate;
	@ViewInject(R.id.sp_send_time)
	Spinner mSPSendTime;
	@ViewInject(R.id.tv_balance_fee)
	TextView mBalanceTitle;
	@ViewInject(R.id.img62)
	ImageView mImage;

	@ViewInject(R.id.sp_pay_way)
	private Spinner mSPPayway;
	private OrderItemAdapter mAdapter;
	OperatorAdapter mDateAdapter;
	OperatorAdapter mTimeAdapter;
	PayTypeAdapter mPayAdapter;
	private View rootView;
	private OrderEntity mOrderEntity;
	private PaySettings mPaySettings;
	private OrderPopupWindow mPopupWindow;
	/**
	 * Last RPC sent successfully; the callback reads it to pick which broadcast to send. It is set
	 * only when sendRpcRequest returns 0.
	 */
	RequestMethod method;
	/**
	 * Wallet balance, first from initValue and later replaced by the wallet screen's result in
	 * onActivityResult.
	 */
	private BigDecimal balance;

	/**
	 * Builds ConfirmOrderPayParams from the order and the current spinner and remark inputs, then
	 * sends orderPayNotify.
	 */
	final void pay(PayType payTYpe) {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			ConfirmOrderPayParams input = new ConfirmOrderPayParams();
			input.setSerialNumber(mOrderEntity.getSerialNumber());
			input.setPayType(payTYpe);
			// compareTo returns -1 only when balance is smaller; for example, balance 20.00
			// against a final amount of 35.50 opens the top-up dialog and sends nothing.
			if (PayType.CAIDI_PAY.equals(payTYpe) && balance.compareTo(mOrderEntity.getFinalAmount()) == -1) {
				showAlert();
				return;
			}
			// Wallet and cash payments are reported as unpaid, while the three online types are
			// reported as paid because payAli reaches here only after the SDK returned a success
			// status. Any other type leaves the status unset.
			if (PayType.CAIDI_PAY.equals(payTYpe) || PayType.CASH_PAY.equals(payTYpe))
				input.setPayStatus(PayStatus.UNPAID);
			else if (PayType.UNION_PAY.equals(payTYpe) || PayType.ALI_PAY.equals(payTYpe)
					|| PayType.WEIXIN_PAY.equals(payTYpe))
				input.setPayStatus(PayStatus.PAID);
			input.setTotalAmount(mOrderEntity.getFinalAmount());
			// Joins the date and time names with one space, the same shape initValue splits when
			// showing a stored time. An empty spinner returns null here, and the catch below turns
			// the resulting exception into a retry toast.
			input.setDistributeTime(((OperatorEntity) mSPSendDate.getSelectedItem()).getName() + " "
					+ ((OperatorEntity) mSPSendTime.getSelectedItem()).getName());
			input.setCustomerRemark(mMessage2.getText().toString().trim());
			request.setData(new Object[] { input });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}

		// The loading dialog and method are set only when the send reports 0; other results leave
		// both unchanged.
		if (CaidiApplication.getInstance().sendRpcRequest(request, corfirmRPCCallback, RequestType.SECONDTEST,
				RequestMethod.orderPayNotify) == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			method = RequestMethod.orderPayNotify;
		}
	}

	/**
	 * Offers a wallet top-up when the balance cannot cover the order.
	 */
	private void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("余额不足");
		builder.setMessage("是否充值?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(), MyWalletActivity.class);
				// Request code 100 is the one onActivityResult checks to pick up the new balance.
				startActivityForResult(intent, 100);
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
	/**
	 * RPC used by the last cancel call, chosen from the order's payment type name.
	 */
	private RequestMethod cancelWay;

	/**
	 * Cancels the order, sending its serial number as the only argument.
	 */
	public void cancel() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			request.setData(new Object[] { mOrderEntity.getSerialNumber() });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		// An order whose type name equals "货到付款" uses cancelOrder. A missing type or any other
		// name uses cancelPlaceOrder.
		if (mOrderEntity.getType() != null && !TextUtils.isEmpty(mOrderEntity.getType().getCnName())
				&& mOrderEntity.getType().getCnName().equals("货到付款"))
			cancelWay = RequestMethod.cancelOrder;
		else
			cancelWay = RequestMethod.cancelPlaceOrder;
		if (CaidiApplication.getInstance().sendRpcRequest(request, corfirmRPCCallback, RequestType.SECONDTEST,
				cancelWay) == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			// method is cancelPlaceOrder for both cancel RPCs, so either one produces
			// CANCEL_ORDER_ACTION in the callback.
			method = RequestMethod.cancelPlaceOrder;
		}
	}
	
	/**
	 * Marks the order complete; on success the callback broadcasts SHIPPED_ORDER_ACTION.
	 */
	public void confirm() {
		RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			request.setData(new Object[] { mOrderEntity.getSerialNumber() });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		if (CaidiApplication.getInstance().sendRpcRequest(request, corfirmRPCCallback, RequestType.SECONDTEST,
				RequestMethod.confirmOrderComplete) == 0) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
			method = RequestMethod.confirmOrderComplete;
		}
	}

	/**
	 * orderType 0 shows the editable sections: date and pay-type spinners, a remark field and the
	 * balance. Any other value shows the stored delivery time, remark and payment type read-only.
	 */
	public void initValue(OrderEntity orderEntity, int orderType, ArrayList<PayType> lists,
			ArrayList<OperatorEntity> operators, PaySettings paySettings, BigDecimal balance) {
		this.mOrderEntity = orderEntity;
		this.mPaySettings = paySettings;
		this.balance = balance;
		if (orderType == 0) {
			mCustomerInfo1.setVisibility(View.GONE);
			mCustomerInfo2.setVisibility(View.VISIBLE);
			mPayInfo1.setVisibility(View.GONE);
			mPayInfo2.setVisibility(View.VISIBLE);
			mDateAdapter.setData(operators);
			mDateAdapter.notifyDataSetChanged();
			// Delivery fee is always shown as 0.00, whatever the order holds.
			mTotal1.setText("￥" + NumberFormatUtil.format(orderEntity.getTotalAmount().doubleValue()));
			mSendTotal1.setText("￥" + "0.00");
			mFinalTotal1.setText("￥" + NumberFormatUtil.format(orderEntity.getFinalAmount().doubleValue()));
			mPayAdapter.setData(lists);
			mPayAdapter.notifyDataSetChanged();
			mBalance.setText("￥" + NumberFormatUtil.format(balance.doubleValue()));
		} else {
			mCustomerInfo1.setVisibility(View.VISIBLE);
			mCustomerInfo2.setVisibility(View.GONE);
			mPayInfo1.setVisibility(View.VISIBLE);
			mPayInfo2.setVisibility(View.GONE);
			String time = orderEntity.getDistributeTime();
			// A non-empty time must contain a space, or substring(0, -1) throws. For "Mon
			// 10:00-12:00" the display is "Mon  10:00-12:00", with the first space widened to two.
			if (CommonUtils.isEmpty(time))
				mTVSendDate.setText("");
			else
				mTVSendDate.setText(time.substring(0, time.indexOf(" ")) + "  "
						+ time.substring(time.indexOf(" ") + 1));
			mMessage1.setText(orderEntity.getCustomerRemark());
			mTotal.setText("￥" + NumberFormatUtil.format(orderEntity.getTotalAmount().doubleValue()));
			if (CommonUtils.isNotNull(orderEntity.getType()))
				mTVPayway.setText(orderEntity.getType().getCnName());
			else
				mTVPayway.setText("");
			mSendTotal.setText("￥" + "0.00");
			mFinalTotal.setText("￥" + NumberFormatUtil.format(orderEntity.getFinalAmount().doubleValue()));
		}
		mOrderNumber.setText(orderEntity.getSerialNumber());
		mReceiverName.setText(orderEntity.getCustomerName());
		mReceiverAddress.setText(orderEntity.getCustomerAddress());
		mReceiverPhone.setText(orderEntity.getCustomerPhone());
		mAdapter.setData(orderEntity.getItemList());
		mAdapter.notifyDataSetChanged();
		// When no pay type is selected, equals gets null and the balance row stays hidden.
		if (PayType.CAIDI_PAY.equals(((PayType) mSPPayway.getSelectedItem()))) {
			mBalanceTitle.setVisibility(View.VISIBLE);
			mBalance.setVisibility(View.VISIBLE);
			mImage.setVisibility(View.VISIBLE);
			mBalance.setText("￥" + NumberFormatUtil.format(balance.doubleValue()));
		} else {
			mBalanceTitle.setVisibility(View.GONE);
			mBalance.setVisibility(View.GONE);
			mImage.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				balance = (BigDecimal) data.getSerializableExtra("balance");
				mBalance.setText("￥" + NumberFormatUtil.format(balance.doubleValue()));
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myorder_detail, container, false);
		ViewUtils.inject(this, rootView);
		// The manager gets 1dp converted to pixels for the device density.
		ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(getActivity(),
				DensityUtil.dip2px(getActivity(), 1.0F));
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		linearLayoutManager.setSmoothScrollbarEnabled(true);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty2));
		mAdapter = new OrderItemAdapter(getActivity());
		mAdapter.setBitmapUtils(mBitmapUtils);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setHasFixedSize(true);

		mDateAdapter = new OperatorAdapter(getActivity());
		mTimeAdapter = new OperatorAdapter(getActivity());
		mPayAdapter = new PayTypeAdapter(getActivity());

		mSPSendDate.setAdapter(mDateAdapter);
		mSPSendTime.setAdapter(mTimeAdapter);
		mSPPayway.setAdapter(mPayAdapter);

		// Choosing a date swaps the time spinner's list for that date's sub-entities and resets
		// the selection to the first entry.
		mSPSendDate.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
				OperatorEntity date = mDateAdapter.getOperator(position);
				if (date != null) {
					List<OperatorEntity> subList = date.getSubEntity();
					mTimeAdapter.setData(subList);
					mTimeAdapter.notifyDataSetChanged();
					mSPSendTime.setSelection(0, true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// payway
		mSPPayway.setOnItemSelectedListener(new OnItemSelectedListener() {

			// Shows the balance label, amount and icon only while the wallet pay type is selected.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				PayType type = null;
				type = mPayAdapter.getPayType(arg2);
				if (type != null && type.equals(PayType.CAIDI_PAY)) {
					mBalanceTitle.setVisibility(View.VISIBLE);
					mBalance.setVisibility(View.VISIBLE);
					mImage.setVisibility(View.VISIBLE);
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
		return rootView;
	}

	/**
	 * Handler() binds to the looper of the thread that creates the fragment. This lets the Alipay
	 * result, posted from the worker thread, update the UI here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 1 is the message payAli's worker posts, with PayTask's raw result string as
			// obj.
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);

				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// Only these two status strings go on to notify the server through pay(ALI_PAY).
				// Every other status, including a null one, shows a failure toast.
				if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
					pay(PayType.ALI_PAY);
				} else {
					CaidiApplication.getInstance().showToast("支付失败");
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Routes the selected pay type: cash and wallet notify the server at once, and Alipay first
	 * goes through the SDK. Other types do nothing.
	 */
	public void pay() {
		PayType payType = (PayType) mSPPayway.getSelectedItem();
		if (PayType.CASH_PAY.equals(payType) || PayType.CAIDI_PAY.equals(payType)) {
			pay(payType);
		} else if (PayType.ALI_PAY.equals(payType)) {
			payAli();
		}
	}

	/**
	 * Builds an Alipay order string from the serial number, partner, seller, final amount and
	 * notify URL, then signs it with the configured private key.
	 */
	public void payAli() {

		String orderInfo = AlipayUtils.getOrderInfo(mOrderEntity.getSerialNumber(), mPaySettings.getAliPayPartner(),
				mPaySettings.getAliPaySeller(), mOrderEntity.getFinalAmount().doubleValue(),
				CaidiApplication.getInstance().getRequestPath(RequestType.ALI_URL)
						+ mPaySettings.getOrderAliPayNotifyUrl());

		String sign = AlipayUtils.sign(orderInfo, mPaySettings.getAliPayPriavteKey());

		try {
			// The signature is URL-encoded before it goes into the quoted sign parameter. If UTF-8
			// were unsupported, the raw signature would be used instead.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Result shape: orderInfo&sign="<encoded>"&<sign type from AlipayUtils>.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtils.getSignType();

		// PayTask.pay blocks until the SDK finishes, so it runs on a new thread and hands its
		// result to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Shared by pay, cancel and confirm; method tells it which of them this response answers.
	 */
	private HttpRpcCallback corfirmRPCCallback = new HttpRpcCallback(getActivity()) {

		@Override
		public void runOnNonUiThread(final RPCResponse response) {
			// The response arrives off the UI thread. Work moves to the host activity's UI thread
			// and is dropped if the fragment is no longer attached.
			if (MyOrderDetailFragment.this.getActivity() != null) {
				MyOrderDetailFragment.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mLoadingDialog.dismiss();
						// On success the activity is finished first and then the broadcast for the
						// recorded method is sent. On failure the server's message is shown as a
						// toast, and the screen stays open.
						if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
							((MyOrderDetailActivity) MyOrderDetailFragment.this.getActivity()).finishActivity();
							if (RequestMethod.orderPayNotify.equals(method)) {
								Intent intent = new Intent();
								intent.setAction(BroadAction.PAY_ORDER_ACTION);
								CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
							} else if (RequestMethod.cancelPlaceOrder.equals(method)) {
								Intent intent = new Intent();
								intent.setAction(BroadAction.CANCEL_ORDER_ACTION);
								CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
							}else if (RequestMethod.confirmOrderComplete.equals(method)) {
								Intent intent = new Intent();
								intent.setAction(BroadAction.SHIPPED_ORDER_ACTION);
								CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
							}
						} else {
							CaidiApplication.getInstance().showToast(response.getResultMessage());
						}
					}
				});
			}
		}
	};
}
