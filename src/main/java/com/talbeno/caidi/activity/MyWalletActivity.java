/*
 * Shows the user's wallet balance in a pull-to-zoom layout, lets the user pick a recharge method
 * and amount, and runs an Alipay payment. query() fetches the balance and the enabled payment
 * methods, and its callback resets the form and shows only the enabled radio buttons. corfirm()
 * checks the form and asks the server for a recharge order. When the method is Alipay, its
 * callback hands the order to pay(). pay() runs the Alipay SDK on a background thread and posts
 * the outcome to mHandler, which refreshes the balance through query() again.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.GetBalanceResult;
import com.talbeno.caidi.entity.PayResult;
import com.talbeno.caidi.entity.PaySettings;
import com.talbeno.caidi.entity.PayType;
import com.talbeno.caidi.entity.RequestRechargeResult;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.AlipayUtils;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.util.NumberFormatUtil;
import com.talbeno.caidi.widget.pullToZoomView.OnPullZoomListener;
import com.talbeno.caidi.widget.pullToZoomView.PullToZoomScrollViewEx;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class MyWalletActivity extends ReceiverActivity {

    /** 这里是 标题部分需要弄的 */
    private ImageView mBack; // 返回按钮
    /**
     * Built in onCreate from mContext and used in initView to inflate the zoom, header and content
     * layouts that are handed to mScrollView.
     */
    private LayoutInflater inflater;
    /** 这两个是放弹动缩放容器的地方 */
    private View zoomView = null;
    private View headerView = null;
    /** 这个是正文 */
    private LinearLayout contentView; // 内容部分
    @ViewInject(R.id.scroll_view)
    private PullToZoomScrollViewEx mScrollView; // 弹簧布局控件

    /**
     * Holds the latest offset reported by onPullZooming; onPullZoomEnd reads it to decide whether
     * the pull was long enough to refresh.
     */
    int mScrollValue = 0;// 滑动到底多少部分
    /**
     * Set in initView from the display metrics and used only for the pull-to-refresh threshold.
     */
    int mScreenHeight; // 屏幕高
    /**
     * Null means no method is chosen; corfirm() refuses to proceed in that case. The radio group
     * listener sets it, and the balance callback resets it.
     */
    PayType mPayType = null;
    /**
     * Stays null until a balance response parses, so onKeyDown can tell whether there is a balance
     * to return.
     */
    GetBalanceResult gbr;
    /***************** 下面是 弹簧布局的放置 **************/

    // 下面的是 正文区域的变量
    TextView mBalance;
    EditText mAmount;
    private TextView mCorfirm;
    RadioGroup mRadioGroup;
    RadioButton mAli;
    RadioButton mWX;
    RadioButton mYL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Injection must run before initView, because initView dereferences the injected
        // mScrollView.
        ViewUtils.inject(this);
        inflater = LayoutInflater.from(mContext);
        initView();
        // initView has to run first, because the balance callback writes into mBalance,
        // mRadioGroup and the radio buttons it looks up.
        query();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        /************ 以下是 弹簧布局的 */
        zoomView = inflater.inflate(R.layout.my_wallet_zoom, null, false);
        headerView = inflater.inflate(R.layout.my_wallet_header, null, false);
        contentView = (LinearLayout) inflater.inflate(R.layout.my_wallet_content, null, false);

        mScrollView.setHeaderView(headerView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        mScrollView.setParallax(true); // 设置是否有视差
        mScrollView.setHideHeader(false); // 下拉的时候会不会 隐藏 headerView 部分

        mScrollView.setZoomEnabled(true);// 设置是否开启弹性动画
        mScrollView.setOnPullZoomListener(new OnPullZoomListener() {
            @Override
            public void onPullZoomEnd() {
                // 下拉足够远时刷新余额
                if (Math.abs(mScrollValue) > (mScreenHeight / 7)) {
                    query();
                }
            }

            @Override
            public void onPullZooming(int newScrollValue) {
                mScrollValue = newScrollValue;
            }
        });
        // 设置放大布局部分的高度
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        mScreenHeight = localDisplayMetrics.heightPixels;
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth,
                (int) (7.0F * (mScreenWidth / 16.0F)));
        mScrollView.setHeaderLayoutParams(headerLayoutParams);
        /************ 以上是 弹簧布局的 */
        /************ 以下是 正文布局部分 start */

        mBalance = (TextView) headerView.findViewById(R.id.tv_balance);
        mAmount = (EditText) contentView.findViewById(R.id.et_amount);
        mCorfirm = (TextView) contentView.findViewById(R.id.tv_corfirm);
        mRadioGroup = (RadioGroup) contentView.findViewById(R.id.button_layout);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than these three leaves mPayType unchanged; clearCheck()
                // passes -1 here, so the callback also nulls mPayType itself.
                if (checkedId == R.id.button_ali) {
                    mPayType = PayType.ALI_PAY;
                } else if (checkedId == R.id.button_wx) {
                    mPayType = PayType.WEIXIN_PAY;
                } else if (checkedId == R.id.button_yl) {
                    mPayType = PayType.UNION_PAY;
                }
            }
        });
        mAli = (RadioButton) contentView.findViewById(R.id.button_ali);
        mWX = (RadioButton) contentView.findViewById(R.id.button_wx);
        mYL = (RadioButton) contentView.findViewById(R.id.button_yl);
        mCorfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                corfirm();
            }
        });

        /************ 以上是 正文布局部分 */
    }

    /**
     * 余额查询请求
     */
    final void query() {
        RPCRequest rpcRequest = new RPCRequest();
        rpcRequest.setSequence(UUID.randomUUID().toString());
        try {
            // With no logged-in user the request is dropped silently, unlike corfirm(), which
            // shows a login prompt.
            if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
                return;
            }
            rpcRequest.setData(new Object[] {CaidiApplication.getInstance().mUser.getCustomerId() });
                    // 余额即钱包
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        int result = CaidiApplication.getInstance().sendRpcRequest(rpcRequest, queryRPCCallback,
                RequestType.SECONDTEST, RequestMethod.getBalance);

        // sendRpcRequest returning 0 is the only case that shows the dialog; each callback
        // dismisses it when the response arrives.
        if (result == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Handles the balance response on the UI thread. It displays the formatted balance, clears the
     * selection and the amount, then walks the server's client settings to show or hide each
     * payment button.
     */
    private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(this) {

        @Override
        public void runOnUiThread(RPCResponse response) {
            mLoadingDialog.dismiss();
            if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                try {
                    gbr = JSON.parseObject(response.getData(),
                            GetBalanceResult.class);
                    mBalance.setText(NumberFormatUtil.formatMoney(gbr.getBalance().doubleValue())); 
                    
                    // 重置充值方式
                    mPayType = null;
                    // clearCheck() fires the group listener with -1. Because mPayType is nulled
                    // just above, the form starts with no method chosen.
                    mRadioGroup.clearCheck();
                    // Clearing the amount here also empties the field after a successful payment,
                    // since the payment handler calls query() again.
                    mAmount.setText("");
                    
                    Iterator <Entry<String, String>> iterator = gbr.getClientSettings().entrySet()
                            .iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Keys are matched case-insensitively against
                        // NumberFormatUtil.toPayTypeKey, but values must equal "true" exactly.
                        // Keys that match none of the three types are ignored, and a button whose
                        // key is absent keeps its current visibility.
                        if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toPayTypeKey(PayType.ALI_PAY))) {
                            if(entry.getValue().equals("true")) {
                                mAli.setVisibility(View.VISIBLE);
                                // Checking the Alipay button fires the group listener, which sets
                                // mPayType to ALI_PAY. Alipay is thus preselected whenever it is
                                // enabled; the other methods are only shown.
                                mRadioGroup.check(R.id.button_ali);
                            }
                            else {
                                mAli.setVisibility(View.GONE);
                            }
                        }
                        
                        else if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toPayTypeKey(PayType.UNION_PAY))) {
                            if(entry.getValue().equals("true")) {
                                mYL.setVisibility(View.VISIBLE);
                            }
                            else {
                                mYL.setVisibility(View.GONE);
                            }
                            
                        }
                        
                        else if (entry.getKey().equalsIgnoreCase(NumberFormatUtil.toPayTypeKey(PayType.WEIXIN_PAY))) {
                            if(entry.getValue().equals("true")) {
                                mWX.setVisibility(View.VISIBLE);
                            }
                            else {
                                mWX.setVisibility(View.GONE);
                            }
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    CaidiApplication.getInstance().showToast("请稍后重试.");
                }
            } else {
                CaidiApplication.getInstance().showToast(response.getResultMessage());
            }
        }
    };

    /**
     * Checks, in order, the login, the chosen method and the amount, stopping at the first failure
     * with a toast. It then requests a recharge order for the customer and method; the amount is
     * not part of this request.
     */
    final void corfirm() {
        RPCRequest rpcRequest = new RPCRequest();
        rpcRequest.setSequence(UUID.randomUUID().toString());
        try {
            if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
                CaidiApplication.getInstance().showToast("请先登录.");
                return;
            }
            
            if (CommonUtils.isNull(mPayType)) {
                CaidiApplication.getInstance().showToast("请选择付款方式.");
                return;
            }

            String amount = mAmount.getText().toString().trim();
            if (CommonUtils.isEmpty(amount)) {
                CaidiApplication.getInstance().showToast("请输入充值金额.");
                return;
            }
            else if (amount.equals("0")) {
                CaidiApplication.getInstance().showToast("充值金额不能为0.");
                return;
            }
            
            // The enum constant's name, such as ALI_PAY, is what the server receives as the
            // method.
            String payType = mPayType.name();

            rpcRequest.setData(new Object[] {CaidiApplication.getInstance().mUser.getCustomerId(), payType });
        } catch (Exception e) {
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        int result = CaidiApplication.getInstance().sendRpcRequest(rpcRequest,
                new HttpRpcCallback(this) {

                    @Override
                    protected void runOnUiThread(RPCResponse response) {

                        mLoadingDialog.dismiss();
                        if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
                            try {
                                // The response is read with mObjectMapper here, while the balance
                                // response is parsed with fastjson.
                                RequestRechargeResult rrr = mObjectMapper.readValue(response.getData(),
                                        RequestRechargeResult.class);
                                // The amount is read again from the field at response time, so
                                // pay() uses whatever the field holds when the order comes back.
                                if (CommonUtils.isEmpty(mAmount.getText().toString().trim())) {
                                    CaidiApplication.getInstance().showToast("请输入充值金额.");
                                    return;
                                }
                                else if (PayType.ALI_PAY.equals(mPayType)) {
                                    pay(rrr.getSerialNumber(), rrr.getPaySettings());
                                }
                            } catch (IOException e) {
                                CaidiApplication.getInstance().showToast("请稍后重试.");
                            }
                        } else {
                            CaidiApplication.getInstance().showToast(response.getResultMessage());
                        }
                    }
                }, RequestType.SECONDTEST, RequestMethod.requestRecharge);

        if (result == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        
        // The back key returns the latest balance to the caller under the "balance" extra with
        // RESULT_OK. The on-screen back arrow calls finish() without setting a result.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            // 余额尚未加载时不返回结果
            if (gbr != null) {
                intent.putExtra("balance", gbr.getBalance());
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        else return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Tags the message that the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch views and call query().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);

                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                    query();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    CaidiApplication.getInstance().showToast("支付失败");
                }
                break;
            }
            default:
                break;
            }
        };
    };

    /**
     * @param serialNumber
     *            订单号
     * @param ps
     *            支付配置
     * @see com.alipay.sdk.app.PayTask
     */
    public void pay(String serialNumber, final PaySettings ps) {

        // 订单
        String orderInfo = AlipayUtils.buildOrderInfo(
                serialNumber, // 订单号
                ps.getAliPayPartner(),
                ps.getAliPaySeller(),
                NumberFormatUtil.toCents(mAmount.getText().toString()),
                CaidiApplication.getInstance().getRequestPath(RequestType.ALI_URL)
                        + ps.getWalletRechargeAliPayNotifyUrl());

        // 对订单做签名
        String sign = AlipayUtils.sign(orderInfo, ps.getAliPayPriavteKey());
        // If UTF-8 encoding fails, the raw signature is appended unchanged.
        try {
            // 对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + AlipayUtils.getSignType();
        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread, and the
        // result string comes back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MyWalletActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
