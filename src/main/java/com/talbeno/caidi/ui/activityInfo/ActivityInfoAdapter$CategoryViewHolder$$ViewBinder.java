/*
 * Binds the image, name, time and status views of one activity row into a CategoryViewHolder. The
 * unbinder that bind creates looks up all four views in its constructor, so an absent required id
 * or a view of another type fails during bind. unbind sets the four fields and its target to null,
 * and calling it again throws IllegalStateException.
 */
package com.talbeno.caidi.ui.activityInfo;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.R;

public class ActivityInfoAdapter$CategoryViewHolder$$ViewBinder<T extends ActivityInfoAdapter.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CategoryViewHolderUnbinder<>(target, finder, source);
  }

  protected static class CategoryViewHolderUnbinder<T extends ActivityInfoAdapter.CategoryViewHolder> implements Unbinder {
    protected T target;

    protected CategoryViewHolderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The image must be a SimpleDraweeView, because the adapter loads the picture into it
      // through setImageURI.
      target.mImage = finder.findRequiredViewAsType(source, R.id.activity_iv, "field 'mImage'", SimpleDraweeView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.activity_name, "field 'mTitle'", TextView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.activity_time, "field 'mTime'", TextView.class);
      target.mStatus = finder.findRequiredViewAsType(source, R.id.activity_status, "field 'mStatus'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mImage = null;
      target.mTitle = null;
      target.mTime = null;
      target.mStatus = null;

      this.target = null;
    }
  }
}
