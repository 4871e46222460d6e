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

import com.a.a.g;
import com.a.a.j;
import com.a.a.m;
import com.a.a.q;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b_2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MyWalletActivity extends BaseActivity implements MyWalletView {

    @Inject
    MyWalletPresenter presenter;

    @BindView(R.id.wallet_list_frame)
    PtrFrameLayout mWalletListFrame;
    @BindView(R.id.wallet_list_view)
    RecyclerView mWalletListRV;

    @Inject
    MyWalletAdapter adapter;

    @BindView(R.id.tv_balance)
    TextView mBalance;

    private com.a.a.a_2 payTypeDialog;
    private com.a.a.a_2 searchDialog;

    @Inject
    PayTypeAdapter payTypeAdapter;

    private Activity hostActivity;

    private EditText amountEdit;

    private CircularProgressButton payButton;

    private IWXAPI wxApi;

    private TextView startDateView, endDateView;
    private TextView inButton, outButton;
    private TimePickerView timePicker;

    /**
     * -1 means no in/out filter. Otherwise it holds the ordinal of TradeType.IN or TradeType.OUT,
     * and only one of the two can be selected.
     */
    private int tradeType = -1;
    private String startTime = "", endTime = "";
    /**
     * Stays true until the first successful showTradeList, which then loads the balance and the
     * pay types once. After a failed first load it stays true, so the next refresh tries again.
     */
    private boolean firstLoad = true;
    /**
     * One picker serves both dates, and this flag decides whether the picked date goes to the
     * start field or the end field.
     */
    private boolean pickingStart = true;

    @OnClick(R.id.bu_pay)
    void startPay() {
        payTypeDialog.a();
    }

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.tv_head_edit)
    void showSearch() {
        searchDialog.a();
    }

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, MyWalletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.my_wallet_activity);

        ButterKnife.bind(this);
        hostActivity = this;
        initViews();

        presenter.attachView(this);

        // Every new instance repeats the one-time balance and pay-type load.
        firstLoad = true;
        // Refresh starts 100 ms after setup. The handler then waits a further 500 ms before
        // loading.
        mWalletListFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWalletListFrame.autoRefresh();
            }
        }, 100);
    }

    private void initViews() {
        mBalance.setText(TextUtils2.formatDecimal(presenter.getBalance()));

        StoreHouseHeader header = new StoreHouseHeader(this);
        header.b(getResources().getColor(R.color.common_green));
        header.setPadding(0, in.srain.cube.views.ptr.b.b.a(15), 0,
                in.srain.cube.views.ptr.b.b.a(10));
        header.a(in.srain.cube.views.ptr.b.b.a(1));
        header.a("market.example");
        PtrDefaultFooter footer = new PtrDefaultFooter(this);
        footer.setLastUpdateTimeKey("caidi");

        mWalletListFrame.setDurationToCloseHeader(1500);
        mWalletListFrame.setHeaderView(header);
        mWalletListFrame.addPtrUIHandler(header);
        mWalletListFrame.setFooterView(footer);
        mWalletListFrame.addPtrUIHandler(footer);
        mWalletListFrame.setPtrHandler(new in.srain.cube.views.ptr.d() {
            @Override
            public boolean b(PtrFrameLayout frame, View content, View header) {
                // A pull is refused while a load is running, so two loads never overlap.
                return !frame.isRefreshing() && b_2.c(frame, mWalletListRV, header);
            }

            @Override
            public void b(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // tradeType, startTime and endTime are read when this runs, so filters
                        // confirmed in the search dialog apply. The fourth argument is false here
                        // and true in the footer path.
                        presenter.loadWalletInfo(tradeType, startTime, endTime, false, firstLoad);
                    }
                }, 500);
            }

            @Override
            public boolean a(PtrFrameLayout frame, View content, View footer) {
                return !frame.isRefreshing() && b_2.a_(frame, mWalletListRV, footer);
            }

            @Override
            public void a(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadWalletInfo(tradeType, startTime, endTime, true, firstLoad);
                    }
                }, 500);
            }
        });
        // The frame starts with refresh only. showTradeList switches it to BOTH when more pages
        // remain.
        mWalletListFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        mWalletListFrame.disableWhenHorizontalMove(true);

        mWalletListRV.setAdapter(adapter);
        mWalletListRV.setLayoutManager(new LinearLayoutManager(this));
        mWalletListRV.addItemDecoration(
                new ListDivider(this, R.drawable.divider_bg_empty));
        mWalletListRV.setHasFixedSize(true);

        // Pay TypesDialog
        payTypeDialog = com.a.a.a_2.a(this)
                .a(new g())
                .a(false)
                .c(Gravity.BOTTOM)
                .b(false)
                .b(R.layout.my_wallet_pay_type_head)
                .a(R.layout.place_order_pay_type_foot)
                .a(payTypeAdapter)
                .a(new m() {
                    @Override
                    public void a(com.a.a.a_2 dialog, Object item, View view, int position) {
                        // Choose Pay Type
                        if (position >= 0 && payTypeAdapter.getPayTypeInfo(position) != null) {
                            payTypeAdapter.setChecked(position,
                                    !payTypeAdapter.getPayTypeInfo(position).isCheck());
                            payTypeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .a(new j() {
                    @Override
                    public void onClick(com.a.a.a_2 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_type:  // Close Pay Dialog
                                // Progress is 0 only when no payment is in flight. It becomes 50
                                // when an order starts and goes back to 0 in showMessage, in
                                // showPaySuccess, or on an unsupported type, so the dialog can't
                                // close mid-payment.
                                if (payButton.getProgress() == 0) dialog.c();
                                break;
                            case R.id.tv_js:    // 支付
                                // The same progress guard stops a second tap from starting another
                                // order while one is pending.
                                if (payButton.getProgress() == 0) {
                                    PayTypeInfoEntity payType = payTypeAdapter.getCheckedPayType();
                                    if (CheckUtils.isNotEmpty(payType)) {
                                        payButton.setProgress(50);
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
                                            // Union and hsbank entries can appear in the list, but
                                            // only ALI_PAY and WEIXIN_PAY start an order. Any
                                            // other type resets the button at once.
                                            payButton.setProgress(0);
                                            CaiDiApplication.getInstance().showToast("\u6682\u4e0d\u652f\u6301\u5f53\u524d\u5145\u503c\u65b9\u5f0f");
                                        }
                                    } else {
                                        CaiDiApplication.getInstance().showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .f(FrameLayout.LayoutParams.WRAP_CONTENT)
                .g(-1).d(R.anim.slide_in_bottom)
                .e(R.anim.slide_out_bottom)
                .a();

        // These views come from the built dialog, so they can only be looked up after the
        // builder's final call. The click listeners use payButton and amountEdit.
        amountEdit = (EditText) payTypeDialog.a(R.id.et_amount);
        payButton = (CircularProgressButton) payTypeDialog.a(R.id.tv_js);
        payButton.setIndeterminateProgressMode(true);

        // Wallet Search Dialog
        searchDialog = com.a.a.a_2.a(this)
                .a(new q(R.layout.dialog_wallet_search))
                .a(true)
                .c(Gravity.RIGHT)
                .b(false)
                .a(new j() {
                    @Override
                    public void onClick(com.a.a.a_2 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_in:
                                // Tapping the selected filter again clears it to -1. Choosing one
                                // filter resets the other button's look.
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
                                pickingStart = true;
                                timePicker.a("\u4e0b\u5355\u5f00\u59cb\u65f6\u95f4");
                                // The picker opens on the date that the label currently shows.
                                timePicker.a(DateUtils.parseDate(startDateView.getText().toString()));
                                timePicker.d();
                                break;
                            }
                            case R.id.tv_end: {
                                pickingStart = false;
                                timePicker.a("\u4e0b\u5355\u7ed3\u675f\u65f6\u95f4");
                                timePicker.a(DateUtils.parseDate(endDateView.getText().toString()));
                                timePicker.d();
                                break;
                            }
                            case R.id.tv_corfirm: {
                                // Changes to the filters and dates take effect only here, through
                                // a refresh posted 100 ms after closing.
                                dialog.c();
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
                .f(FrameLayout.LayoutParams.MATCH_PARENT)
                .g(FrameLayout.LayoutParams.WRAP_CONTENT)
                .d(R.anim.slide_in_right).e(R.anim.slide_out_right)
                .a();

        inButton = (TextView) searchDialog.a(R.id.tv_in);
        outButton = (TextView) searchDialog.a(R.id.tv_out);
        startDateView = (TextView) searchDialog.a(R.id.tv_start);
        endDateView = (TextView) searchDialog.a(R.id.tv_end);
        // The default range is from seven days ago to today. These values feed the first load and
        // are shown in the labels.
        startTime = DateUtils.formatSevenDaysAgo(DateUtils.datePattern);
        endTime = DateUtils.formatNow(DateUtils.datePattern);
        startDateView.setText(startTime);
        endDateView.setText(endTime);

        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Dates can be picked only from 2016 to 2099.
        timePicker.a(2016, 2099);
        timePicker.a(new TimePickerView.a_2() {
            @Override
            public void a(Date date) {
                if (pickingStart) {
                    // Only the field and label change here. No reload happens until confirm.
                    startTime = DateUtils.formatDate(date);
                    startDateView.setText(startTime);
                } else {
                    endTime = DateUtils.formatDate(date);
                    endDateView.setText(endTime);
                }
            }
        });

        Button btnSubmit = (Button) timePicker.a(R.id.btnSubmit);
        Button btnCancel = (Button) timePicker.a(R.id.btnCancel);
        TextView tvTitle = (TextView) timePicker.a(R.id.tvTitle);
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

        // After detaching, the presenter no longer calls back into this activity.
        presenter.detachView();
    }

    // View implement
    @Override
    public void showTradeList(List<WalletTradeInfo> tradeInfoList, boolean losdMore, boolean toLast,
                              BigDecimal balance, PayInfo payInfo) {
        // Load-more results are appended and a refresh replaces the list.
        if (losdMore) {
            adapter.addItems(tradeInfoList);
        } else {
            adapter.setItems(tradeInfoList);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0 && losdMore)
            mWalletListRV.smoothScrollToPosition(0);

        // Handle Refresh and Load More
        if (toLast) mWalletListFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        else mWalletListFrame.setMode(PtrFrameLayout.Mode.BOTH);
        // This ends the header or footer animation, whichever started the load.
        mWalletListFrame.refreshComplete();

        if (firstLoad) {
            firstLoad = false;
            mBalance.setText(TextUtils2.formatDecimal(balance));

            List<PayTypeInfoEntity> payTypes = new ArrayList<>();
            PaySettingInfo paySetting = payInfo.paySettings();
            // A pay type is offered only when its setting is non-empty and not -1. Its value
            // becomes the entity value that is later passed to the presenter as
            // payType.getValue().
            if (CheckUtils.isNotEmpty(paySetting.unionPay()) && paySetting.unionPay() != -1) {
                payTypes.add(new PayTypeInfoEntity(PayType.UNION_PAY, paySetting.unionPay(), BigDecimal.ZERO));
            }
            if (CheckUtils.isNotEmpty(paySetting.aliPay()) && paySetting.aliPay() != -1) {
                payTypes.add(new PayTypeInfoEntity(PayType.ALI_PAY, paySetting.aliPay(), BigDecimal.ZERO));
            }
            if (CheckUtils.isNotEmpty(paySetting.weixinPay()) && paySetting.weixinPay() != -1) {
                // The API object is created once, here, together with the WEIXIN_PAY entry it
                // serves.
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
        // The pull state is ended on error so the user can pull again. firstLoad is left
        // unchanged.
        mWalletListFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void showMessage(String errorMessage) {
        // Resetting progress to 0 lets the pay dialog close and allows another submit.
        payButton.setProgress(0);
        CaiDiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void showPaySuccess(String successMess, String rechargeAmount) {
        // display the current amount of money
        CaiDiApplication.getInstance().showToast(successMess);
        // The new balance is the displayed text plus the recharge amount, not a fresh value from
        // the server. For example, a shown 100.00 plus a recharge of 50 gives 150.00.
        BigDecimal newBalance = TextUtils2.parseBigDecimal(mBalance.getText().toString())
                .add(TextUtils2.parseBigDecimal(rechargeAmount));
        mBalance.setText(TextUtils2.formatDecimal(newBalance));
        // It is saved and also posted as an event, so that the stored value and other listeners
        // match the label.
        presenter.saveBalance(newBalance);
        // Update User Balance
        presenter.postBalanceEvent(newBalance);
        // The progress is reset before closing, because the close button's own guard demands 0.
        payButton.setProgress(0);
        payTypeDialog.c();
    }

    @Override
    public void closeWallet() {
        finish();
    }

    @Override
    public void exitPage() {
        finish();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }
}
