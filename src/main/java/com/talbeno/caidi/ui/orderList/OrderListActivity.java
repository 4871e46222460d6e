/*
 * Shows orders in a pull-to-refresh list and lets the user filter, open, pay for or cancel them. A
 * pull down, or the confirm button in the filter dialog, asks the presenter for the first page
 * using the current status filter and date range. A pull up asks for the next page. The presenter
 * answers through OrderListView callbacks such as showOrders, showLoadError and onOrderSubmitted.
 * Item buttons in the adapter open other screens or a cancel confirmation dialog, and the order
 * chosen there is held in fields until the presenter replies. The filter fields statusFilter,
 * startDate and endDate are shared by the slide-in search dialog and every load request.
 */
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

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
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

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 我的订单（列表）
 */

public class OrderListActivity extends BaseActivity implements OrderListView {

    /**
     * Supplied by the inject call in onCreate, so both are null until then.
     */
    @Inject
    OrderListPresenter presenter;
    @Inject
    OrderListAdapter adapter;
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind, and set back to null by its
     * unbind.
     */
    @BindView(R.id.order_list_frame)
    PtrFrameLayout2 mOrderListFrame;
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
     * initViews gives this header view a back icon, so a tap closes the screen.
     */
    @OnClick(R.id.tv_head_search)
    void goBack() {
        finish();
    }


    private DialogPlus searchDialog;
    private TextView noPayView, noDeliverView, finishView, startDateView, endDateView;
    /**
     * -1 means no status filter. Any other value is the ordinal of the one OrderStatus chosen in
     * the search dialog, and it is passed unchanged to every loadOrders call.
     */
    private int statusFilter = -1;
    /**
     * Dates as text in DateUtils.datePattern form. initViews sets them to yesterday and today
     * before the first load, and the time picker overwrites them.
     */
    private String startDate = "", endDate = "";
    private TimePickerView timePicker;
    /**
     * Tells the shared time picker's callback which of the two dates it is editing. It is set just
     * before the picker is shown.
     */
    private boolean pickingStartDate = true;


    private DialogPlus confirmDialog;
    private TextView confirmTitleView;
    private Button confirmButton2, cancelButton2;
    private FrameLayout progressContainer;
    private FitChart progressChart;

    /**
     * The order picked for cancelling, copied from the adapter item when its cancel button is
     * tapped. The dialog's confirm button cannot see the list position, so it reads these fields
     * to know which order to cancel and which cancel call to use.
     */
    private String selectedSerialNumber;
    private int selectedStatus;

    /**
     * searchDialog is built in initViews, so this click works only after onCreate has run.
     */
    @OnClick(R.id.tv_head_edit)
    void showSearch() {
        searchDialog.show();
    }


    public static Intent newIntent(Context context) {
        return new Intent(context, OrderListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that presenter and adapter exist when initViews and attachView
        // use them. ButterKnife.bind follows setContentView because the views must be inflated
        // before they can be found.
        getActivityComponent().inject(this);
        setContentView(R.layout.order_list_activity);
        ButterKnife.bind(this);
        initViews();
        presenter.attachView(this);
        // Posting the refresh to run after 100 ms moves it out of onCreate. autoRefresh opens the
        // header and calls onRefreshBegin, which loads the first page.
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
        // The header and footer are each registered both as views and as UI handlers, so they can
        // follow the frame's pull and refresh states.
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.initWithString("freshmarket.example");
        PtrDefaultFooter footer = new PtrDefaultFooter(this);
        footer.setLastUpdateTimeKey("caidi");
        mOrderListFrame.setDurationToCloseHeader(1500);
        mOrderListFrame.setHeaderView(header);
        mOrderListFrame.addPtrUIHandler(header);
        mOrderListFrame.setFooterView(footer);
        mOrderListFrame.addPtrUIHandler(footer);
        // Both check methods return false while a load is running. They also return false unless
        // the RecyclerView is already at the matching edge of its content.
        mOrderListFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Refusing to start while a refresh is running keeps two loads from overlapping.
                // The header check below does the same.
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledUp(frame, mOrderListRV, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // The load starts 500 ms after the gesture. The footer stays open until showOrders
                // or showLoadError calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // false asks for the next page, which showOrders appends. true, in the
                        // refresh handler, starts again from the first page and replaces the list.
                        presenter.loadOrders(statusFilter, startDate, endDate, false);
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledDown(frame, mOrderListRV, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadOrders(statusFilter, startDate, endDate, true);
                    }
                }, 500);
            }
        });
        // Starts with pull-up turned off. showOrders switches to BOTH once the presenter reports
        // that more pages remain.
        mOrderListFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        mOrderListFrame.disableWhenHorizontalMove(true);

        adapter.setMoreListener(new OrderListAdapter.OnMoreClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A status of -1 sends the order back to PlaceOrderActivity, as the pay button
                // does. Any other status opens the detail screen.
                OrderInfo orderInfo = adapter.getItem(position);
                if (orderInfo.status() == -1) {
                    startActivity(PlaceOrderActivity.createIntent(getApplicationContext(), PlaceOrderInfo.fromOrderInfo(orderInfo), false));
                } else {
                    startActivity(OrderDetailActivity.createIntent(getApplicationContext(), orderInfo));
                }
            }
        });

        adapter.setPayListener(new OrderListAdapter.OnPayClickListener() {
            @Override
            public void onClick(View view, int position) {
                OrderInfo orderInfo = adapter.getItem(position);
                startActivity(PlaceOrderActivity.createIntent(getApplicationContext(), PlaceOrderInfo.fromOrderInfo(orderInfo), false));
            }
        });

        adapter.setCancelListener(new OrderListAdapter.OnCancelClickListener() {
            @Override
            public void onClick(View view, int position) {
                OrderInfo orderInfo = adapter.getItem(position);
                // Saved for the confirm button in the dialog. confirmButton2 is enabled again here
                // in case an earlier attempt left it disabled.
                selectedStatus = orderInfo.status();
                selectedSerialNumber = orderInfo.serialNumber();

                confirmButton2.setEnabled(true);
                confirmDialog.show();
            }
        });


        // The adapter was injected, so the listeners set above are already attached when the list
        // starts to bind rows.
        mOrderListRV.setAdapter(adapter);
        mOrderListRV.setLayoutManager(new LinearLayoutManager(this));
        mOrderListRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty2));
        mOrderListRV.setHasFixedSize(true);

        searchDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_order_search))
                .setCancelable(true)
                .setGravity(Gravity.RIGHT)
                .setExpanded(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_nopay:
                                // Each status chip works as a toggle. Tapping the highlighted chip
                                // resets statusFilter to -1. Tapping another chip highlights it,
                                // sets statusFilter to that chip's ordinal and resets the other
                                // two, so at most one chip is highlighted. For example, with the
                                // UNPAID filter set, tapping tv_nodev sets statusFilter to
                                // UNDELIVERED.ordinal() and unhighlights tv_nopay.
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
                            case R.id.tv_start:
                                // One picker serves both dates. The flag tells onTimeSelect which
                                // field to write, and the picker opens on the date the view
                                // currently shows.
                                pickingStartDate = true;
                                timePicker.setTitle("下单开始时间");
                                timePicker.setTime(DateUtils.parseDate(startDateView.getText().toString()));
                                timePicker.show();
                                break;
                            case R.id.tv_end:
                                pickingStartDate = false;
                                timePicker.setTitle("下单结束时间");
                                timePicker.setTime(DateUtils.parseDate(endDateView.getText().toString()));
                                timePicker.show();
                                break;
                            // The chips and dates change the filter fields at once, but only this
                            // refresh reloads the list with them. If the dialog is closed another
                            // way, the new values wait for the next pull.
                            case R.id.tv_corfirm:
                                dialog.dismiss();
                                mOrderListFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mOrderListFrame.autoRefresh();
                                    }
                                }, 100);
                                break;

                        }
                    }
                }).setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setInAnimation(R.anim.slide_in_right)
                .setOutAnimation(R.anim.slide_out_right)
                .create();

        // Looked up after create because the dialog's content views exist only from then on. The
        // onClick handler above uses these fields.
        noPayView = (TextView) searchDialog.findViewById(R.id.tv_nopay);
        noDeliverView = (TextView) searchDialog.findViewById(R.id.tv_nodev);
        finishView = (TextView) searchDialog.findViewById(R.id.tv_finish);
        startDateView = (TextView) searchDialog.findViewById(R.id.tv_start);
        endDateView = (TextView) searchDialog.findViewById(R.id.tv_end);
        // The default range runs from yesterday to today. It is shown in the dialog and used by
        // the first load.
        startDate = DateUtils.formatYesterday(DateUtils.datePattern);
        endDate = DateUtils.formatNow(DateUtils.datePattern);
        startDateView.setText(startDate);
        endDateView.setText(endDate);


        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker offers only the years 2016 to 2099.
        timePicker.setRange(2016, 2099);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted once and written to both the filter field and its
                // view, so the next load and the dialog agree.
                if (pickingStartDate) {
                    startDate = DateUtils.formatDate(date);
                    startDateView.setText(startDate);
                } else {
                    endDate = DateUtils.formatDate(date);
                    endDateView.setText(endDate);
                }

            }
        });

        // These are the picker's own button and title views, looked up by id to restyle them.
        Button submitButton = (Button) timePicker.findViewById(R.id.btnSubmit);
        Button cancelButton = (Button) timePicker.findViewById(R.id.btnCancel);
        TextView titleView = (TextView) timePicker.findViewById(R.id.tvTitle);
        submitButton.setTextSize(16);
        submitButton.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(getResources().getColorStateList(R.color.orange_color_selector));
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.my_info_text_gray));


        // Not cancelable, so the user can leave only through its cancel button or when a presenter
        // reply dismisses it.
        confirmDialog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.dialog_content_progress))
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bu_confirm:
                                // Hides confirm and disables both buttons while the chart
                                // animates, so a second tap cannot send another request.
                                // showSubmitError and onOrderSubmitted undo these changes.
                                confirmButton2.setVisibility(View.GONE);
                                confirmButton2.setEnabled(false);
                                cancelButton2.setEnabled(false);
                                progressContainer.setVisibility(View.VISIBLE);
                                progressChart.start();

                                // A status of -1 picks the unpaid-order cancel call, and any other
                                // status uses the general one.
                                if (selectedStatus == -1) {
                                    presenter.cancelUnpaidOrder(selectedSerialNumber);
                                } else {
                                    presenter.cancelOrder(selectedSerialNumber);
                                }
                                break;
                            case R.id.bu_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).setExpanded(false).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        // Looked up after create, like the search dialog's views, and given their texts once here.
        confirmTitleView = (TextView) confirmDialog.findViewById(R.id.title);
        confirmTitleView.setText("确定取消订单?");
        confirmButton2 = (Button) confirmDialog.findViewById(R.id.bu_confirm);
        confirmButton2.setText("是");
        cancelButton2 = (Button) confirmDialog.findViewById(R.id.bu_cancel);
        cancelButton2.setText("否");

        progressContainer = (FrameLayout) confirmDialog.findViewById(R.id.fl_fc);
        progressChart = (FitChart) confirmDialog.findViewById(R.id.fc_fc);
        // Range 0 to 360 with the value at its maximum. The chart's start and stop calls run
        // around each cancel request.
        progressChart.setBegin(false);
        progressChart.setMinValue(0f);
        progressChart.setMaxValue(360f);
        progressChart.setValue(360f);
        progressChart.setAnimationSeek(0.75f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView pairs with the attachView call in onCreate.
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
    public void showOrders(List<OrderInfo> orders, boolean isRefresh, boolean isCompleted) {
        // A refresh replaces the adapter's list; load-more appends to it.
        if (isRefresh) {
            adapter.replaceItems(orders);
        } else {
            adapter.addItems(orders);
        }
        adapter.notifyDataSetChanged();
        // Only a refresh that returned items scrolls back to the top. Load-more keeps the current
        // position.
        if (adapter.getItemCount() > 0 && isRefresh) {
            mOrderListRV.smoothScrollToPosition(0);
        }
        // isCompleted means no further pages, so pull-up is turned off. Otherwise load-more stays
        // available.
        if (isCompleted) {
            mOrderListFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        } else {
            mOrderListFrame.setMode(PtrFrameLayout2.Mode.BOTH);
        }
        // Ends the header or footer animation started by the gesture or by autoRefresh.
        mOrderListFrame.refreshComplete();
    }

    @Override
    public void showSubmitError(String message) {
        // Restores the dialog to its idle state before closing it, so it opens clean for the next
        // cancel.
        CaiDiApplication.getInstance().showToast(message);
        confirmButton2.setVisibility(View.VISIBLE);
        cancelButton2.setEnabled(true);
        confirmButton2.setEnabled(true);
        progressContainer.setVisibility(View.GONE);
        progressChart.stop();

        confirmDialog.dismiss();
    }

    @Override
    public void onOrderSubmitted(String message, String orderNumber) {
        CaiDiApplication.getInstance().showToast(message);
        // Removes the cancelled order from the list by its number without reloading.
        adapter.removeItem(orderNumber);

        confirmButton2.setVisibility(View.VISIBLE);
        cancelButton2.setEnabled(true);
        confirmButton2.setEnabled(true);
        progressContainer.setVisibility(View.GONE);
        progressChart.stop();

        confirmDialog.dismiss();
    }

    @Override
    public void showLoadError(String message) {
        // Closes the refresh or load-more indicator even though no data arrived.
        mOrderListFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void onOrderChanged(String orderNumber, boolean modified, OrderInfo orderInfo) {
        // A modified order is removed from the list by its number. Otherwise its item is updated
        // in place with orderInfo.
        if (modified) {
            adapter.removeItem(orderNumber);
        } else {
            adapter.updateItem(orderInfo);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Like onFinish, onRefresh and onReload close this screen instead of reloading the list.
     */
    @Override
    public void onRefresh() {
        finish();
    }

    @Override
    public void onReload() {
        finish();
    }

    @Override
    public void onTokenError() {
        // The shared token dialog offers to log in again.
        dialog.show();
    }

}
