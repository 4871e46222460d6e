/*
 * Shows a pull-to-refresh product list whose contents depend on the title passed in the starting
 * intent, and lets the user change quantities, mark favourites and open the cart. onCreate injects
 * the presenter and adapter, binds the views, and builds the header, badge, quantity dialog and
 * list listeners. It then attaches itself to the presenter, schedules an automatic refresh and
 * requests cart info. A refresh calls loadNewProducts or loadCommonProducts by comparing the title
 * with two fixed strings, and the presenter answers through the CommonProductView callbacks below.
 * Bus events handled by the presenter can finish this screen.
 */
package com.talbeno.caidi.ui.commonProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.category.ProductAdapter;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 常用采购
 */
public class CommonProductActivity extends BaseActivity implements CommonProductView {
    /**
     * Holds this activity so the anonymous listeners can pass it as a Context to ShoppingCartAnim
     * and to the detail intent.
     */
    private Activity activityContext;
    @BindView(R.id.product_view)
    RecyclerView mProductRV;
    @BindView(R.id.product_frame)
    PtrFrameLayout mProductFrame;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.ib_cart)
    ImageButton mCartView;

    @Inject
    CommonProductPresenter presenter;
    @Inject
    ProductAdapter productAdapter;

    /**
     * A new animation replaces this on each add, so only the latest one is kept, and onLowMemory
     * clears that one.
     */
    private ShoppingCartAnim cartAnim;
    private BadgeView cartBadge;
    /**
     * Read from the "title" extra, it is both the header text and the key that picks which list a
     * refresh loads.
     */
    private String title;
    private DialogNumber numberDialog;

    /**
     * Stores the title under the "title" key that onCreate reads back; a title other than the two
     * strings checked in onRefreshBegin still opens the screen, but a refresh then calls neither
     * loader.
     */
    public static Intent createIntent(Context context, String title) {
        Intent starter = new Intent(context, CommonProductActivity.class);
        starter.putExtra("title", title);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupViews, which registers listeners on the injected
        // adapter, and before attachView.
        getActivityComponent().inject(this);
        this.activityContext = this;
        setContentView(R.layout.common_product_activity);
        // Binding fills mProductRV and the other view fields before setupViews touches them.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        setupViews();

        presenter.attachView(this);
        // The 100 ms delay posts autoRefresh to the main thread queue so it runs after onCreate
        // returns; it triggers onRefreshBegin and so the first list load.
        mProductFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductFrame.autoRefresh();
            }
        }, 100);
        // The cart is fetched separately from the list, so the badge can update whatever the list
        // load does.
        presenter.loadCartInfo();
    }

    private void setupViews() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText(title);
        mHeadBack.setVisibility(View.VISIBLE);
        // The badge is attached to the cart button, and updateCartBadge hides or shows it.
        cartBadge = new BadgeView(this, mCartView);
        cartBadge.setBadgePosition(2);
        cartBadge.setBadgeMargin(30, 40);
        cartBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setTextSize(7f);
        numberDialog = new DialogNumber(this);
        // The dialog reports the position and the typed quantity as text. If the parsed number
        // equals the current quantity nothing happens; if it is larger the fly-to-cart animation
        // runs first; in either differing case the new amount goes to the cart. Example: current
        // 2, typed "5" plays the animation and calls addToCart(product, 5); typed "1" only calls
        // addToCart(product, 1).
        numberDialog.setCallBackListener(new DialogNumber.CallBackListener() {
            @Override
            public void callBack(int pos, String num, View view) {
                ProductAdapterEntity entity = productAdapter.getEntity(pos);
                if (entity.getNum() != TextUtils2.parseInt(num)) {
                    if (entity.getNum() < TextUtils2.parseInt(num)) {
                        cartAnim = new ShoppingCartAnim(activityContext);
                        cartAnim.startAnim(view, mCartView);
                    }
                    presenter.addToCart(productAdapter.getEntity(pos).getProduct(), TextUtils2.parseInt(num));
                }
            }
        });

        // 下拉刷新组件
        final StoreHouseHeader header = new StoreHouseHeader(this);
        // dp2px converts density-independent pixels to pixels for this screen, so the header
        // padding and line width scale with density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setLineWidth(PtrLocalDisplay.dp2px(1));
        header.initWithString("greengrocer.example");
        header.setTextColor(getResources().getColor(R.color.common_green));
        mProductFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it animate with the pull; setHeaderView
        // alone only places it.
        mProductFrame.addPtrUIHandler(header);
        mProductFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mProductRV rather than the content argument, so a pull starts only when
                // the product list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProductRV, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 500 ms the title picks the loader; showProducts or showError then ends the
                // refresh.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("新品上架".equals(title)) {
                            presenter.loadNewProducts();
                        } else if ("常用采购".equals(title)) {
                            presenter.loadCommonProducts();
                        }
                    }
                }, 500);
            }
        });
        // The entity at the clicked adapter position is passed to the product detail screen.
        productAdapter.setItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                startActivity(ProductDetailActivity.createProductIntent(activityContext, productAdapter.getEntity(postion)));
            }
        });

        // Opens the quantity dialog filled with the current quantity; the position and view come
        // back in the dialog callback above.
        productAdapter.setNumClickListener(new ProductAdapter.OnNumClickListener() {
            @Override
            public void onNumClick(View view, int postion) {
                numberDialog.showDialog(productAdapter.getEntity(postion).getProduct().productName(),
                        String.valueOf(productAdapter.getEntity(postion).getNum()), postion, view);
            }
        });
        // num is sent to the cart as the item's quantity; isAdd only decides whether the animation
        // plays.
        productAdapter.setNumChangeListener(new ProductAdapter.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int position, final int num, boolean isAdd) {
                presenter.addToCart(productAdapter.getEntity(position).getProduct(), num);
                if (isAdd) {
                    cartAnim = new ShoppingCartAnim(activityContext);
                    cartAnim.startAnim(view, mCartView);
                }
            }
        });
        // The pulse plays at once, and the request asks for the opposite of the entity's current
        // favourite flag.
        productAdapter.setFavClickListener(new ProductAdapter.OnFavClickListener() {
            @Override
            public void onFavClick(View view, int position) {
                final ProductAdapterEntity entity = productAdapter.getEntity(position);
                YoYo.with(Techniques.Pulse)
                        .duration(1000)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(view);
                presenter.setFavorite(entity.getProduct(), !entity.isFav());
            }
        });

        // Keeps sideways swipes from starting a pull.
        mProductFrame.disableWhenHorizontalMove(true);
        mProductRV.setAdapter(productAdapter);
        mProductRV.setLayoutManager(new LinearLayoutManager(this));
        mProductRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
        // Tells RecyclerView that the list's own size does not change with its contents.
        mProductRV.setHasFixedSize(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels the presenter's bus and request subscriptions, so later results no
        // longer reach this finished activity.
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

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.ib_cart)
    void goCart(){
        // The RefreshEvent subscription set up in attachView calls closeOnRefresh, which
        // finishes this screen.
        presenter.requestCartEvent();
    }
    /**
     * Ends a running refresh first, so the header does not keep its refreshing state when a load
     * fails.
     */
    @Override
    public void showError(String errorMessage) {
        if (mProductFrame.isRefreshing()) {
            mProductFrame.refreshComplete();
        }
        CaiDiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void showProducts(List<ProductAdapterEntity> items) {
        // Ends the refresh, then replaces the adapter's whole list and redraws every row.
        mProductFrame.refreshComplete();
        productAdapter.setEntities(items);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateProduct(ProductAdapterEntity entity, boolean isAdd) {
        // Applies one entity change that came from the presenter's product-list bus subscription.
        productAdapter.updateEntity(entity, isAdd);
    }

    @Override
    public void updateCartBadge(Integer cartNum) {
        // Zero or below hides the badge; a count of 3 shows "3".
        if (cartNum <= 0) {
            cartBadge.hide();
        } else {
            cartBadge.setText(String.valueOf(cartNum));
            cartBadge.show();
        }
    }

    @Override
    public void showToast2(String info) {
        CaiDiApplication.getInstance().showToast(info);
    }

    @Override
    public void closeView() {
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
    public void onTokenExpired() {
        // The shared token dialog offers to log in again (detaching here would leave the
        // presenter's following showError without a view).
        dialog.show();
    }


    /**
     * Clears the views the latest cart animation added to its root before passing the call on; any
     * failure is only logged.
     */
    @Override
    public void onLowMemory() {
        if (cartAnim != null){
            try {
                cartAnim.root.removeAllViews();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onLowMemory();
    }
}
