/*
 * Binds the grid cell's SimpleDraweeView, found by id in the given source, into a holder's mImage
 * field. bind() returns an unbinder whose first unbind() clears that field, and a second call
 * throws IllegalStateException.
 */
package com.talbeno.caidi.ui.partition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.R;

// Generated code from Butter Knife. Do not modify!
public class PartitionAdapter$CategoryViewHolder$$ViewBinder<T extends PartitionAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CategoryViewHolderUnbinder<>(target, finder, source);
  }

  protected static class CategoryViewHolderUnbinder<T extends PartitionAdapter.CategoryViewHolder> implements Unbinder {
    protected T target;

    protected CategoryViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws when the id is missing or the view is not a SimpleDraweeView, so the holder is not
      // left with a null image.
      target.mImage = finder.findRequiredViewAsType(source, R.id.img_one, "field 'mImage'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImage = null;

      this.target = null;
    }
  }
}
