/*
 * Binds the four views of one message row into a CategoryViewHolder, and nulls them again on
 * unbind. The ids must exist in the row layout with the given types, or bind fails at once.
 */
package com.talbeno.caidi.ui.message;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class MessageAdapter$CategoryViewHolder$$ViewBinder<T extends MessageAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MessageAdapter$CategoryViewHolder$$ViewBinder.CategoryViewHolderBinder<>(target, finder, source);
  }
  protected static class CategoryViewHolderBinder<T extends MessageAdapter.CategoryViewHolder> implements Unbinder {
    protected T target;

    /**
     * Lookups go by id within source, which for a view holder is its item view.
     */
    protected CategoryViewHolderBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mImage = finder.findRequiredViewAsType(source, R.id.message_img, "field 'mImage'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
      target.mContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind. The first unbind set target to null, so a repeat throws
      // instead of quietly doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mImage = null;
      target.mTitle = null;
      target.mTime = null;
      target.mContent = null;

      this.target = null;
    }
  }
}
