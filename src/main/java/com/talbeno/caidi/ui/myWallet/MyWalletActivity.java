/*
 * Shows the wallet balance and a paged trade list with pull to refresh and pull to load more. A
 * bottom dialog tops up the wallet by Alipay or WeChat Pay, and a right-side dialog filters by
 * trade direction and date range. onCreate injects dependencies, binds views, builds everything in
 * initViews, attaches the presenter and posts a first auto refresh. The pull handlers call
 * presenter.loadWalletInfo with the current filter fields, and results come back through the
 * MyWalletView callbacks. firstLoad gates a one-time setup of balance and pay types from the first
 * result. A payButton progress of 0 means no payment is in flight.
 */
package com.talbeno.caidi.ui.myWallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.bigkoo.pickerview.TimePickerView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.PaySettingInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.PayTypeInfoEntity;
import com.talbeno.caidi.data.model.TradeType;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.placeOrder.PayTypeAdapter;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DateUtils;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.PtrDefaultFooter;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class MyWalletActivity extends BaseActivity implements MyWalletView {

    @Inject
    MyWalletPresenter presenter;

    @BindView(R.id.wallet_list_frame)
    PtrFrameLayout2 mWalletListFrame;
    @BindView(R.id.wallet_list_view)
    RecyclerView mWalletListRV;

    @Inject
    MyWalletAdapter adapter;

    @BindView(R.id.tv_balance)
    TextView mBalance;

    private DialogPlus payTypeDialog;
    private DialogPlus searchDialog;

    @Inject
    PayTypeAdapter payTypeAdapter;

    /**
     * Passed to the Alipay order call, which takes the activity as an argument.
     */
    private Activity hostActivity;

    private EditText amountEdit;

    private CircularProgressButton payButton;

    /**
     * Created only when the first result offers WeChat Pay; otherwise it stays null.
     */
    private IWXAPI wxApi;

    private TextView startDateView, endDateView;
    private TextView inButton, outButton;
    private TimePickerView timePicker;

    /**
     * -1 means no direction filter; any other value is the ordinal of TradeType.IN or
     * TradeType.OUT set by the search dialog.
     */
    private int tradeType = -1;
    /**
     * Date strings sent with every load. initViews sets them to seven days ago and now, and the
     * time picker replaces them.
     */
    private String startTime = "", endTime = "";
    /**
     * True until the first showTradeList, which then sets the balance and pay types once. It is
     * also sent to the presenter with each load.
     */
    private boolean firstLoad = true;
    /**
     * Tells the shared time picker's listener whether to write the start date or the end date.
     */
    private boolean pickingStart = true;

    /**
     * payTypeDialog is built in initViews, so this handler relies on onCreate having run.
     */
    @OnClick(R.id.bu_pay)
    void startPay() {
        payTypeDialog.show();
    }

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.tv_head_edit)
    void showSearch() {
        searchDialog.show();
    }

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, MyWalletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because initViews uses the presenter and both adapters.
        getActivityComponent().inject(this);
        setContentView(R.layout.my_wallet_activity);

        // Binding must come before initViews, which reads mBalance, mWalletListFrame and
        // mWalletListRV.
        ButterKnife.bind(this);
        hostActivity = this;
        initViews();

        // The view is attached before the delayed auto refresh fires, so the first load has a view
        // to report to.
        presenter.attachView(this);

        firstLoad = true;
        // The post runs after onCreate returns. autoRefresh then triggers onRefreshBegin, which
        // performs the first load with firstLoad still true.
        mWalletListFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWalletListFrame.autoRefresh();
            }
        }, 100);
    }

    private void initViews() {
        // This shows the presenter's stored balance straight away. The first load's balance
        // replaces it in showTradeList.
        mBalance.setText(TextUtils2.formatDecimal(presenter.getBalance()));

        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0,
                PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.initWithString("market.example");
        PtrDefaultFooter footer = new PtrDefaultFooter(this);
        footer.setLastUpdateTimeKey("caidi");

        // The header stays visible for 1500 ms after a refresh completes before it closes.
        mWalletListFrame.setDurationToCloseHeader(1500);
        mWalletListFrame.setHeaderView(header);
        mWalletListFrame.addPtrUIHandler(header);
        mWalletListFrame.setFooterView(footer);
        mWalletListFrame.addPtrUIHandler(footer);
        mWalletListFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load more is refused while a refresh runs, and is otherwise left to the
                // library's pull-up check on the list.
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledUp(frame, mWalletListRV, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The load is delayed by 500 ms.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // tradeType, startTime and endTime are read when this runs, so filters
                        // confirmed in the search dialog apply. The fourth argument is false here
                        // (next page) and true in the refresh path.
                        presenter.loadWalletInfo(tradeType, startTime, endTime, false, firstLoad);
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledDown(frame, mWalletListRV, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadWalletInfo(tradeType, startTime, endTime, true, firstLoad);
                    }
                }, 500);
            }
        });
        // The frame starts in refresh-only mode. showTradeList switches to BOTH while more pages
        // exist, so the footer pull is enabled only then.
        mWalletListFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        mWalletListFrame.disableWhenHorizontalMove(true);

        mWalletListRV.setAdapter(adapter);
        mWalletListRV.setLayoutManager(new LinearLayoutManager(this));
        mWalletListRV.addItemDecoration(
                new ListDivider(this, R.drawable.divider_bg_empty));
        mWalletListRV.setHasFixedSize(true);

        // Pay TypesDialog
        payTypeDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ListHolder())
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setHeader(R.layout.my_wallet_pay_type_head)
                .setFooter(R.layout.place_order_pay_type_foot)
                .setAdapter(payTypeAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Choose Pay Type
                        if (position >= 0 && payTypeAdapter.getPayTypeInfo(position) != null) {
                            payTypeAdapter.setChecked(position,
                                    !payTypeAdapter.getPayTypeInfo(position).isCheck());
                            payTypeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_type:  // Close Pay Dialog
                                // Closing is blocked while a payment is in progress, meaning the
                                // progress is not 0.
                                if (payButton.getProgress() == 0) dialog.dismiss();
                                break;
                            case R.id.tv_js:    // 支付
                                // Only one order can start at a time. Progress 50 marks the
                                // payment as pending until showMessage or showPaySuccess resets it
                                // to 0.
                                if (payButton.getProgress() == 0) {
                                    PayTypeInfoEntity payType = payTypeAdapter.getCheckedPayType();
                                    if (CheckUtils.isNotEmpty(payType)) {
                                        payButton.setProgress(50);
                                        // The checked type's value and the whitespace-stripped
                                        // amount text go to the matching presenter call. WeChat
                                        // Pay also receives wxApi.
                                        if (payType.getPayType().equals(PayType.ALI_PAY)) {
                                            // Ali Pay
                                            presenter.createAlipayOrder(payType.getValue(),
                                                    TextUtils2.removeWhitespace(amountEdit.getText().toString()), hostActivity
                                            );
                                        } else if (payType.getPayType().equals(PayType.WEIXIN_PAY)) {
                                            // WX Pay
                                            presenter.createWxPayOrder(payType.getValue(),
                                                    TextUtils2.removeWhitespace(amountEdit.getText().toString()), wxApi);
                                        } else {
                                            // Any other type, such as union or hsbank pay, resets
                                            // the progress so the dialog can be closed, and shows
                                            // a toast.
                                            payButton.setProgress(0);
                                            CaiDiApplication.getInstance().showToast("\u6682\u4e0d\u652f\u6301\u5f53\u524d\u5145\u503c\u65b9\u5f0f");
                                        }
                                    } else {
                                        // With no type checked, only a toast is shown and the
                                        // progress stays 0.
                                        CaiDiApplication.getInstance().showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setContentHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setContentWidth(FrameLayout.LayoutParams.MATCH_PARENT).setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .create();

        // These views are looked up from the created dialog, so this must follow create().
        amountEdit = (EditText) payTypeDialog.findViewById(R.id.et_amount);
        payButton = (CircularProgressButton) payTypeDialog.findViewById(R.id.tv_js);
        // Indeterminate mode is set on the pay button before any progress value is applied.
        payButton.setIndeterminateProgressMode(true);

        // Wallet Search Dialog
        searchDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_wallet_search))
                .setCancelable(true)
                .setGravity(Gravity.RIGHT)
                .setExpanded(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_in:
                                // Tapping the selected direction clears the filter to -1, and
                                // tapping the other one switches to it and restyles the old
                                // button. For example, with -1, tapping in sets IN; tapping in
                                // again gives -1; tapping out while IN is set gives OUT and resets
                                // the in button's style.
                                if (TradeType.IN.ordinal() == tradeType) {
                                    inButton.setBackgroundResource(R.drawable.button_white_shap);
                                    inButton.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    tradeType = -1;
                                } else {
                                    inButton.setBackgroundResource(R.drawable.button_orl_shap);
                                    inButton.setTextColor(getResources().getColor(R.color.common_white));
                                    tradeType = TradeType.IN.ordinal();
                                    outButton.setBackgroundResource(R.drawable.button_white_shap);
                                    outButton.setTextColor(getResources().getColor(R.color.main_text_orange));
                                }
                                break;
                            case R.id.tv_out:
                                if (TradeType.OUT.ordinal() == tradeType) {
                                    outButton.setBackgroundResource(R.drawable.button_white_shap);
                                    outButton.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    tradeType = -1;
                                } else {
                                    outButton.setBackgroundResource(R.drawable.button_orl_shap);
                                    outButton.setTextColor(getResources().getColor(R.color.common_white));
                                    tradeType = TradeType.OUT.ordinal();
                                    inButton.setBackgroundResource(R.drawable.button_white_shap);
                                    inButton.setTextColor(getResources().getColor(R.color.main_text_orange));
                                }
                                break;
                            case R.id.tv_start: {
                                // The single picker serves both dates. pickingStart routes the
                                // selection, and the picker opens preset to the date shown in the
                                // field.
                                pickingStart = true;
                                timePicker.setTitle("\u4e0b\u5355\u5f00\u59cb\u65f6\u95f4");
                                timePicker.setTime(DateUtils.parseDate(startDateView.getText().toString()));
                                timePicker.show();
                                break;
                            }
                            case R.id.tv_end: {
                                pickingStart = false;
                                timePicker.setTitle("\u4e0b\u5355\u7ed3\u675f\u65f6\u95f4");
                                timePicker.setTime(DateUtils.parseDate(endDateView.getText().toString()));
                                timePicker.show();
                                break;
                            }
                            case R.id.tv_corfirm: {
                                // Confirm applies the filters by triggering a refresh.
                                // onRefreshBegin reads tradeType, startTime and endTime when its
                                // delayed call runs, and asks for a reset of the list.
                                dialog.dismiss();
                                mWalletListFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWalletListFrame.autoRefresh();     // Search
                                    }
                                }, 100);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                })
                .setContentHeight(FrameLayout.LayoutParams.MATCH_PARENT)
                .setContentWidth(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setInAnimation(R.anim.slide_in_right).setOutAnimation(R.anim.slide_out_right)
                .create();

        inButton = (TextView) searchDialog.findViewById(R.id.tv_in);
        outButton = (TextView) searchDialog.findViewById(R.id.tv_out);
        startDateView = (TextView) searchDialog.findViewById(R.id.tv_start);
        endDateView = (TextView) searchDialog.findViewById(R.id.tv_end);
        // The default range runs from seven days ago to today, in DateUtils.datePattern. The same
        // strings are shown in the fields so the picker can parse them back.
        startTime = DateUtils.formatSevenDaysAgo(DateUtils.datePattern);
        endTime = DateUtils.formatNow(DateUtils.datePattern);
        startDateView.setText(startTime);
        endDateView.setText(endTime);

        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Only years 2016 through 2099 can be picked.
        timePicker.setRange(2016, 2099);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is stored and displayed without comparing start against end.
                if (pickingStart) {
                    startTime = DateUtils.formatDate(date);
                    startDateView.setText(startTime);
                } else {
                    endTime = DateUtils.formatDate(date);
                    endDateView.setText(endTime);
                }
            }
        });

        // The picker's own buttons and title are restyled after construction.
        Button btnSubmit = (Button) timePicker.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) timePicker.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) timePicker.findViewById(R.id.tvTitle);
        btnSubmit.setTextSize(16);
        btnSubmit.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        btnCancel.setTextSize(16);
        btnCancel.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(getResources().getColor(R.color.my_info_text_gray));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    // View implement
    @Override
    public void showTradeList(List<WalletTradeInfo> tradeInfoList, boolean reset, boolean toLast,
                              BigDecimal balance, PayInfo payInfo) {
        // A refresh replaces the list and load-more results are appended.
        if (reset) {
            adapter.setItems(tradeInfoList);
        } else {
            adapter.addItems(tradeInfoList);
        }
        adapter.notifyDataSetChanged();
        // The list scrolls to the top only after a reset that returned items.
        if (adapter.getItemCount() > 0 && reset)
            mWalletListRV.smoothScrollToPosition(0);

        // Handle Refresh and Load More
        if (toLast) mWalletListFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        else mWalletListFrame.setMode(PtrFrameLayout2.Mode.BOTH);
        // refreshComplete closes whichever indicator, header or footer, started the load.
        mWalletListFrame.refreshComplete();

        // On the first result only, the balance and pay types come from the response. Each setting
        // is added when isNotEmpty holds and the value is not -1, in union, ali, weixin, hsbank
        // order. For example, unionPay -1, aliPay 3 and weixinPay 5 give [ALI_PAY 3, WEIXIN_PAY 5]
        // and create wxApi.
        if (firstLoad) {
            firstLoad = false;
            mBalance.setText(TextUtils2.formatDecimal(balance));

            List<PayTypeInfoEntity> payTypes = new ArrayList<>();
            PaySettingInfo paySetting = payInfo.paySettings();
            if (CheckUtils.isNotEmpty(paySetting.unionPay()) && paySetting.unionPay() != -1) {
                payTypes.add(new PayTypeInfoEntity(PayType.UNION_PAY, paySetting.unionPay(), BigDecimal.ZERO));
            }
            if (CheckUtils.isNotEmpty(paySetting.aliPay()) && paySetting.aliPay() != -1) {
                payTypes.add(new PayTypeInfoEntity(PayType.ALI_PAY, paySetting.aliPay(), BigDecimal.ZERO));
            }
            if (CheckUtils.isNotEmpty(paySetting.weixinPay()) && paySetting.weixinPay() != -1) {
                wxApi = WXAPIFactory.createWXAPI(this, null);
                payTypes.add(new PayTypeInfoEntity(PayType.WEIXIN_PAY, paySetting.weixinPay(), BigDecimal.ZERO));
            }
            if (CheckUtils.isNotEmpty(paySetting.hsbankPay()) && paySetting.hsbankPay() != -1) {
                payTypes.add(new PayTypeInfoEntity(PayType.HSBANK_PAY, paySetting.hsbankPay(), BigDecimal.ZERO));
            }
            payTypeAdapter.setPayTypes(payTypes);
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // On a failed load, the pull indicator is closed so it does not keep spinning.
        mWalletListFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void showMessage(String errorMessage) {
        // A payment message ends the pending state, so the dialog can be closed or the payment
        // retried.
        payButton.setProgress(0);
        CaiDiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void showPaySuccess(String successMess, String rechargeAmount) {
        // display the current amount of money
        CaiDiApplication.getInstance().showToast(successMess);
        // The new balance is computed locally as the displayed balance plus the recharged amount.
        // For example, shown "100.00" and recharge "50" give 150.00. It is then shown, saved and
        // posted.
        BigDecimal newBalance = TextUtils2.parseBigDecimal(mBalance.getText().toString())
                .add(TextUtils2.parseBigDecimal(rechargeAmount));
        mBalance.setText(TextUtils2.formatDecimal(newBalance));
        presenter.saveBalance(newBalance);
        // Update User Balance
        presenter.postBalanceEvent(newBalance);
        payButton.setProgress(0);
        payTypeDialog.dismiss();
    }

    /**
     * All three events just close the screen.
     */
    @Override
    public void onFinishEvent() {
        finish();
    }

    @Override
    public void onRefreshEvent() {
        finish();
    }

    @Override
    public void onReloadEvent() {
        finish();
    }

    @Override
    public void onTokenError() {
        // The shared token dialog offers to log in again.
        dialog.show();
    }
}
