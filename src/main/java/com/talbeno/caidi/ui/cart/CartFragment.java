/*
 * Shows the shopping cart screen and relays its user actions to an injected CartPresenter, which
 * calls back through the CartView methods to fill the list, summary, badge and checkout button.
 * onCreateView injects, inflates, binds and configures the views once, then attaches the presenter
 * and triggers the first load; later calls reuse the cached view. The needsLoad flag decides
 * whether showing the fragment again reloads the cart, and notifyCartChanged sets it again.
 * Adapter listeners set in initViews report row clicks, quantities, checks, favourites and remove
 * requests, and one confirm dialog turns remove requests into presenter.removeProducts calls,
 * using selectedPosition to tell one row from all checked rows. Checkout state lives in the
 * button's progress: 0 idle, 50 waiting, 100 done.
 */
package com.talbeno.caidi.ui.cart;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.base.LazyFragment;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.AppUpdateUtils;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CartFragment extends LazyFragment implements CartView {
    @Inject
    CartPresenter presenter;

    @Inject
    CartProductAdapter productAdapter;

    @BindView(R.id.tv_amount)
    TextView mAmount;
    @BindView(R.id.tv_amountTV)
    TextView mAmountTV;
    @BindView(R.id.tv_js)
    CircularProgressButton mButton;
    @BindView(R.id.iv_cart)
    ImageView mCartIV;
    @BindView(R.id.rl_cart)
    RelativeLayout mCartRL;
    @BindView(R.id.all_check)
    SmoothCheckBox mCheckBox;
    @BindView(R.id.rl_empty_cart)
    LinearLayout mEmptyCart;
    @BindView(R.id.tv_head_edit)
    TextView mHeadEdit;
    @BindView(R.id.tv_head_message)
    ImageView mHeadMessage;
    @BindView(R.id.tv_head_search)
    ImageView mHeadSearch;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_move)
    TextView mMove;
    @BindView(R.id.product_frame)
    PtrFrameLayout mProductFrame;
    @BindView(R.id.product_view)
    RecyclerView mProductRV;

    private BadgeView badgeView;
    private DialogNumber numberDialog;
    private ShoppingCartAnim cartAnim;
    /**
     * Inflated once and reused by every later onCreateView; being non-null also means injection
     * and setup have already run.
     */
    private View rootView;
    /**
     * Tab view in MainActivity that the add-to-cart animation flies toward, so the host activity
     * must be a MainActivity.
     */
    private View animTarget;
    private CartCountDownTimer countDownTimer;
    /**
     * True while rows show edit controls; toggled by startEdit and forced back to false by
     * notifyCartChanged.
     */
    private boolean editMode = false;
    /**
     * Starts true so the first onVisibleAgain loads; cleared when a load is scheduled and set
     * again by notifyCartChanged.
     */
    private boolean needsLoad = true;
    private DialogPlus moveDialog;
    private TextView moveDialogTitle;
    private Button moveConfirmButton;
    private Button moveCancelButton;
    /**
     * Row chosen for removal by the confirm dialog, or -1 meaning all checked products; set before
     * each show of moveDialog.
     */
    private int selectedPosition = -1;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @OnClick(R.id.tv_head_message)
    void startMessage() {
        // With no token the user is sent to log in instead of to the messages screen.
        if (CheckUtils.isEmpty(presenter.getToken())) {
            startActivity(LoginActivity.createIntent(getActivity()));
        } else {
            startActivity(MessageActivity.createIntent(getActivity()));
        }
    }

    @OnClick(R.id.tv_head_search)
    void startSearch() {
        startActivity(SearchProductActivity.newIntent(getActivity()));
    }

    /**
     * Switches the host MainActivity's pager to page 1; the cast fails if the fragment sits in any
     * other activity.
     */
    @OnClick(R.id.iv_empty_cart_button)
    void startPriduct() {
        ((MainActivity) getActivity()).mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_head_edit)
    void startEdit() {
        // Flips the mode and redraws every row so each shows or hides its edit controls; the
        // footer then swaps the checkout button and totals for the remove button.
        editMode = !editMode;
        productAdapter.setEditMode(editMode);
        productAdapter.notifyDataSetChanged();

        if (editMode) {
            mHeadEdit.setText("完成");
            mButton.setVisibility(View.GONE);
            mMove.setVisibility(View.VISIBLE);
            mAmount.setVisibility(View.GONE);
            mAmountTV.setVisibility(View.GONE);
        } else {
            mHeadEdit.setText("编辑");
            mButton.setVisibility(View.VISIBLE);
            mMove.setVisibility(View.GONE);
            mAmount.setVisibility(View.VISIBLE);
            mAmountTV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_move)
    void moveProduct() {
        // Resetting to -1 makes the dialog's confirm remove every checked product rather than a
        // row picked earlier.
        selectedPosition = -1;
        moveDialogTitle.setText("是否移除所选商品?");
        moveDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Not retained, so rootView and its dialogs are rebuilt for each new activity after a
        // configuration change. A restored instance gets here before BaseActivity has built its
        // component, so the injection runs with the first view of each instance.
        setRetainInstance(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // Setup runs only for the first view of this instance; later calls skip it and return the
        // cached rootView.
        if (rootView == null) {
            ((BaseActivity) getActivity()).getActivityComponent().inject(this);
            // Binding must come before initViews, which reads the bound fields, and both rely on
            // the adapter and presenter injected just above.
            rootView = inflater.inflate(R.layout.cart_fragment, container, false);
            ButterKnife.bind(this, rootView);

            initViews();

            // Attaching after initViews lets presenter callbacks find configured views;
            // onVisibleAgain then schedules the first load while needsLoad is still true.
            if (presenter != null && !presenter.isViewAttached()) {
                presenter.attachView(this);
                onVisibleAgain();
            }
        }

        // A reused rootView may still sit in the container of an earlier view; detaching it lets
        // the caller add it again without an already-has-a-parent error.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        onVisibleAgain();
    }

    @Override
    public void onVisibleAgain() {
        // Loads at most once per setting of needsLoad: the flag is cleared before posting, so
        // repeated visibility events in between do nothing.
        if (needsLoad) {
            needsLoad = false;
            // The load is posted 100 ms later on the list view's queue, while the message count is
            // requested at once.
            mProductRV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadCartProducts(false);
                }
            }, 100L);

            presenter.refreshMessageCount();
        }
    }

    @Override
    public void onFirstHidden() {

    }

    @Override
    public void onHidden() {

    }

    /**
     * Detach happens only in onDestroy, matching the fragment instance rather than the view's
     * lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the checkout countdown so its ticks do not touch mButton after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    private void initViews() {
        // The badge is laid over the message icon and later shown or hidden by showMessageCount.
        badgeView = new BadgeView(getActivity(), mHeadMessage);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeMargin(20, 30);
        badgeView.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(7);

        mHeadTitle.setText("购物车");
        mHeadEdit.setVisibility(View.VISIBLE);
        mHeadEdit.setText("编辑");
        mButton.setVisibility(View.VISIBLE);
        mMove.setVisibility(View.GONE);
        mAmount.setVisibility(View.VISIBLE);
        mAmountTV.setVisibility(View.VISIBLE);

        // 10 s with 1 s ticks, driving the countdown label shown after an order is placed.
        countDownTimer = new CartCountDownTimer(10000, 1000);
        animTarget = ((MainActivity) getActivity()).cartTabView;

        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
        header.initWithString("store.example");
        mProductFrame.setHeaderView(header);
        mProductFrame.addPtrUIHandler(header);
        mProductFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list rather than the passed content view, so a pull refreshes only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProductRV, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 500 ms a forced load (true) is requested; refreshComplete in
                // showCartProducts, showEmptyCart or showError ends the pull animation.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadCartProducts(true);
                    }
                }, 500L);
            }
        });
        mProductFrame.disableWhenHorizontalMove(true);

        mProductRV.setAdapter(productAdapter);
        mProductRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mProductRV.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty));
        mProductRV.setHasFixedSize(true);

        productAdapter.setEditMode(editMode);
        productAdapter.setItemClickListener(
                new CartProductAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        getActivity().startActivity(ProductDetailActivity.createProductIntent(getContext(), productAdapter.getEntity(position)));
                    }
                }
        );
        productAdapter.setRemoveListener(
                new CartProductAdapter.OnRemoveClickListener() {
                    @Override
                    public void onRemoveClick(View view, int position) {
                        // Remembers the row so the dialog's confirm removes only this product.
                        selectedPosition = position;
                        moveDialogTitle.setText("是否移除" + productAdapter.getEntity(position).getProduct().productName() + "?");
                        moveDialog.show();
                    }
                }
        );
        productAdapter.setNumClickListener(
                new CartProductAdapter.OnNumClickListener() {
                    @Override
                    public void onNumClick(View view, int position) {
                        numberDialog.showDialog(productAdapter.getEntity(position).getProduct().productName(),
                                String.valueOf(productAdapter.getEntity(position).getNum()),
                                position,
                                view);
                    }
                }
        );
        productAdapter.setQuantityChangeListener(
                new CartProductAdapter.OnQuantityChangeListener() {
                    @Override
                    public void onQuantityChange(View view, int position, int quantity, boolean animate) {
                        ProductAdapterEntity entity = productAdapter.getEntity(position);
                        // A positive quantity goes to the presenter as is; zero or less becomes a
                        // removal request through the same dialog, so stepping a row down from 1
                        // to 0 asks before removing.
                        if (quantity > 0) {
                            presenter.addProduct(entity.getProduct(), quantity);
                            // The fly-to-cart animation runs only when the adapter asks for it,
                            // starting from the tapped view.
                            if (animate) {
                                cartAnim = new ShoppingCartAnim(getActivity());
                                cartAnim.startAnim(view, animTarget);
                            }
                        } else {
                            selectedPosition = position;
                            moveDialogTitle.setText("是否移除" + productAdapter.getEntity(position).getProduct().productName() + "?");
                            moveDialog.show();
                        }
                    }
                }
        );
        productAdapter.setCheckListener(
                new CartProductAdapter.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(View view, int position, boolean isChecked) {
                        presenter.updateProductEntity(productAdapter.getEntity(position));
                    }
                }
        );
        productAdapter.setFavClickListener(
                new CartProductAdapter.OnFavClickListener() {
                    @Override
                    public void onFavClick(View view, int position) {
                        ProductAdapterEntity entity = productAdapter.getEntity(position);
                        YoYo.with(Techniques.Pulse).duration(1000L).interpolate(new AccelerateDecelerateInterpolator()).playOn(view);
                        // Sends the opposite of the entity's current favourite flag, after
                        // starting a 1000 ms pulse on the tapped view.
                        presenter.setFavorite(entity.getProduct(), !entity.isFav().booleanValue());
                    }
                }
        );

        mButton.setIndeterminateProgressMode(true);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an idle button (progress 0) starts an order; setting 50 shows indeterminate
                // progress and makes further taps do nothing until showOrderPlaced or
                // showOrderError.
                if (mButton.getProgress() == 0) {
                    mButton.setProgress(50);
                    presenter.placeOrder(AppUpdateUtils.getAppParams(getActivity()), productAdapter.getCheckedOrderInfos());
                }
            }
        });

        // 注册监听
        numberDialog = new DialogNumber(getActivity());
        numberDialog.setCallBackListener(
                new DialogNumber.CallBackListener() {
                    @Override
                    public void callBack(int position, String number, View view) {
                        ProductAdapterEntity entity = productAdapter.getEntity(position);
                        // Example: for a row holding 2, typing "5" animates toward the cart tab
                        // and calls addProduct with 5, typing "2" does nothing, and typing "1"
                        // calls addProduct with 1 without animation.
                        if (entity.getNum().intValue() != TextUtils2.parseInt(number)) {
                            if (entity.getNum().intValue() < TextUtils2.parseInt(number)) {
                                cartAnim = new ShoppingCartAnim(getActivity());
                                cartAnim.startAnim(view, animTarget);
                            }
                            presenter.addProduct(productAdapter.getEntity(position).getProduct(), TextUtils2.parseInt(number));
                        }
                    }
                });

        mCheckBox.setOnCheckedChangeListener(
                new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        // Ticks or unticks every row in the adapter and passes the new state to
                        // the presenter.
                        productAdapter.setAllChecked(isChecked);
                        presenter.setAllChecked(isChecked);
                    }
                }
        );

        ViewHolder dialogContent = new ViewHolder(R.layout.dialog_content);
        // Built once and not cancelable, so it closes only through the dismiss below, which runs
        // for every click it reports; only the confirm button removes anything.
        moveDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(dialogContent)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                // On confirm, -1 hands every checked product to
                                // presenter.removeProducts. Otherwise it hands a one-item list for
                                // the row at selectedPosition.
                                switch (view.getId()) {
                                    case R.id.bu_confirm:
                                        if (selectedPosition == -1) {
                                            presenter.removeProducts(productAdapter.getCheckedProducts());
                                        } else {
                                            ProductAdapterEntity entity = productAdapter.getEntity(selectedPosition);
                                            presenter.removeProducts(Arrays.asList(entity.getProduct()));
                                            break;
                                        }

                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setExpanded(false)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setInAnimation(R.anim.fade_in_center)
                .setOutAnimation(R.anim.fade_out_center)
                .create();

        // The title and buttons come from the dialog_content layout; the title is rewritten before
        // each show to name one product or the checked set.
        moveDialogTitle = (TextView) moveDialog.findViewById(R.id.title);
        moveDialogTitle.setText("是否移除所选商品?");
        moveConfirmButton = (Button) moveDialog.findViewById(R.id.bu_confirm);
        moveConfirmButton.setText("是");
        moveCancelButton = (Button) moveDialog.findViewById(R.id.bu_cancel);
        moveCancelButton.setText("否");
    }

    @Override
    public void showCartProducts(List<ProductAdapterEntity> entities) {
        // Ends any running pull-to-refresh before swapping from the empty-cart layout to the list.
        mProductFrame.refreshComplete();

        mHeadEdit.setVisibility(View.VISIBLE);
        mCartIV.setVisibility(View.VISIBLE);
        mCartRL.setVisibility(View.VISIBLE);
        mEmptyCart.setVisibility(View.GONE);
        mProductFrame.setVisibility(View.VISIBLE);
        productAdapter.setEntities(entities);
        productAdapter.notifyDataSetChanged();
        // Returns the list to its first row after each full reload.
        mProductRV.smoothScrollToPosition(0);
    }

    @Override
    public void showEmptyCart() {
        mProductFrame.refreshComplete();

        mHeadEdit.setVisibility(View.GONE);
        mCartIV.setVisibility(View.GONE);
        mCartRL.setVisibility(View.GONE);
        mEmptyCart.setVisibility(View.VISIBLE);
        mProductFrame.setVisibility(View.GONE);
        // Drops the old rows so the hidden list holds nothing.
        productAdapter.clear();
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // Unlike the two show methods above, refreshComplete is called here only when a pull is in
        // progress.
        if (mProductFrame.isRefreshing()) {
            mProductFrame.refreshComplete();
        }
        CaiDiApplication.getInstance().showToast(error);
    }

    @Override
    public void showSummary(int size, int enableNum, int checkNum, double amount) {

        // Same visibility switch as showEmptyCart and showCartProducts, chosen here from the item
        // count alone without touching the adapter.
        if (size == 0) {
            mHeadEdit.setVisibility(View.GONE);
            mCartIV.setVisibility(View.GONE);
            mCartRL.setVisibility(View.GONE);
            mEmptyCart.setVisibility(View.VISIBLE);
            mProductFrame.setVisibility(View.GONE);
        } else {
            mHeadEdit.setVisibility(View.VISIBLE);
            mCartIV.setVisibility(View.VISIBLE);
            mCartRL.setVisibility(View.VISIBLE);
            mEmptyCart.setVisibility(View.GONE);
            mProductFrame.setVisibility(View.VISIBLE);
        }

        // Keeps select-all in step with the rows: unticked when none are saleable, ticked when
        // checkNum equals enableNum, otherwise unticked. With enableNum 4, checking 4 ticks it
        // and 3 unticks it.
        if (enableNum == 0) {
            mCheckBox.setChecked(false, true, false);
        } else if (enableNum == checkNum && !mCheckBox.isChecked()) {
            mCheckBox.setChecked(true, true, false);
        } else if (enableNum != checkNum && mCheckBox.isChecked()) {
            mCheckBox.setChecked(false, true, false);
        }

        mAmount.setText("¥" + TextUtils2.formatDecimal(amount, "0.00"));
        // The idle text always tracks checkNum, but the visible text is replaced only while idle
        // so a running order or countdown label is kept; with 3 checked, the count shown is (3).
        mButton.setIdleText("去结算(" + checkNum + ")");
        if (mButton.getProgress() == 0) {
            mButton.setText("去结算(" + checkNum + ")");
        }
    }

    @Override
    public int addCartProduct(ProductAdapterEntity entity, boolean fullyBind, boolean add) {
        // Returns whatever the adapter's updateEntity reports for this entity.
        return productAdapter.updateEntity(entity, fullyBind, add);
    }

    @Override
    public void notifyCartChanged() {
        // Sets needsLoad so the next onVisibleAgain fetches the cart again, and leaves edit mode
        // with the same footer reset as startEdit.
        needsLoad = true;
        if (editMode) {
            editMode = false;
            productAdapter.setEditMode(editMode);

            mHeadEdit.setText("编辑");
            mButton.setVisibility(View.VISIBLE);
            mMove.setVisibility(View.GONE);
            mAmount.setVisibility(View.VISIBLE);
            mAmountTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderPlaced(PlaceOrderInfo placeOrderInfo) {
        // Acts only on a pending order (progress 50), so a reply after reset or completion is
        // ignored; it then shows completion, starts the 10 s countdown and opens the place-order
        // screen.
        if (mButton.getProgress() == 50) {
            mButton.setCompleteText("成功(10)");
            mButton.setProgress(100);

            countDownTimer.start();
            startActivity(PlaceOrderActivity.createIntent(getActivity(), placeOrderInfo, Boolean.valueOf(true)));
        }
    }

    @Override
    public void showOrderError(String error) {
        // Returns the button to idle first, so checkout can be tapped again whatever the error;
        // two fixed error strings route to login or address completion, and any other is toasted.
        mButton.setProgress(0);
        if ("未登录".equals(error)) {
            startActivity(LoginActivity.createIntent(getActivity()));
        } else if ("补全信息".equals(error)) {
            startActivity(AddressInfoActivity.createIntent(getActivity()));
        } else {
            CaiDiApplication.getInstance().showToast(error);
        }
    }

    @Override
    public void showMessageCount(Integer size) {
        // Positive counts show the number; zero or less hides the badge with its text reset.
        if (size > 0) {
            badgeView.setText(String.valueOf(size));
            badgeView.show();
        } else {
            badgeView.setText("0");
            badgeView.hide();
        }
    }

    @Override
    public void showAddError(String error) {
        CaiDiApplication.getInstance().showToast(error);
    }

    @Override
    public void reloadCart() {
        // Unlike onVisibleAgain, loads immediately with no delay or message-count refresh, and
        // clears needsLoad so the next visibility does not load again.
        needsLoad = false;
        presenter.loadCartProducts(false);
    }

    public void onCartHidden() {

    }

    public void onCartShown() {

    }

    @Override
    public void onTokenInvalid() {
        ((BaseActivity) getActivity()).dialog.dismiss();
    }

    @Override
    public void onLowMemory() {
        // Removes the views the last cart animation added to its root; failures are printed and
        // otherwise ignored.
        if (cartAnim != null) {
            try {
                cartAnim.root.removeAllViews();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            super.onLowMemory();
        }
    }

    /**
     * Inner class so its callbacks can update mButton directly; one instance is created in
     * initViews and started by showOrderPlaced.
     */
    class CartCountDownTimer extends CountDownTimer {

        public CartCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mButton.setCompleteText("成功(" + 0 + ")");
            mButton.setText("成功(" + 0 + ")");
            // Progress 0 returns the button to idle, allowing a new checkout.
            mButton.setProgress(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated: 9500 ms left gives 9 and only the complete text changes,
            // while 8200 ms gives 8 and both texts update.
            if (millisUntilFinished / 1000 == 9) {
                mButton.setCompleteText("成功(" + millisUntilFinished / 1000 + ")");
            } else {
                mButton.setCompleteText("成功(" + millisUntilFinished / 1000 + ")");
                mButton.setText("成功(" + millisUntilFinished / 1000 + ")");
            }

        }
    }
}
