/*
 * Binds the keyword row holder's name text and delete image by id, and returns an Unbinder that
 * nulls both fields and then its target. Unlike the activity binder, it registers no listeners,
 * because the holder attaches its own. After one unbind the target is null, so a second call
 * throws IllegalStateException.
 */
package com.talbeno.caidi.ui.searchProduct;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class SearchProductAdapter$CategoryViewHolder$$ViewBinder<T extends com.talbeno.caidi.ui.searchProduct.SearchProductAdapter.CategoryViewHolder>
    implements ViewBinder<T> {
  /**
   * 定义当前类的内部类
   */
  protected static class CategoryViewHolderUnbinder<T extends com.talbeno.caidi.ui.searchProduct.SearchProductAdapter.CategoryViewHolder> implements Unbinder {
    /**
     * 通常是目标
     */
    protected T target;

    protected CategoryViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mName = finder.findRequiredViewAsType(source, R.id.search_name, "field 'mName'", TextView.class);
      target.mDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.mName = null;
      target.mDelete = null;

      // Cleared after the fields so a repeated unbind reaches the guard instead of writing to a
      // released holder.
      this.target = null;
    }
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CategoryViewHolderUnbinder<>(target, finder, source);
  }
}
