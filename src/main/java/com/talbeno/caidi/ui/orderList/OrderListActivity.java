package com.talbeno.caidi.ui.orderList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.a_2;
import com.a.a.j;
import com.a.a.q;
import com.bigkoo.pickerview.TimePickerView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.OrderStatus;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivity;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivity;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.DateUtils;
import com.talbeno.caidi.widget.PtrDefaultFooter;
import com.talbeno.caidi.widget.progressView.FitChart;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b_2;
import in.srain.cube.views.ptr.d;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的订单（列表）
 */

public class OrderListActivity extends BaseActivity implements OrderListView {

    /**
     * Injected in onCreate before initViews, which already uses both the presenter and the
     * adapter.
     */
    @Inject
    OrderListPresenter presenter;
    @Inject
    OrderListAdapter adapter;
    @BindView(R.id.order_list_frame)
    PtrFrameLayout mOrderListFrame;
    @BindView(R.id.order_list_view)
    RecyclerView mOrderListRV;
    @BindView(R.id.tv_head_search)
    ImageView mHeadSearch;
    @BindView(R.id.tv_head_message)
    ImageView mHeadMessage;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_edit)
    TextView mHeadEdit;

    /**
     * The header's search icon is reused as a back button; initViews swaps its image.
     */
    @OnClick(R.id.tv_head_search)
    void goBack() {
        finish();
    }


    private a_2 searchDialog;
    private TextView noPayView, noDeliverView, finishView, startDateView, endDateView;
    /**
     * -1 means no status filter. Otherwise it holds an OrderStatus ordinal, so reordering that
     * enum changes the value sent to loadOrders.
     */
    private int statusFilter = -1;
    /**
     * Kept equal to the text of startDateView and endDateView. initViews seeds them with yesterday
     * and today.
     */
    private String startDate = "", endDate = "";
    private TimePickerView timePicker;
    /**
     * Tells the picker callback which date to write. The tap that opens the picker sets it.
     */
    private boolean pickingStartDate = true;


    private a_2 confirmDialog;
    private TextView confirmTitleView;
    private Button confirmButton2, cancelButton2;
    private FrameLayout progressContainer;
    private FitChart progressChart;

    /**
     * Captured when a row's cancel button is tapped and read when confirm is pressed, so both
     * refer to the same row.
     */
    private String selectedSerialNumber;
    private int selectedStatus;

    @OnClick(R.id.tv_head_edit)
    void showSearch() {
        searchDialog.a();
    }


    public static Intent newIntent(Context context) {
        return new Intent(context, OrderListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, because the listeners and the RecyclerView use the
        // injected adapter and presenter.
        getActivityComponent().inject(this);
        setContentView(R.layout.order_list_activity);
        ButterKnife.bind(this);
        initViews();
        // Attach before the first refresh, since its handler calls into the presenter.
        presenter.attachView(this);
        // The first refresh is posted, so it runs after onCreate returns rather than during view
        // setup.
        mOrderListFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOrderListFrame.autoRefresh();
            }
        }, 100);
    }

    private void initViews() {
        mHeadSearch.setImageResource(R.mipmap.top_back2);
        mHeadMessage.setVisibility(View.GONE);
        mHeadTitle.setText("我的订单");
        mHeadEdit.setVisibility(View.VISIBLE);
        mHeadEdit.setText("筛选");
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.b(getResources().getColor(R.color.common_green));
        header.setPadding(0, in.srain.cube.views.ptr.b.b.a(15), 0, in.srain.cube.views.ptr.b.b.a(10));
        header.a(in.srain.cube.views.ptr.b.b.a(1));
        header.a("freshmarket.example");
        PtrDefaultFooter footer = new PtrDefaultFooter(this);
        footer.setLastUpdateTimeKey("caidi");
        mOrderListFrame.setDurationToCloseHeader(1500);
        mOrderListFrame.setHeaderView(header);
        mOrderListFrame.addPtrUIHandler(header);
        mOrderListFrame.setFooterView(footer);
        mOrderListFrame.addPtrUIHandler(footer);
        // Both load paths read statusFilter and the dates when the delayed task runs. Filter
        // changes made during the 500 ms delay are therefore included.
        mOrderListFrame.setPtrHandler(new d() {
            @Override
            public boolean b(PtrFrameLayout frame, View content, View header) {
                // Refusing to start while a refresh is running keeps two loads from overlapping.
                // The footer check below does the same.
                return !frame.isRefreshing() && b_2.c(frame, mOrderListRV, header);
            }

            @Override
            public void b(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // false replaces the list. true, in the footer handler, appends to it;
                        // this matches isLoadMore in showOrders.
                        presenter.loadOrders(statusFilter, startDate, endDate, false);
                    }
                }, 500);
            }

            @Override
            public boolean a(PtrFrameLayout frame, View content, View footer) {
                return !frame.isRefreshing() && b_2.a_(frame, mOrderListRV, footer);
            }

            @Override
            public void a(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadOrders(statusFilter, startDate, endDate, true);
                    }
                }, 500);
            }
        });
        mOrderListFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        mOrderListFrame.disableWhenHorizontalMove(true);

        adapter.setMoreListener(new OrderListAdapter.OnMoreClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderInfo orderInfo = adapter.getItem(position);
                // Status -1 reopens the order form; any other status opens the detail page.
                if (orderInfo.status() == -1) {
                    startActivity(PlaceOrderActivity.createIntent(getApplicationContext(), PlaceOrderInfo.fromOrderInfo(orderInfo), false));
                } else {
                    startActivity(OrderDetailActivity.createIntent(getApplicationContext(), orderInfo));
                }
            }
        });

        adapter.setPayListener(new OrderListAdapter.OnPayClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderInfo orderInfo = adapter.getItem(position);
                startActivity(PlaceOrderActivity.createIntent(getApplicationContext(), PlaceOrderInfo.fromOrderInfo(orderInfo), false));
            }
        });

        adapter.setCancelListener(new OrderListAdapter.OnCancelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderInfo orderInfo = adapter.getItem(position);
                selectedStatus = orderInfo.status();
                selectedSerialNumber = orderInfo.serialNumber();

                // Re-enabled on every opening, so the dialog always starts ready to submit.
                confirmButton2.setEnabled(true);
                confirmDialog.a();
            }
        });


        mOrderListRV.setAdapter(adapter);
        mOrderListRV.setLayoutManager(new LinearLayoutManager(this));
        mOrderListRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty2));
        mOrderListRV.setHasFixedSize(true);

        searchDialog = a_2.a(this).a(new q(R.layout.dialog_order_search))
                .a(true)
                .c(Gravity.RIGHT)
                .b(false)
                .a(new j() {
                    @Override
                    public void onClick(a_2 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_nopay:
                                // Each status chip toggles. Tapping the active chip clears the
                                // filter to -1. Tapping another chip selects it and resets the
                                // other two, so at most one is highlighted.
                                if (OrderStatus.UNPAID.ordinal() == statusFilter) {
                                    noPayView.setBackgroundResource(R.drawable.button_white_shap);
                                    noPayView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    statusFilter = -1;
                                } else {
                                    noPayView.setBackgroundResource(R.drawable.button_orl_shap);
                                    noPayView.setTextColor(getResources().getColor(R.color.common_white));
                                    statusFilter = OrderStatus.UNPAID.ordinal();
                                    noDeliverView.setBackgroundResource(R.drawable.button_white_shap);
                                    noDeliverView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    finishView.setBackgroundResource(R.drawable.button_white_shap);
                                    finishView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                }
                                break;
                            case R.id.tv_nodev:
                                if (OrderStatus.UNDELIVERED.ordinal() == statusFilter) {
                                    noDeliverView.setBackgroundResource(R.drawable.button_white_shap);
                                    noDeliverView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    statusFilter = -1;
                                } else {
                                    noDeliverView.setBackgroundResource(R.drawable.button_orl_shap);
                                    noDeliverView.setTextColor(getResources().getColor(R.color.common_white));
                                    statusFilter = OrderStatus.UNDELIVERED.ordinal();
                                    noPayView.setBackgroundResource(R.drawable.button_white_shap);
                                    noPayView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    finishView.setBackgroundResource(R.drawable.button_white_shap);
                                    finishView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                }
                                break;
                            case R.id.tv_finish:
                                if (OrderStatus.FINISH.ordinal() == statusFilter) {
                                    finishView.setBackgroundResource(R.drawable.button_white_shap);
                                    finishView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    statusFilter = -1;
                                } else {
                                    finishView.setBackgroundResource(R.drawable.button_orl_shap);
                                    finishView.setTextColor(getResources().getColor(R.color.common_white));
                                    statusFilter = OrderStatus.FINISH.ordinal();
                                    noPayView.setBackgroundResource(R.drawable.button_white_shap);
                                    noPayView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                    noDeliverView.setBackgroundResource(R.drawable.button_white_shap);
                                    noDeliverView.setTextColor(getResources().getColor(R.color.main_text_orange));
                                }
                                break;
                            // The picker is preset from the view's current text. Its result goes
                            // to the start or end date according to pickingStartDate.
                            case R.id.tv_start:
                                pickingStartDate = true;
                                timePicker.a("下单开始时间");
                                timePicker.a(DateUtils.parseDate(startDateView.getText().toString()));
                                timePicker.d();
                                break;
                            case R.id.tv_end:
                                pickingStartDate = false;
                                timePicker.a("下单结束时间");
                                timePicker.a(DateUtils.parseDate(endDateView.getText().toString()));
                                timePicker.d();
                                break;
                            // Changing chips or dates loads nothing by itself. The new filter is
                            // used by the refresh posted here.
                            case R.id.tv_corfirm:
                                dialog.c();
                                mOrderListFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mOrderListFrame.autoRefresh();
                                    }
                                }, 100);
                                break;

                        }
                    }
                }).f(ViewGroup.LayoutParams.MATCH_PARENT)
                .g(ViewGroup.LayoutParams.WRAP_CONTENT)
                .d(R.anim.slide_in_right)
                .e(R.anim.slide_out_right)
                .a();

        noPayView = (TextView) searchDialog.a(R.id.tv_nopay);
        noDeliverView = (TextView) searchDialog.a(R.id.tv_nodev);
        finishView = (TextView) searchDialog.a(R.id.tv_finish);
        startDateView = (TextView) searchDialog.a(R.id.tv_start);
        endDateView = (TextView) searchDialog.a(R.id.tv_end);
        // The default range runs from yesterday to today, formatted with DateUtils.datePattern.
        startDate = DateUtils.formatYesterday(DateUtils.datePattern);
        endDate = DateUtils.formatNow(DateUtils.datePattern);
        startDateView.setText(startDate);
        endDateView.setText(endDate);


        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker offers years 2016 to 2099.
        timePicker.a(2016, 2099);
        timePicker.a(new TimePickerView.a_2() {
            @Override
            public void a(Date date) {
                // The field and the view are updated together, so the next picker opening and the
                // next load see the same date.
                if (pickingStartDate) {
                    startDate = DateUtils.formatDate(date);
                    startDateView.setText(startDate);
                } else {
                    endDate = DateUtils.formatDate(date);
                    endDateView.setText(endDate);
                }

            }
        });

        Button submitButton = (Button) timePicker.a(R.id.btnSubmit);
        Button cancelButton = (Button) timePicker.a(R.id.btnCancel);
        TextView titleView = (TextView) timePicker.a(R.id.tvTitle);
        submitButton.setTextSize(16);
        submitButton.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.my_info_text_gray));


        confirmDialog = a_2.a(this).a(new q(R.layout.dialog_content_progress))
                .a(false)
                .c(Gravity.CENTER)
                .a(new j() {
                    @Override
                    public void onClick(a_2 dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bu_confirm:
                                // Confirm is hidden and both buttons are disabled while the
                                // request runs, so a second tap cannot send it twice.
                                // showSubmitError and onOrderSubmitted undo this.
                                confirmButton2.setVisibility(View.GONE);
                                confirmButton2.setEnabled(false);
                                cancelButton2.setEnabled(false);
                                progressContainer.setVisibility(View.VISIBLE);
                                progressChart.start();

                                // The call chosen depends on the status captured when cancel was
                                // tapped.
                                if (selectedStatus == -1) {
                                    presenter.updateOrder(selectedSerialNumber);
                                } else {
                                    presenter.addOrder(selectedSerialNumber);
                                }
                                break;
                            case R.id.bu_cancel:
                                dialog.c();
                                break;
                        }
                    }
                }).b(false).f(ViewGroup.LayoutParams.WRAP_CONTENT)
                .g(ViewGroup.LayoutParams.MATCH_PARENT)
                .d(R.anim.fade_in_center)
                .e(R.anim.fade_out_center)
                .a();

        confirmTitleView = (TextView) confirmDialog.a(R.id.title);
        confirmTitleView.setText("确定取消订单?");
        confirmButton2 = (Button) confirmDialog.a(R.id.bu_confirm);
        confirmButton2.setText("是");
        cancelButton2 = (Button) confirmDialog.a(R.id.bu_cancel);
        cancelButton2.setText("否");

        progressContainer = (FrameLayout) confirmDialog.a(R.id.fl_fc);
        progressChart = (FitChart) confirmDialog.a(R.id.fc_fc);
        progressChart.setBegin(false);
        progressChart.setMinValue(0f);
        progressChart.setMaxValue(360f);
        // The value is set to the maximum of its 0 to 360 range.
        progressChart.setValue(360f);
        progressChart.setAnimationSeek(0.75f);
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

    @Override
    public void showOrders(List<OrderInfo> orders, boolean isLoadMore, boolean hasMore) {
        // Load-more appends to the adapter's list; a refresh replaces it.
        if (isLoadMore) {
            adapter.addItems(orders);
        } else {
            adapter.replaceItems(orders);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0 && isLoadMore) {
            mOrderListRV.smoothScrollToPosition(0);
        }
        if (hasMore) {
            mOrderListFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            mOrderListFrame.setMode(PtrFrameLayout.Mode.BOTH);
        }
        // Ends the pull animation whether or not any orders came back. showLoadError does the same
        // on failure.
        mOrderListFrame.refreshComplete();
    }

    @Override
    public void showSubmitError(String message) {
        CaiDiApplication.getInstance().showToast(message);
        // Return the dialog to its idle state before closing it: buttons visible and enabled,
        // progress hidden and stopped. The next cancel then starts clean. onOrderSubmitted does
        // the same.
        confirmButton2.setVisibility(View.VISIBLE);
        cancelButton2.setEnabled(true);
        confirmButton2.setEnabled(true);
        progressContainer.setVisibility(View.GONE);
        progressChart.stop();

        confirmDialog.c();
    }

    @Override
    public void onOrderSubmitted(String message, String orderNumber) {
        CaiDiApplication.getInstance().showToast(message);
        // The order is removed by its number, not by the tapped position.
        adapter.removeItem(orderNumber);

        confirmButton2.setVisibility(View.VISIBLE);
        cancelButton2.setEnabled(true);
        confirmButton2.setEnabled(true);
        progressContainer.setVisibility(View.GONE);
        progressChart.stop();

        confirmDialog.c();
    }

    @Override
    public void showLoadError(String message) {
        mOrderListFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void onOrderChanged(String orderNumber, boolean modified, OrderInfo orderInfo) {
        // A modified order leaves this list; otherwise its row is updated in place.
        if (modified) {
            adapter.removeItem(orderNumber);
        } else {
            adapter.updateItem(orderInfo);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void onSessionExpired() {
        loginDialog.a();
    }

}
