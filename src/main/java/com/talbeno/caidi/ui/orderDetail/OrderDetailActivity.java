/*
 * Shows one order's details: a three-stage progress strip, customer data, the product list, the
 * amount, order metadata and the remark, plus a control for cancelling the order. The order
 * arrives in one of two ways. An OrderInfo in the start intent is shown at once. An order number
 * instead triggers a pull-to-refresh whose handler asks the injected presenter to load the order,
 * and the presenter answers through the OrderDetailView callbacks, which end the refresh and call
 * displayOrder. initViews must run before any displayOrder, because it builds the connector
 * bitmaps and the confirmation dialog. The back view, the back key and several presenter callbacks
 * all leave the screen through navigateBack.
 */
package com.talbeno.caidi.ui.orderDetail;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;
import com.linearlistview.LinearListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    /**
     * The generated binder calls this when the header back view is clicked.
     */
    @OnClick(R.id.tv_head_back)
    void goBack() {
        navigateBack();
    }

    @BindView(R.id.rotate_header_web_view_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.rotate_header_scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.iv_1)
    ImageView mIV1;
    @BindView(R.id.iv_2)
    ImageView mIV2;
    @BindView(R.id.iv_3)
    ImageView mIV3;
    @BindView(R.id.iv_4)
    ImageView mIV4;
    @BindView(R.id.iv_5)
    ImageView mIV5;
    @BindView(R.id.tv_1)
    TextView mTV1;
    @BindView(R.id.tv_2)
    TextView mTV2;
    @BindView(R.id.tv_3)
    TextView mTV3;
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
    @BindView(R.id.list2)
    LinearListView mProductListView;
    @BindView(R.id.tv_amount)
    TextView mAmountTextView;
    @BindView(R.id.tv_order)
    TextView mOrderNum;
    @BindView(R.id.tv_type)
    TextView mOrderType;
    @BindView(R.id.tv_create)
    TextView mCreateTime;
    @BindView(R.id.tv_dis)
    TextView mDISTime;

    @BindView(R.id.tv_js)
    CircularProgressButton mButton;


    @BindView(R.id.tv_remark1)
    TextView mRemark1;
    @BindView(R.id.tv_remark)
    TextView mRemark;
    @BindView(R.id.tv_js2)
    ImageView mCancel2;
    @BindView(R.id.tv_js1)
    RelativeLayout mCancel1;


    /**
     * This is the cancel-confirmation dialog. initViews builds it, a tap on mButton shows it, and
     * its own click listener answers the choice.
     */
    private DialogPlus dialog3;
    private TextView dialogTitle;
    private Button dialogConfirmButton;
    private Button dialogCancelButton;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    /**
     * initViews reassigns dottedLineBitmap: first to the full-width border tile, then to the short
     * connector tile that displayOrder uses. solidLineBitmap is the matching connector for reached
     * stages.
     */
    private Bitmap dottedLineBitmap;
    private Bitmap solidLineBitmap;

    @Inject
    OrderDetailPresenter presenter;

    @Inject
    OrderDetailAdapter adapter;

    /**
     * This is set from each displayed order and passed to cancelOrder. It stays null until
     * displayOrder has run.
     */
    private String orderSerialNumber;

    /**
     * The order travels as a parcelable extra under the key that onCreate reads back. This factory
     * sets no orderNum, so an activity started this way refuses every pull-to-refresh.
     */
    public static Intent createIntent(final Context context, final OrderInfo order) {
        final Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("OrderInfo", order);
        return intent;
    }

    /**
     * The value comes from the intent extra "orderNum". When it is null or empty,
     * checkCanDoRefresh rejects every pull.
     */
    private String orderNum;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes before initViews because initViews hands the adapter to the list and
        // wires callbacks that use the presenter.
        getActivityComponent().inject(this);

        setContentView(R.layout.order_detail_activity);

        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        final OrderInfo order = getIntent().getParcelableExtra("OrderInfo");

        orderNum = getIntent().getStringExtra("orderNum");

        initViews();

        // The presenter is attached only after initViews, so any callback finds the views, bitmaps
        // and dialog ready.
        presenter.attachView(this);

        if (CheckUtils.isNotNull(order)) {
            displayOrder(order);
        } else {
            if (CheckUtils.isNotEmpty(orderNum)) {
                // Delaying by 100 ms lets the frame lay out first; autoRefresh then runs
                // onRefreshBegin as a manual pull would. With neither an order nor an order
                // number, nothing loads and the placeholders from initViews stay.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                }, 100);
            }
        }
    }

    private void initViews() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("订单详情");
        mHeadBack.setVisibility(View.VISIBLE);
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.setTextColor(getResources().getColor(R.color.common_green));
        // The header draws this string as its refresh indicator.
        header.initWithString("market.example");

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View header, View content) {
                // A pull counts only when an order number is known and the scroll view can go no
                // higher. A drag made while scrolled down scrolls the view instead of refreshing.
                return CheckUtils.isNotEmpty(orderNum) && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mScrollView, content);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                // The load starts 500 ms after the refresh begins. The refresh stays open until
                // showOrder or showRefreshError calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadOrderInfo(orderNum);
                    }
                }, 500);
            }
        });
        // This keeps horizontal drags from being read as pulls.
        mPtrFrame.disableWhenHorizontalMove(true);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        dottedLineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.information_border);
        // The border image is repeated across the full screen width and used for both separators.
        // Those two image views keep this bitmap even though the field is reassigned below.
        dottedLineBitmap = DisplayUtils.tileBitmapHorizontally(screenWidth, dottedLineBitmap);

        mImageView1.setImageBitmap(dottedLineBitmap);

        mImageView2.setImageBitmap(dottedLineBitmap);

        // Each of the two connectors between the stage icons gets half the width left after 270
        // dp. For example, a 1080 px screen where dp2px(270) yields 810 gives (1080 - 810) / 2 =
        // 135 px. The dotted and solid lines are both tiled to that width and 2 dp high, so
        // displayOrder can swap them per stage.
        int min = (dm.widthPixels - DisplayUtils.dp2px(270)) / 2;
        dottedLineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dotted_line);
        dottedLineBitmap = DisplayUtils.tileBitmap(min, DisplayUtils.dp2px(2), dottedLineBitmap);
        solidLineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.solid_line);
        solidLineBitmap = DisplayUtils.tileBitmap(min, DisplayUtils.dp2px(2), solidLineBitmap);

        mProductListView.setAdapter(adapter);
        mProductListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {

            }
        });
        
        // The button's progress doubles as state: 0 is idle and 50 marks a cancel in progress.
        mButton.setVisibility(View.GONE);
        mButton.setIndeterminateProgressMode(true);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The idle check keeps a second tap from reopening the dialog while a cancel is
                // pending. Progress returns to 0 on the "no" button or in showError.
                if (mButton.getProgress() == 0) {
                    mButton.setProgress(50);
                    dialog3.show();
                }
            }
        });

        dialog3 = DialogPlus.newDialog(this)
                .setContentHolder(
                        new ViewHolder(R.layout.dialog_content)
                )
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog3, View v) {
                        // Every click the dialog reports dismisses it. Only the confirm button
                        // starts the cancel, and it leaves the button at 50 until the presenter
                        // reports back.
                        switch (v.getId()) {
                            case R.id.bu_confirm:
                                presenter.cancelOrder(orderSerialNumber);
                                break;
                            case R.id.bu_cancel:
                                mButton.setProgress(0);
                                break;
                        }
                        dialog3.dismiss();
                    }
                })
                .setExpanded(false)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        // The shared dialog layout is relabelled here as a yes/no question asking whether to
        // cancel the order.
        dialogTitle = (TextView) dialog3.findViewById(R.id.title);
        dialogTitle.setText("确定取消订单?");

        dialogConfirmButton = (Button) dialog3.findViewById(R.id.bu_confirm);
        dialogConfirmButton.setText("是");

        dialogCancelButton = (Button) dialog3.findViewById(R.id.bu_cancel);
        dialogCancelButton.setText("否");



        // This placeholder state matches the unpaid branch of displayOrder, except that the cancel
        // controls start hidden until an order shows them.
        mIV1.setImageResource(R.mipmap.orderdetails_ic_1);
        mIV3.setImageResource(R.mipmap.orderdetails_ic_222);
        mIV5.setImageResource(R.mipmap.orderdetails_ic_333);

        mIV2.setImageBitmap(dottedLineBitmap);
        mIV4.setImageBitmap(dottedLineBitmap);

        mTV1.setText("未付款");
        mTV2.setText("未发货");
        mTV3.setText("未完成");

        mTV1.setTextColor(getResources().getColor(R.color.my_info_text_black));
        mTV2.setTextColor(getResources().getColor(R.color.my_info_text_black));
        mTV3.setTextColor(getResources().getColor(R.color.my_info_text_black));

        mCancel2.setVisibility(View.GONE);
        mCancel1.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);

//        初始化：
        mCustomer.setText("");
        mCustomerPhone.setText("");
        mAddress.setText("");
        mAmountTextView.setText("");

        mOrderNum.setText("");
        mOrderType.setText("");
        mCreateTime.setText("");
        mDISTime.setText("");
        mRemark1.setVisibility(View.GONE);
        mRemark.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with attachView in onCreate.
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

    private void displayOrder(final OrderInfo order) {
        orderSerialNumber = order.serialNumber();
        // -1：未付款；1~3：等待发货；大于3：已完成
        Integer status = order.status();
        Integer payType = order.payType();

        Boolean combineStatus = order.combineStatus();

        // A status of 0, or one below -1, matches no branch. The stage strip and the cancel
        // controls then keep whatever they showed before.
        if (status == -1) {
            mIV1.setImageResource(R.mipmap.orderdetails_ic_1);
            mIV3.setImageResource(R.mipmap.orderdetails_ic_222);
            mIV5.setImageResource(R.mipmap.orderdetails_ic_333);

            mIV2.setImageBitmap(dottedLineBitmap);
            mIV4.setImageBitmap(dottedLineBitmap);

            mTV1.setText("未付款");
            mTV2.setText("未发货");
            mTV3.setText("未完成");

            mTV1.setTextColor(getResources().getColor(R.color.my_info_text_black));
            mTV2.setTextColor(getResources().getColor(R.color.my_info_text_black));
            mTV3.setTextColor(getResources().getColor(R.color.my_info_text_black));

            mCancel2.setVisibility(View.VISIBLE);
            mCancel1.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
        } else if (status ==1 || status == 2 || status == 3) {

            mIV1.setImageResource(R.mipmap.orderdetails_ic_1);
            mIV3.setImageResource(R.mipmap.orderdetails_ic_2);
            mIV5.setImageResource(R.mipmap.orderdetails_ic_333);

            mIV2.setImageBitmap(solidLineBitmap);
            mIV4.setImageBitmap(dottedLineBitmap);

            mTV1.setText("成功下单");
            mTV2.setText("等待发货");
            mTV3.setText("未完成");

            mTV1.setTextColor(getResources().getColor(R.color.common_green));
            mTV2.setTextColor(getResources().getColor(R.color.common_green));
            mTV3.setTextColor(getResources().getColor(R.color.my_info_text_black));


            // payType is an index into PayType, as the lookup for mOrderType shows. A cash order
            // awaiting shipment shows the cancel controls unless combineStatus is true. Any other
            // pay type hides them.
            if (payType == PayType.CASH_PAY.ordinal()) {
                if (CheckUtils.isNotNull(combineStatus) && combineStatus == true) {
                    mCancel2.setVisibility(View.GONE);
                    mCancel1.setVisibility(View.GONE);

                    mButton.setVisibility(View.GONE);
                } else {
                    mCancel2.setVisibility(View.VISIBLE);
                    mCancel1.setVisibility(View.VISIBLE);

                    mButton.setVisibility(View.VISIBLE);
                }
            } else {

                mCancel2.setVisibility(View.GONE);
                mCancel1.setVisibility(View.GONE);
                mButton.setVisibility(View.GONE);

            }
        } else if (status > 3) {

            mIV1.setImageResource(R.mipmap.orderdetails_ic_1);
            mIV3.setImageResource(R.mipmap.orderdetails_ic_2);
            mIV5.setImageResource(R.mipmap.orderdetails_ic_3);

            mIV2.setImageBitmap(solidLineBitmap);
            mIV4.setImageBitmap(solidLineBitmap);

            mTV1.setText("成功下单");
            mTV2.setText("等待发货");
            mTV3.setText("已完成");

            mTV1.setTextColor(getResources().getColor(R.color.common_green));
            mTV2.setTextColor(getResources().getColor(R.color.common_green));
            mTV3.setTextColor(getResources().getColor(R.color.common_green));

            mCancel2.setVisibility(View.GONE);
            mCancel1.setVisibility(View.GONE);
            mButton.setVisibility(View.GONE);

        }
        mCustomer.setText(order.customerName());
        mCustomerPhone.setText(order.customerPhone());
        mAddress.setText(order.customerAddress());

        adapter.setProducts(order.itemList());
        // The adapter receives the new list and is then told to redraw. Without
        // notifyDataSetChanged the list would keep its old rows.
        adapter.notifyDataSetChanged();

        // Orders past status 3 show the final amount; all others show the total amount.
        if (order.status() > 3) {
            mAmountTextView.setText(TextUtils2.formatDecimal(order.finalAmount().doubleValue()) + "元");
        } else {
            mAmountTextView.setText(TextUtils2.formatDecimal(order.totalAmount().doubleValue()) + "元");
        }

        mOrderNum.setText("订单编号:" + order.serialNumber());
        mOrderType.setText("交易方式:" + PayType.values()[order.payType()].getCnName());
        mCreateTime.setText("下单时间:" + order.createDatetime());
        mDISTime.setText("配送时间:" + order.distributeTime());

        // The remark label and the remark text are shown or hidden together, and an empty remark
        // hides both.
        if (CheckUtils.isNotEmpty(order.customerRemark())) {
            mRemark1.setVisibility(View.VISIBLE);
            mRemark.setVisibility(View.VISIBLE);
            mRemark.setText(order.customerRemark());
        } else {
            mRemark1.setVisibility(View.GONE);
            mRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // Resetting progress to 0 lets the cancel button open the dialog again after a failed
        // cancel.
        mButton.setProgress(0);
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showErrorAndExit(final String message) {
        mButton.setProgress(0);
        CaiDiApplication.getInstance().showToast(message);
        navigateBack();
    }

    @Override
    public void showRefreshError(String message) {
        // Ending the refresh here lets the user pull again after the failure.
        mPtrFrame.refreshComplete();
        CaiDiApplication.getInstance().showToast(message);
    }

    @Override
    public void showOrder(final OrderInfo orderInfo) {
        mPtrFrame.refreshComplete();
        displayOrder(orderInfo);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                navigateBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the foreground task. If its root and top activity share a class name, this screen is
     * the task's root, so the welcome screen starts before finish and the task is not left empty.
     * The same happens when no task is reported. Otherwise finish alone returns to the previous
     * screen.
     */
    private void navigateBack() {
        final android.app.ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        if (runningTaskInfos.size() > 0) {
            final ComponentName componentName = runningTaskInfos.get(0).baseActivity;
            final ComponentName runningComponentName = runningTaskInfos.get(0).topActivity;

            if (componentName.getClassName().equals(runningComponentName.getClassName())) {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
        }

        finish();
    }

    /**
     * Like clear and retry, this only leaves the screen; it does not reload the order.
     */
    @Override
    public void refresh() {
        navigateBack();
    }

    @Override
    public void clear() {
        navigateBack();
    }

    @Override
    public void retry() {
        navigateBack();
    }

    @Override
    public void onTokenError() {
        // The shared token dialog offers to log in again (detaching here would leave the
        // presenter's following error callback without a view).
        dialog.show();
    }
}
