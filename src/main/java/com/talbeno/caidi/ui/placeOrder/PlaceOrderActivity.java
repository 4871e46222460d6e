/*
 * Runs the order confirmation screen. It shows the customer, products and amount from the
 * launching intent, then starts a pull-to-refresh that asks PlaceOrderPresenter for delivery slots
 * and the allowed pay types; the answer arrives through showPayInfo or showPayInfoError. The main
 * button opens a bottom pay dialog, and the checked pay type decides what happens next:
 * presenter.createOrder directly, a wallet balance check, or payWithAlipay or payWithWechat. The
 * flags pendingFinish and pendingRecharge carry a decision across payDialog.dismiss() so its
 * dismiss listener can open the confirm dialog or the low-balance dialog. In both progress
 * buttons, 0 is treated as idle and 50 as busy.
 */
package com.talbeno.caidi.ui.placeOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.bigkoo.pickerview.OptionsPickerView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.ActivityInfo;
import com.talbeno.caidi.data.model.AwardsInfo;
import com.talbeno.caidi.data.model.DateTimesInfo;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.PaySettingInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.PayTypeInfoEntity;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.widget.MyTextWatcher;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;
import com.linearlistview.LinearListView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class PlaceOrderActivity extends BaseActivity implements PlaceOrderView {

    @BindView(R.id.rotate_header_web_view_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.rotate_header_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.iv_repeat1)
    ImageView mImageView1;
    @BindView(R.id.iv_repeat2)
    ImageView mImageView2;
    @BindView(R.id.tv_name)
    TextView mCustomer;
    @BindView(R.id.tv_phone)
    TextView mCustomerPhone;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.list)
    LinearListView mActivityListView;
    @BindView(R.id.tv_activity)
    TextView mActivityTextView;
    @BindView(R.id.tv_amount)
    TextView mAmountTextView;
    @BindView(R.id.tv_date)
    TextView mDateTextView;
    @BindView(R.id.list2)
    LinearListView mProductListView;
    @BindView(R.id.tv_js)
    CircularProgressButton mButton;
    @BindView(R.id.et_info)
    EditText mRemark;
    @BindView(R.id.tv_head_search)
    ImageView mHeadSearch;
    @BindView(R.id.tv_head_message)
    ImageView mHeadMessage;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @OnClick(R.id.tv_head_search)
    void goBack() {
        finish();
    }

    @OnClick(R.id.tv_head_message)
    void goPhone(){
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // initViews hides this icon when the same phone value is empty.
        Uri uri = Uri.parse("tel:" + presenter.getServicePhone());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Inject
    PlaceOrderPresenter presenter;
    @Inject
    AwardsAdapter awardsAdapter;
    @Inject
    ProductAdapter2 productAdapter;
    @Inject
    PayTypeAdapter payTypeAdapter;

    /**
     * Read from the intent in onCreate and dereferenced right away by bindOrder, so the launching
     * intent must carry it.
     */
    private PlaceOrderInfo placeOrderInfo;
    /**
     * dateList and timesByDate run in parallel: timesByDate[i] holds the slot strings for
     * dateList[i]. The picker's first two wheel positions index into them.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    /**
     * bindPayInfo replaces this with a fresh list for each date, so each inner list of timesByDate
     * is a separate object.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<ArrayList<String>> timesByDate = new ArrayList<>();

    /**
     * Both values are copied from placeOrderInfo by bindOrder, and every order or pay call to the
     * presenter passes them on.
     */
    private String orderNumber;
    private double finalAmount;

    /**
     * Both flags are set just before payDialog.dismiss(). The dismiss listener on payDialog reads and clears
     * each one, so each acts at most once per set.
     */
    private boolean pendingFinish = false;
    private boolean pendingRecharge = false;
    private IWXAPI wxApi;
    private Activity hostActivity;

    /**
     * Defaults to true when the extra is absent. When true, the activity list comes from the
     * intent and success opens confirmDialog. When false, the list comes from the pay-info load
     * and success just finishes.
     */
    private boolean fromCart = true;

    private OptionsPickerView<String> datePicker;
    private String selectedDate;
    private String selectedTime;

    private DialogPlus payDialog;
    private TextView amountText;
    private CircularProgressButton payButton;

    private DialogPlus confirmDialog;
    private TextView confirmTitle;
    private Button continueButton;
    private Button viewOrderButton;

    private DialogPlus balanceDialog;
    private TextView balanceTitle;
    private Button rechargeButton;
    private Button changePayButton;

    public static Intent createIntent(Context context, PlaceOrderInfo placeOrderInfo, Boolean isFromCart) {
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        // These keys must match the ones onCreate reads back.
        intent.putExtra("placeOrderInfo", placeOrderInfo);
        intent.putExtra("isFromCart", isFromCart);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which calls presenter.getServicePhone and attaches
        // the injected adapters.
        getActivityComponent().inject(this);
        hostActivity = this;
        setContentView(R.layout.place_order_activity);
        // Binding must follow setContentView, because the lookups run against the inflated layout.
        ButterKnife.bind(this);

        placeOrderInfo = getIntent().getParcelableExtra("placeOrderInfo");
        fromCart = getIntent().getBooleanExtra("isFromCart", true);

        // initViews must run before bindOrder, because bindOrder writes into amountText, a view
        // that exists only inside the payDialog built here.
        initViews();

        presenter.attachView(this);

        bindOrder(placeOrderInfo);

        // For non-cart orders the activity list is bound later, in showPayInfo.
        if (fromCart) {
            bindActivity(placeOrderInfo.activity());
        }

        // The 100 ms post runs autoRefresh after onCreate returns. The refresh fires
        // onRefreshBegin, which makes the first pay-info request.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }


    private void initViews() {
        mRemark.addTextChangedListener(new MyTextWatcher(mRemark));

        mHeadSearch.setImageResource(R.mipmap.top_back2);
        // The phone icon is shown only when the service phone is non-empty; goPhone dials that same
        // value.
        if (CheckUtils.isNotEmpty(presenter.getServicePhone())){
            mHeadMessage.setVisibility(View.VISIBLE);
            mHeadMessage.setImageResource(R.mipmap.top_phone);
        }else {
            mHeadMessage.setVisibility(View.GONE);
        }
        mHeadTitle.setText("确认订单");

        // The header is registered both as the header view and as a UI handler, so it receives
        // pull-progress updates from the frame.
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.initWithString("freshmart.example");

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when mScrollView can't scroll further up. The check
                // uses the scroll view, not the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loads 500 ms after the refresh starts. The refresh is ended by showPayInfo or
                // showPayInfoError.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadPayInfo(fromCart, orderNumber);
                    }
                }, 500);
            }
        });
        // Keeps horizontal drags from starting a pull-to-refresh.
        mPtrFrame.disableWhenHorizontalMove(true);

        //ImageView上方分割线图片平铺
        Bitmap bitmap = DisplayUtils.tileBitmapHorizontally(getResources().getDisplayMetrics().widthPixels, BitmapFactory.decodeResource(getResources(), R.mipmap.information_border));
        mImageView1.setImageBitmap(bitmap);
        mImageView2.setImageBitmap(bitmap);

        mActivityListView.setAdapter(awardsAdapter);
        mActivityListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Ignores positions outside the adapter's range before reading an award.
                if (position > -1 && position < awardsAdapter.getCount()) {
                    AwardsInfo awardsInfo = awardsAdapter.getAward(position);

                    //打开活动链接
                    startActivity(WebViewActivity.newIntent(getApplicationContext(), awardsInfo.activityName(), awardsInfo.activityUrl()));
                }
            }
        });

        mProductListView.setAdapter(productAdapter);
        mProductListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {

            }
        });

        //配送日期-时间-时长选择器
        datePicker = new OptionsPickerView<>(this);
        //标题
        datePicker.setTitle("选择配送时间");
        //选中后显示配送时间
        datePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int List1Pos, int List2Pos, int List3Pos) {
                // List1Pos picks the date, and List2Pos picks a slot within that date's own list.
                // For example, positions (1, 0) show dateList[1] plus a space plus
                // timesByDate[1][0].
                selectedDate = dateList.get(List1Pos);
                selectedTime = timesByDate.get(List1Pos).get(List2Pos);

                String time = selectedDate + " " + selectedTime;
                mDateTextView.setText(time);
            }
        });
        Button btnSubmit = (Button) datePicker.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) datePicker.findViewById(R.id.btnCancel);
        TextView btnTitle = (TextView) datePicker.findViewById(R.id.tvTitle);
        int btnSize = 16;
        btnSubmit.setTextSize(btnSize);
        btnSubmit.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        btnCancel.setTextSize(btnSize);
        btnCancel.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        btnTitle.setTextSize(14);
        btnTitle.setTextColor(getResources().getColor(R.color.my_info_text_gray));
        mDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show();
            }
        });

        mButton.setIndeterminateProgressMode(true);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only while the button is idle. Setting 50 blocks repeat taps
                // until payDialog's dismiss listener puts it back to 0.
                if (mButton.getProgress() == 0) {
                    mButton.setProgress(50);
                    payDialog.show();
                }
            }
        });

        //支付方式
        payDialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder())
                .setCancelable(false).setGravity(Gravity.BOTTOM).setExpanded(false)
                .setHeader(R.layout.place_order_pay_type_head)
                .setFooter(R.layout.place_order_pay_type_foot)
                .setAdapter(payTypeAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        // Flips the check state of the tapped pay type. Whether other types are
                        // unchecked is left to the adapter.
                        if (position >= 0 && payTypeAdapter.getPayTypeInfo(position) != null) {

                            payTypeAdapter.setChecked(position, !payTypeAdapter.getPayTypeInfo(position).isCheck());
                            payTypeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Resets mButton only if it is still busy, that is, only if the dialog was
                        // opened from it.
                        if (mButton.getProgress() == 50) {
                            mButton.setProgress(0);
                        }

                        // pendingFinish is set by showOrderCreated. It is cleared before acting so
                        // a later dismiss doesn't repeat the routing.
                        if (pendingFinish) {
                            pendingFinish = false;

                            if (fromCart) {
                                confirmDialog.show();
                            } else {
                                finish();
                            }
                        }

                        // pendingRecharge is set by the wallet branch when the balance is short.
                        // balanceDialog then reopens payDialog when it is dismissed.
                        if (pendingRecharge) {
                            pendingRecharge = false;

                            balanceDialog.show();
                        }
                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_js:
                                // At 0 no pay request is in flight. Taps while it shows 50 are
                                // ignored.
                                if (payButton.getProgress() == 0) {
                                    PayTypeInfoEntity cp = payTypeAdapter.getCheckedPayType();
                                    if (CheckUtils.isNotNull(cp)) {
                                        payButton.setProgress(50);
                                        //现金支付，直接提交订单
                                        if (cp.getPayType().equals(PayType.CASH_PAY)) {
                                            // The fifth argument is 0 here and in the wallet
                                            // branch, and 1 in the Alipay call and in
                                            // showPaySuccess.
                                            presenter.createOrder(placeOrderInfo, fromCart, orderNumber, cp.getValue(), 0, finalAmount, mRemark.getText().toString(), mDateTextView.getText().toString(), productAdapter.getProductIds());
                                        } else if (cp.getPayType().equals(PayType.CAIDI_PAY)) {
                                            //钱包支付
                                            if (BigDecimal.valueOf(finalAmount).compareTo(cp.getAmount()) > 0) {
                                                //余额不足，提示充值
                                                pendingRecharge = true;
                                                // pendingRecharge is set before dialog.dismiss() so the dismiss
                                                // listener calls balanceDialog.show(). payButton is
                                                // reset so another pay type can be tried.
                                                dialog.dismiss();
                                                payButton.setProgress(0);
                                            } else {
                                                presenter.createOrder(placeOrderInfo, fromCart, orderNumber, cp.getValue(), 0, finalAmount, mRemark.getText().toString(), mDateTextView.getText().toString(), productAdapter.getProductIds());
                                            }
                                        } else if (cp.getPayType().equals(PayType.ALI_PAY)) {
                                            //阿里支付
                                            presenter.payWithAlipay(placeOrderInfo, fromCart, orderNumber, cp.getValue(), 1, finalAmount, mRemark.getText().toString(), mDateTextView.getText().toString(), productAdapter.getProductIds(), hostActivity);
                                        } else if (cp.getPayType().equals(PayType.WEIXIN_PAY)) {
                                            //微信支付
                                            presenter.payWithWechat(orderNumber, mRemark.getText().toString(), mDateTextView.getText().toString(), wxApi);
                                        }
                                        else {
                                            // Pay types with no branch above, such as UNION_PAY
                                            // and HSBANK_PAY, reset the button and show a toast.
                                            payButton.setProgress(0);
                                            CaiDiApplication.getInstance().showToast("暂不支持当前支付方式");
                                        }
                                    } else {
                                        // payButton stays at 0 here, so the user can check a type
                                        // and tap again.
                                        CaiDiApplication.getInstance().showToast("请选择付款方式");
                                    }
                                }
                                break;
                            // Closing from this view is allowed only while no pay request is in
                            // flight.
                            case R.id.iv_type:
                                if (payButton.getProgress() == 0) {
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .create();

        //支付弹窗内的金额与支付按钮
        amountText = (TextView) payDialog.findViewById(R.id.tv_amount);
        // This has the same id, tv_js, as the outer mButton, but it is a separate view looked up
        // inside payDialog's header and footer.
        payButton = (CircularProgressButton) payDialog.findViewById(R.id.tv_js);
        payButton.setIndeterminateProgressMode(true);

        //下单成功后继续购物或查看订单
        confirmDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_content)).setCancelable(false).setGravity(Gravity.CENTER).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.bu_confirm://继续购物
                        // Whichever button is pressed, the dialog is dismissed and the screen
                        // finishes afterwards.
                        presenter.postSelection(0L, 0L);
                        break;
                    case R.id.bu_cancel://查看订单
                        startActivity(OrderListActivity.newIntent(getApplicationContext()));
                        break;
                }
                dialog.dismiss();
                finish();
            }
        }).setExpanded(false)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        confirmTitle = (TextView) confirmDialog.findViewById(R.id.title);
        confirmTitle.setText("下单成功,去哪儿?");
        continueButton = (Button) confirmDialog.findViewById(R.id.bu_confirm);
        continueButton.setText("继续购物");
        viewOrderButton = (Button) confirmDialog.findViewById(R.id.bu_cancel);
        viewOrderButton.setText("查看订单");

        // Every dismiss of this dialog, including the recharge path that starts MyWalletActivity,
        // reopens payDialog through the listener below.
        balanceDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_content)).setCancelable(false).setGravity(Gravity.CENTER).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.bu_confirm://去充值
                        dialog.dismiss();
                        startActivity(MyWalletActivity.newIntent(getApplicationContext()));
                        break;
                    case R.id.bu_cancel://更换支付方式
                        dialog.dismiss();
                        break;
                }
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                payDialog.show();
            }
        }).setExpanded(false)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        balanceTitle = (TextView) balanceDialog.findViewById(R.id.title);
        balanceTitle.setText("钱包余额不足!");
        rechargeButton = (Button) balanceDialog.findViewById(R.id.bu_confirm);
        rechargeButton.setText("去充值");
        changePayButton = (Button) balanceDialog.findViewById(R.id.bu_cancel);
        changePayButton.setText("更换支付方式");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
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

    private void bindOrder(PlaceOrderInfo placeOrderInfo) {
        orderNumber = placeOrderInfo.orderNum();
        finalAmount = placeOrderInfo.finalAmount();

        mCustomer.setText(placeOrderInfo.customerName());
        mCustomerPhone.setText(placeOrderInfo.customerPhone());
        mAddress.setText(placeOrderInfo.customerAddress());
        productAdapter.setProducts(placeOrderInfo.placeOrderItems());
        productAdapter.notifyDataSetChanged();
        // The same formatted amount appears twice: with a currency sign on the screen and with a
        // unit suffix in the pay dialog.
        mAmountTextView.setText("¥" + com.talbeno.caidi.util.TextUtils2.formatDecimal(placeOrderInfo.finalAmount().doubleValue()));
        amountText.setText(com.talbeno.caidi.util.TextUtils2.formatDecimal(placeOrderInfo.finalAmount().doubleValue()) + "元");
    }

    /**
     * Rebuilds the date picker data and the pay type list from a fresh load. Each call replaces
     * the earlier dates, slots and pay types, and resets the picker to its first entries.
     */
    private void bindPayInfo(PayInfo payInfo, BigDecimal balance) {
        //配送日期-时间-时长
        List<DateTimesInfo> dateTimesInfo = payInfo.clientSettings().distributeTimes();
        dateList.clear();
        timesByDate.clear();
        int index;
        String time = "";
        for (DateTimesInfo info : dateTimesInfo) {
            dateList.add(info.date());
            time = info.date();
            timeList = new ArrayList<>();
            for (index = 0; index < info.times().size(); ++index) {
                // In times, "-" separates ranges, and each pair of adjacent non-dash entries
                // becomes one slot. For example, ["08:00","09:00","-","14:00","15:00"] yields
                // "08:00-09:00" and "14:00-15:00".
                if (!info.times().get(index).equals("-") && index != 0 && !info.times().get(index - 1).equals("-")) {
                    timeList.add(info.times().get(index - 1) + "-" + info.times().get(index));
                }
                // The summary string is the date plus the first and last entries. With the example
                // above it becomes the date plus " 08:00-15:00".
                if (index == 0) {
                    time += (" " + info.times().get(index));
                }
                if (index == info.times().size() - 1) {
                    time += ("-" + info.times().get(index));
                }
            }
            timesByDate.add(timeList);
        }
        // Passing true links the wheels, so the second wheel shows the slot list of whichever date
        // is selected.
        datePicker.setPicker(dateList, timesByDate, true);
        datePicker.setCyclic(false);
        datePicker.setSelectOptions(0, 0);
        // time is rebuilt for each date, so this shows the last date's summary. With no dates it
        // stays empty and clears the text.
        mDateTextView.setText(time);

        //支付方式
        List<PayTypeInfoEntity> payTypes = new ArrayList<>();
        PaySettingInfo psi = payInfo.paySettings();
        // A null or -1 setting leaves that pay type out. Otherwise the setting becomes the entity
        // value that is later sent as cp.getValue(). The order of these checks fixes the order of
        // the list.
        if (CheckUtils.isNotNull(psi.cashPay()) && psi.cashPay() != -1) {
            payTypes.add(new PayTypeInfoEntity(PayType.CASH_PAY, psi.cashPay(), BigDecimal.ZERO));
        }
        if (CheckUtils.isNotNull(psi.caidiPay()) && psi.caidiPay() != -1) {
            // Only the wallet type carries the balance. The wallet check compares finalAmount
            // against this amount through cp.getAmount().
            payTypes.add(new PayTypeInfoEntity(PayType.CAIDI_PAY, psi.caidiPay(), balance));
        }
        if (CheckUtils.isNotNull(psi.unionPay()) && psi.unionPay() != -1) {
            payTypes.add(new PayTypeInfoEntity(PayType.UNION_PAY, psi.unionPay(), BigDecimal.ZERO));
        }
        if (CheckUtils.isNotNull(psi.aliPay()) && psi.aliPay() != -1) {
            payTypes.add(new PayTypeInfoEntity(PayType.ALI_PAY, psi.aliPay(), BigDecimal.ZERO));
        }
        if (CheckUtils.isNotNull(psi.weixinPay()) && psi.weixinPay() != -1) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            payTypes.add(new PayTypeInfoEntity(PayType.WEIXIN_PAY, psi.weixinPay(), BigDecimal.ZERO));
        }
        if (CheckUtils.isNotNull(psi.hsbankPay()) && psi.hsbankPay() != -1) {
            payTypes.add(new PayTypeInfoEntity(PayType.HSBANK_PAY, psi.hsbankPay(), BigDecimal.ZERO));
        }

        payTypeAdapter.setPayTypes(payTypes);
        payTypeAdapter.notifyDataSetChanged();
    }

    private void bindActivity(ActivityInfo activityInfo) {
        //活动列表
        if (CheckUtils.isNotNull(activityInfo) && activityInfo.awards().size() > 0) {
            mActivityListView.setVisibility(View.VISIBLE);
            mActivityTextView.setVisibility(View.VISIBLE);

            awardsAdapter.setAwards(activityInfo.awards());
            awardsAdapter.notifyDataSetChanged();
        } else {
            mActivityListView.setVisibility(View.GONE);
            mActivityTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayInfo(PayInfo payInfo, ActivityInfo activityInfo, BigDecimal balance) {
        // Ends the pull started in onRefreshBegin. Every refresh therefore rebinds the slots and
        // pay types and resets the chosen delivery time.
        mPtrFrame.refreshComplete();
        bindPayInfo(payInfo, balance);
        if (!fromCart) {
            bindActivity(activityInfo);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Only payButton is reset. mButton stays at 50 until payDialog is dismissed.
        payButton.setProgress(0);
        CaiDiApplication.getInstance().showToast(msg);
    }

    @Override
    public void showOrderCreated(String msg) {
        CaiDiApplication.getInstance().showToast(msg);

        // Set before payDialog.dismiss() so the dismiss listener routes to the confirm dialog or to finish().
        pendingFinish = true;
        payButton.setProgress(0);
        // The dismiss listener reads pendingFinish. With fromCart it opens confirmDialog,
        // otherwise it finishes.
        payDialog.dismiss();

        // Also idles the outer button in case the dismiss listener did not find it at 50.
        mButton.setProgress(0);
    }

    @Override
    public void showPayInfoError(String msg) {
        mPtrFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(msg);
    }

    @Override
    public void showPaySuccess(String paySerialNo) {
        // Reads the checked pay type again at callback time, so it depends on that selection still
        // being set when the payment result arrives.
        presenter.createOrder(placeOrderInfo, fromCart, orderNumber, payTypeAdapter.getCheckedPayType().getValue(), 1, finalAmount, mRemark.getText().toString(), mDateTextView.getText().toString(), productAdapter.getProductIds());
    }

    @Override
    public void showBalance(BigDecimal amount) {
        payTypeAdapter.setBalance(amount);
    }

    @Override
    public void closeScreen() {
        // closeScreen, closeOnReload and closeOnRefresh all just finish the screen, without
        // resetting the buttons or closing the dialogs first.
        finish();
    }

    @Override
    public void closeOnReload() {
        finish();
    }

    @Override
    public void closeOnRefresh() {
        finish();
    }

    @Override
    public void onTokenError() {
        dialog.show();
    }
}
