/*
 * Binds SearchProductActivity's view fields and click handlers from a Finder source, and returns
 * an Unbinder that reverses the binding. bind only creates the unbinder; its constructor looks up
 * each required view by id, stores it on the target, and attaches debounced click listeners that
 * call goBack, goCart and search. The unbinder keeps the three clickable views so that unbind can
 * detach their listeners. unbind then nulls every bound field on the target and finally its own
 * target reference.
 */
package com.talbeno.caidi.ui.searchProduct;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.SearchEditText;

import in.srain.cube.views.ptr.PtrFrameLayout2;

public class SearchProductActivity$$ViewBinder<T extends com.talbeno.caidi.ui.searchProduct.SearchProductActivity>
    implements ViewBinder<T> {
  /**
   * 定义当前类的内部类
   */
  protected static class SearchProductActivityUnbinder<T extends com.talbeno.caidi.ui.searchProduct.SearchProductActivity> implements Unbinder {
    /**
     * 通常是目标
     */
    protected T target;

    /**
     * Kept only so unbind can remove the back button's click listener; cartView and editView serve
     * the same purpose for their buttons.
     */
    private View backView;

    private View cartView;

    private View editView;

    protected SearchProductActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and is the text the Finder uses when it reports a
      // required view that is missing from the layout.
      target.mSearchRV = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchRV'", RecyclerView.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.se_search, "field 'mSearchEditText'", SearchEditText.class);
      // This view is both a field and a click target, so it is found once and then cast separately
      // for the field.
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      // Stored before the listener is set so that unbind can reach the exact view that holds the
      // listener.
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
      target.mKeysWordsLL = finder.findRequiredViewAsType(source, R.id.ll_keys_words, "field 'mKeysWordsLL'", LinearLayout.class);
      target.mProductLL = finder.findRequiredViewAsType(source, R.id.ll_product, "field 'mProductLL'", RelativeLayout.class);
      target.mProductRV = finder.findRequiredViewAsType(source, R.id.product_view, "field 'mProductRV'", RecyclerView.class);
      target.mProductFrame = finder.findRequiredViewAsType(source, R.id.product_frame, "field 'mProductFrame'", PtrFrameLayout2.class);
      target.mCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.ib_cart, "field 'mCartView' and method 'goCart'");
      target.mCartView = finder.castView(view, R.id.ib_cart, "field 'mCartView'");
      cartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goCart();
        }
      });
      // tv_head_edit has no field on the activity, only a click handler, so there is no cast and
      // no target assignment.
      view = finder.findRequiredView(source, R.id.tv_head_edit, "method 'search'");
      editView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails here instead of
      // touching cleared views.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.mSearchRV = null;
      target.mSearchEditText = null;
      target.mHeadBack = null;
      target.mKeysWordsLL = null;
      target.mProductLL = null;
      target.mProductRV = null;
      target.mProductFrame = null;
      target.mCount = null;
      target.mCartView = null;

      backView.setOnClickListener(null);
      backView = null;
      cartView.setOnClickListener(null);
      cartView = null;
      editView.setOnClickListener(null);
      editView = null;
      // Cleared last, after all the listener views, so a repeated unbind reaches the guard above.
      this.target = null;
    }
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SearchProductActivityUnbinder<>(target, finder, source);
  }
}
