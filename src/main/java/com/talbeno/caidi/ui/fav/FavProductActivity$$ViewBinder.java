/*
 * Binds the views of a FavProductActivity layout into the activity's fields and wires the header
 * back button and cart button clicks to its goBack and goCart methods. bind returns an unbinder
 * that holds the target and both clicked views, so unbind can later null the fields and drop the
 * listeners. unbind may run only once; a second call throws because the target has been cleared.
 */
package com.talbeno.caidi.ui.fav;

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

public class FavProductActivity$$ViewBinder<T extends FavProductActivity>
    implements ViewBinder<T> {
  /**
   * Each call builds a new unbinder, and all lookups and listener wiring happen in its
   * constructor, so the fields are filled before bind returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FavProductUnbinder<>(target, finder, source);
  }

  protected static class FavProductUnbinder<T extends FavProductActivity>
      implements Unbinder {
    protected T target;

    private View headBackView;

    private View cartButtonView;

    protected FavProductUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ButterKnife's required lookups throw when the id is absent from source, and the quoted
      // text names the field in that error.
      target.mProductRV = finder.findRequiredViewAsType(source, R.id.product_view, "field 'mProductRV'", RecyclerView.class);
      target.mProductFrame = finder.findRequiredViewAsType(source, R.id.product_frame, "field 'mProductFrame'", PtrFrameLayout.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      // One view serves both as a field and as a click target, so it is looked up once, cast for
      // the field and kept so unbind can remove its listener.
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = (TextView) finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      // The debouncing listener drops a second tap that arrives before the first has been handled,
      // so a double tap calls goBack once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.goBack();
        }
      });
      view = finder.findRequiredView(source, R.id.ib_cart, "field 'mCartView' and method 'goCart'");
      target.mCartView = (ImageButton) finder.castView(view, R.id.ib_cart, "field 'mCartView'");
      cartButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.goCart();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails here before touching the
      // already cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductRV = null;
      target.mProductFrame = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;
      target.mCartView = null;

      // Removing the listeners drops the anonymous classes, which hold the target, from the views.
      headBackView.setOnClickListener(null);
      headBackView = null;
      cartButtonView.setOnClickListener(null);
      cartButtonView = null;

      this.target = null;
    }
  }
}
