/*
 * Connects a MyWalletViewHolder to the views of one list row for Butter Knife. bind creates a
 * ViewHolderUnbinder, whose constructor looks up five views by id inside the source and stores
 * them in the holder's fields. unbind later sets those fields back to null.
 */
package com.talbeno.caidi.ui.myWallet;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class MyWalletAdapter$MyWalletViewHolder$$ViewBinder<T extends com.talbeno.caidi.ui.myWallet.MyWalletAdapter.MyWalletViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends com.talbeno.caidi.ui.myWallet.MyWalletAdapter.MyWalletViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type makes Butter Knife throw,
      // and the quoted description names the field in the error.
      target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
      target.mName = finder.findRequiredViewAsType(source, R.id.tv, "field 'mName'", TextView.class);
      target.mNumType = finder.findRequiredViewAsType(source, R.id.num_type, "field 'mNumType'", TextView.class);
      target.mNum = finder.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
      target.mImg = finder.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTime = null;
      target.mName = null;
      target.mNumType = null;
      target.mNum = null;
      target.mImg = null;

      this.target = null;
    }
  }
}
