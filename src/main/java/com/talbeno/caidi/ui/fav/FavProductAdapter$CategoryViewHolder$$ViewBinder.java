/*
 * Wires a CategoryViewHolder to the views of its row with Butter Knife. bind returns a
 * ViewHolderUnbinder whose constructor looks up seventeen required views by id, checks each
 * against the expected view class, and assigns it to the matching holder field. unbind reverses
 * this by nulling the same fields and then the holder reference, so a second unbind is rejected
 * with an exception.
 */
package com.talbeno.caidi.ui.fav;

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

public class FavProductAdapter$CategoryViewHolder$$ViewBinder<T extends FavProductAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The source is the object handed to ButterKnife.bind; in FavProductAdapter that is the row's
    // itemView, so the ids are looked up inside that row.
    return new FavProductAdapter$CategoryViewHolder$$ViewBinder.ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends FavProductAdapter.CategoryViewHolder> implements Unbinder {
    /**
     * Kept so unbind can clear the same target; a null value marks bindings that were already
     * cleared.
     */
    protected T holder;

    protected ViewHolderUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // findRequiredViewAsType throws if the id is not found under source or the view is not of
      // the given class, and the quoted field description appears in that error. Every view here
      // is required, so the product_item layout must contain all of these ids.
      holder.mImage = finder.findRequiredViewAsType(source, R.id.product_img, "field 'mImage'", SimpleDraweeView.class);
      holder.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
      holder.mPrice2 = finder.findRequiredViewAsType(source, R.id.product_price2, "field 'mPrice2'", TextView.class);
      holder.mPrice1 = finder.findRequiredViewAsType(source, R.id.product_price1, "field 'mPrice1'", TextView.class);
      holder.mPrice3 = finder.findRequiredViewAsType(source, R.id.product_price3, "field 'mPrice3'", TextView.class);
      holder.mAddButton = finder.findRequiredViewAsType(source, R.id.btn_add, "field 'mAddButton'", ImageButton.class);
      holder.mLessButton = finder.findRequiredViewAsType(source, R.id.btn_min, "field 'mLessButton'", ImageButton.class);
      holder.mNum = finder.findRequiredViewAsType(source, R.id.ed_num, "field 'mNum'", TextView.class);
      holder.mDivider = finder.findRequiredViewAsType(source, R.id.iv_divider, "field 'mDivider'", ImageView.class);
      holder.mDesc = finder.findRequiredViewAsType(source, R.id.product_desc, "field 'mDesc'", TextView.class);
      holder.mAddLayout = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'mAddLayout'", LinearLayout.class);
      holder.mXiaJiaLayout = finder.findRequiredViewAsType(source, R.id.ll_xijia, "field 'mXiaJiaLayout'", LinearLayout.class);
      holder.mFavLayout = finder.findRequiredViewAsType(source, R.id.ll_fav, "field 'mFavLayout'", RelativeLayout.class);
      holder.mFav = finder.findRequiredViewAsType(source, R.id.iv_fav, "field 'mFav'", ImageView.class);
      holder.mProperty1 = finder.findRequiredViewAsType(source, R.id.property1, "field 'mProperty1'", TextView.class);
      holder.mProperty2 = finder.findRequiredViewAsType(source, R.id.property2, "field 'mProperty2'", TextView.class);
      holder.mProperty3 = finder.findRequiredViewAsType(source, R.id.property3, "field 'mProperty3'", TextView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // A null holder means unbind already ran, so a repeated call fails loudly instead of doing
      // nothing.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      holder.mImage = null;
      holder.mProductName = null;
      holder.mPrice2 = null;
      holder.mPrice1 = null;
      holder.mPrice3 = null;
      holder.mAddButton = null;
      holder.mLessButton = null;
      holder.mNum = null;
      holder.mDivider = null;
      holder.mDesc = null;
      holder.mAddLayout = null;
      holder.mXiaJiaLayout = null;
      holder.mFavLayout = null;
      holder.mFav = null;
      holder.mProperty1 = null;
      holder.mProperty2 = null;
      holder.mProperty3 = null;

      // The holder reference is dropped last, after its fields, so the null check above catches
      // any later unbind.
      this.holder = null;
    }
  }
}
