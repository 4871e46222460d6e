/*
 * Shows the user's favorite products in a pull-to-refresh list with a cart badge, and passes every
 * list action to an injected presenter. onCreate injects, sets the layout and binds views. It then
 * calls setupViews, which wires the refresh header, the quantity dialog and the adapter listeners.
 * Only after that is the presenter attached and asked for a first load. The presenter answers
 * through the FavProductView methods: showEntities fills the adapter and ends the pull, showCount
 * drives the badge, and the error methods show toasts.
 */
package com.talbeno.caidi.ui.fav;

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
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class FavProductActivity extends BaseActivity implements FavProductView {

  /**
   * Both are null until getActivityComponent().inject runs in onCreate.
   */
  @Inject FavProductPresenter presenter;
  @Inject FavProductAdapter adapter;

  @BindView(R.id.product_view) RecyclerView mProductRV;
  @BindView(R.id.product_frame) PtrFrameLayout mProductFrame;
  @BindView(R.id.tv_head_title) TextView mHeadTitle;
  @BindView(R.id.tv_head_back) TextView mHeadBack;
  @BindView(R.id.ib_cart) ImageButton mCartView;

  private BadgeView cartBadge;
  private DialogNumber numberDialog;
  private ShoppingCartAnim cartAnim;
  /**
   * Holds this activity so the anonymous listeners, where this means the listener, can pass it as
   * a Context.
   */
  private Activity activityContext;

  @OnClick(R.id.tv_head_back) void goBack() {
    finish();
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, FavProductActivity.class);
  }

  @OnClick(R.id.ib_cart) void goCart() {
    presenter.postRefresh();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before setupViews and attachView, because both use presenter and
    // adapter.
    getActivityComponent().inject(this);
    activityContext = this;
    setContentView(R.layout.fav_product_activity);
    // setupViews reads the bound fields, so binding has to come first.
    ButterKnife.bind(this);
    setupViews();
    presenter.attachView(this);
    // false marks the first load; the pull handler below passes true.
    presenter.loadProducts(false);
  }

  private void setupViews() {
    mHeadTitle.setVisibility(View.VISIBLE);
    mHeadTitle.setText("我的收藏");
    mHeadBack.setVisibility(View.VISIBLE);
    cartBadge = new BadgeView(this, mCartView);
    cartBadge.setBadgePosition(2);
    cartBadge.setBadgeMargin(30, 40);
    cartBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
    cartBadge.setGravity(Gravity.CENTER);
    cartBadge.setTextSize(7);
    numberDialog = new DialogNumber(this);
    numberDialog.setCallBackListener(new DialogNumber.CallBackListener() {
      @Override public void callBack(int position, String text, View view) {
        ProductAdapterEntity entity = adapter.getEntity(position);
        // Example: stored quantity 3 and typed "5" differ and 3 < 5, so the animation plays and
        // the presenter gets 5; typed "3" does nothing; typed "1" updates without animation.
        if (entity.getNum().intValue() != TextUtils2.parseInt(text)) {
          // Only an increased quantity plays the fly-to-cart animation.
          if (entity.getNum() < TextUtils2.parseInt(text)) {
            cartAnim = new ShoppingCartAnim(activityContext);
            cartAnim.startAnim(view, mCartView);
          }
          presenter.updateCartNum(adapter.getEntity(position).getProduct(),
              TextUtils2.parseInt(text));
        }
      }
    });
    final StoreHouseHeader header = new StoreHouseHeader(this);
    // The header gets 15dp top and 10dp bottom padding and a 1dp line width, each converted to
    // pixels for the screen density.
    header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
    header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
    header.initWithString("greengrocer.example");
    header.setTextColor(getResources().getColor(R.color.common_green));
    mProductFrame.setHeaderView(header);
    // The header is added as a UI handler as well, so its drawing follows the pull.
    mProductFrame.addPtrUIHandler(header);
    mProductFrame.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when mProductRV is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProductRV, header);
      }

      @Override public void onRefreshBegin(final PtrFrameLayout frame) {
        // Loading starts 500 ms after the pull begins; the spinner stops when showEntities or
        // showError calls refreshComplete.
        frame.postDelayed(new Runnable() {
          @Override public void run() {
            presenter.loadProducts(true);
          }
        }, 500);
      }
    });

    adapter.setItemClickListener(new FavProductAdapter.OnItemClickListener() {
      @Override public void onItemClick(View v, int pos) {
        startActivity(
            ProductDetailActivity.createProductIntent(activityContext, adapter.getEntity(pos)));
      }
    });

    adapter.setNumClickListener(new FavProductAdapter.OnNumClickListener() {
      @Override public void onNumClick(View v, int pos) {
        // The dialog receives the product name, current quantity, position and tapped view, and
        // the dialog callback above gets the position and view back.
        numberDialog.showDialog(adapter.getEntity(pos).getProduct().productName(),
            String.valueOf(adapter.getEntity(pos).getNum()), pos, v);
      }
    });

    adapter.setQuantityChangeListener(new FavProductAdapter.OnQuantityChangeListener() {
      @Override public void onQuantityChange(View image, int pos, int quantity, boolean up) {
        // The new quantity is always sent; the fly-to-cart animation plays only for increases.
        presenter.updateCartNum(adapter.getEntity(pos).getProduct(), quantity);
        if (up) {
          cartAnim = new ShoppingCartAnim(activityContext);
          cartAnim.startAnim(image, mCartView);
        }
      }
    });

    adapter.setFavClickListener(new FavProductAdapter.OnFavClickListener() {
      @Override public void onFavClick(View v, int pos) {
        final ProductAdapterEntity entity = adapter.getEntity(pos);
        YoYo.with(Techniques.Pulse)
            .duration(1000L)
            .interpolate(new AccelerateDecelerateInterpolator())
            .playOn(v);
        // The negated current flag is sent, and the pulse plays on the tapped view whatever the
        // presenter does next.
        presenter.setFavorite(entity.getProduct(), !entity.isFav().booleanValue());
      }
    });

    // Horizontal swipes do not start a pull.
    mProductFrame.disableWhenHorizontalMove(true);
    mProductRV.setAdapter(adapter);
    mProductRV.setLayoutManager(new LinearLayoutManager(this));
    mProductRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
    // Tells the RecyclerView that changes to its items do not change its own size.
    mProductRV.setHasFixedSize(true);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pairs with attachView in onCreate.
    presenter.detachView();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void showError(String message) {
    // A pull may not be in progress, for example when the first load fails, so refreshComplete is
    // called only during one.
    if (mProductFrame.isRefreshing()) {
      mProductFrame.refreshComplete();
    }
    CaiDiApplication.getInstance().showToast(message);
  }

  @Override public void showEntities(List<ProductAdapterEntity> items) {
    // Called for both the first load and pull refreshes, so the pull is always ended here.
    mProductFrame.refreshComplete();
    adapter.setEntities(items);
    // The whole list is replaced, so every row is notified rather than single items.
    adapter.notifyDataSetChanged();
  }

  @Override public void updateEntity(final ProductAdapterEntity prod, final boolean fullRefresh) {
    // fullRefresh is forwarded unchanged; the adapter decides how much to redraw.
    adapter.updateEntity(prod, fullRefresh);
  }

  @Override public void showCount(Integer count) {
    // A count of zero or less hides the badge; a count of 4 shows "4".
    if (count <= 0) {
      cartBadge.hide();
    } else {
      cartBadge.setText(String.valueOf(count));
      cartBadge.show();
    }
  }

  @Override public void showCartError(String message) {
    CaiDiApplication.getInstance().showToast(message);
  }

  @Override public void closeView() {
    finish();
  }

  @Override public void closeOnRefresh() {
    finish();
  }

  @Override public void closeOnReload() {
    finish();
  }

  @Override public void onTokenInvalid() {
    // The shared token dialog offers to log in again.
    dialog.show();
  }

  @Override public void onLowMemory() {
    // cartAnim is set only once an animation has started, so null means there is nothing to clear;
    // any failure is printed and super.onLowMemory still runs.
    if (cartAnim != null) {
      try {
        cartAnim.root.removeAllViews();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onLowMemory();
  }
}
