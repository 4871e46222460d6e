/*
 * Wires the views of a CommonProductActivity into its fields and routes two header clicks to its
 * methods. bind returns an ActivityUnbinder whose constructor looks each id up through Finder
 * against source, so the layout must already be inflated; a missing required view makes binding
 * fail. The unbinder keeps the target and the two clickable views, and unbind undoes every step,
 * after which a second unbind call throws.
 */
package com.talbeno.caidi.ui.commonProduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommonProductActivity$$ViewBinder<T extends com.talbeno.caidi.ui.commonProduct.CommonProductActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends com.talbeno.caidi.ui.commonProduct.CommonProductActivity> implements
      Unbinder {
    protected T target;

    /**
     * Kept so unbind can clear the click listener set on the back view.
     */
    private View backView;

    private View cartView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mProductRV = finder.findRequiredViewAsType(source, R.id.product_view, "field 'mProductRV'", RecyclerView.class);
      target.mProductFrame = finder.findRequiredViewAsType(source, R.id.product_frame, "field 'mProductFrame'", PtrFrameLayout.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      backView = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(backView, R.id.tv_head_back, "field 'mHeadBack'");
      // The debouncing listener drops rapid repeat taps before calling doClick, which here calls
      // goBack on the bound activity.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
      // Same pattern as the back view: the view is cast into mCartView and its click calls goCart.
      cartView = finder.findRequiredView(source, R.id.ib_cart, "field 'mCartView' and method 'goCart'");
      target.mCartView = finder.castView(cartView, R.id.ib_cart, "field 'mCartView'");
      cartView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goCart();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of unbind, this check rejects a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductRV = null;
      target.mProductFrame = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;
      target.mCartView = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // into the released activity.
      backView.setOnClickListener(null);
      backView = null;
      cartView.setOnClickListener(null);
      cartView = null;

      this.target = null;
    }
  }
}
