/*
 * Collects a service rating for the order whose id arrives in the "orderId" extra, which defaults
 * to 0. There are three star ratings and a free-text comment. submit() sends them to the
 * serviceEvaluate method. On success the activity closes and an APPLY_ORDER_ACTION local broadcast
 * lets other screens react.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.ServiceEvaluateParams;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.UUID;

/**
 * 服务评价
 */
public class OrderApplyActivity extends ReceiverActivity {

	@ViewInject(R.id.et_message)
	private EditText mMessage;
	@ViewInject(R.id.rt_1)
	private RatingBar mRT1;
	@ViewInject(R.id.rt_2)
	private RatingBar mRT2;
	@ViewInject(R.id.rt_3)
	private RatingBar mRT3;
	@ViewInject(R.id.iv_buy)
	private TextView mSubmit;
	private long mOrderId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_apply);
		// mSubmit is assigned by this injection, so the listener below must be attached after it.
		ViewUtils.inject(this);
		mOrderId = getIntent().getLongExtra("orderId", 0);
		// 提交评价
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}

	// 提交评价内容
	final void submit() {
		RPCRequest rpcRequest = new RPCRequest();
		rpcRequest.setSequence(UUID.randomUUID().toString());
		try {
			ServiceEvaluateParams params = new ServiceEvaluateParams();
			if(CommonUtils.isNull(CaidiApplication.getInstance().mUser)){
				return;
			}

			params.setCustomerId(CaidiApplication.getInstance().mUser.getCustomerId());
			params.setOrderId(mOrderId); // 订单编号
			// Each rating is truncated to an int, so 3.5 stars is sent as 3 and 0.5 as 0.
			params.setSalesPersonEvaluate(new Float(mRT1.getRating()).intValue());
			params.setDistributeEvaluate(new Float(mRT2.getRating()).intValue());
			params.setProductEvaluate(new Float(mRT3.getRating()).intValue());
			params.setFeedback(mMessage.getText().toString().trim());
			rpcRequest.setData(new Object[] { params });
		} catch (Exception e) {
			e.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		int result = CaidiApplication.getInstance().sendRpcRequest(rpcRequest, new HttpRpcCallback(this) {

			@Override
			protected void runOnUiThread(RPCResponse response) {
				mLoadingDialog.dismiss();
				if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
					// The broadcast is sent after finish(); the order does not matter because
					// finish() only schedules the close.
					finish();
					Intent intent = new Intent();
					intent.setAction(BroadAction.APPLY_ORDER_ACTION);
					CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
				} else {
					CaidiApplication.getInstance().showToast(response.getResultMessage());
				}
			}
		}, RequestType.SECONDTEST, RequestMethod.serviceEvaluate);

		if (result == 0 && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}
}
