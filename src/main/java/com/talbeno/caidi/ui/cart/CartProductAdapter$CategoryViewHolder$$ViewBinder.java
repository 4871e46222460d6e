/*
 * Looks up each view of a CategoryViewHolder by resource id in a source object, assigns it to the
 * matching holder field, and clears those fields again on unbind. bind only constructs the
 * unbinder, whose constructor performs every lookup, so filling the fields and creating the
 * returned Unbinder happen together. The unbinder keeps the target so that unbind can null the
 * same eighteen fields it filled, and then drops the target so that a second unbind is detected.
 */
package com.talbeno.caidi.ui.cart;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;

public class CartProductAdapter$CategoryViewHolder$$ViewBinder<T extends CartProductAdapter.CategoryViewHolder> implements ViewBinder<T> {
  /**
   * Returns the Unbinder the caller must keep in order to release the views later; the holder's
   * fields are already filled when this returns.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CategoryViewHolderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target between construction and unbind; a null target marks bindings that were
   * already cleared.
   */
  protected static class CategoryViewHolderUnbinder<T extends CartProductAdapter.CategoryViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: the quoted description names the field in the error Butter Knife
     * raises when the id is absent from the source or the view is not of the requested class. One
     * missing view stops binding at that line, so the fields after it stay unset.
     */
    protected CategoryViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mImage = finder.findRequiredViewAsType(source, R.id.product_img, "field 'mImage'", SimpleDraweeView.class);
      target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
      target.mPrice2 = finder.findRequiredViewAsType(source, R.id.product_price2, "field 'mPrice2'", TextView.class);
      target.mPrice1 = finder.findRequiredViewAsType(source, R.id.product_price1, "field 'mPrice1'", TextView.class);
      target.mPrice3 = finder.findRequiredViewAsType(source, R.id.product_price3, "field 'mPrice3'", TextView.class);
      target.mAddButton = finder.findRequiredViewAsType(source, R.id.btn_add, "field 'mAddButton'", ImageButton.class);
      target.mLessButton = finder.findRequiredViewAsType(source, R.id.btn_min, "field 'mLessButton'", ImageButton.class);
      target.mNum = finder.findRequiredViewAsType(source, R.id.ed_num, "field 'mNum'", TextView.class);
      target.mCheckBox = finder.findRequiredViewAsType(source, R.id.scb, "field 'mCheckBox'", SmoothCheckBox.class);
      target.mAddLayout = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'mAddLayout'", LinearLayout.class);
      target.mXiaJiaLayout = finder.findRequiredViewAsType(source, R.id.ll_xijia, "field 'mXiaJiaLayout'", LinearLayout.class);
      target.mXiaJiaTV = finder.findRequiredViewAsType(source, R.id.tv_xijia, "field 'mXiaJiaTV'", TextView.class);
      target.mCheckLayout = finder.findRequiredViewAsType(source, R.id.ll_check, "field 'mCheckLayout'", LinearLayout.class);
      target.mFavLayout = finder.findRequiredViewAsType(source, R.id.ll_fav, "field 'mFavLayout'", RelativeLayout.class);
      target.mFav = finder.findRequiredViewAsType(source, R.id.iv_fav, "field 'mFav'", ImageView.class);
      target.mProperty1 = finder.findRequiredViewAsType(source, R.id.property1, "field 'mProperty1'", TextView.class);
      target.mProperty2 = finder.findRequiredViewAsType(source, R.id.property2, "field 'mProperty2'", TextView.class);
      target.mProperty3 = finder.findRequiredViewAsType(source, R.id.property3, "field 'mProperty3'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind fails here because the last step below nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImage = null;
      target.mProductName = null;
      target.mPrice2 = null;
      target.mPrice1 = null;
      target.mPrice3 = null;
      target.mAddButton = null;
      target.mLessButton = null;
      target.mNum = null;
      target.mCheckBox = null;
      target.mAddLayout = null;
      target.mXiaJiaLayout = null;
      target.mXiaJiaTV = null;
      target.mCheckLayout = null;
      target.mFavLayout = null;
      target.mFav = null;
      target.mProperty1 = null;
      target.mProperty2 = null;
      target.mProperty3 = null;

      // Clearing target last is what lets the check above reject repeated calls, and it also drops
      // this unbinder's reference to the holder.
      this.target = null;
    }
  }
}
