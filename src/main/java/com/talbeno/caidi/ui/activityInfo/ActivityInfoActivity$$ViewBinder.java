/*
 * Wires ActivityInfoActivity's pull-to-refresh frame, list, title and back views from a view
 * source and sends back clicks to goBack. The unbinder that bind returns does every lookup in its
 * constructor, so a missing required id or a view of the wrong type fails during bind. unbind
 * nulls the four fields, removes the click listener and clears target, and a second call throws.
 */
package com.talbeno.caidi.ui.activityInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityInfoActivity$$ViewBinder<T extends ActivityInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityInfoActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityInfoActivityUnbinder<T extends ActivityInfoActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected ActivityInfoActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mActivityFrame = finder.findRequiredViewAsType(source, R.id.activity_frame, "field 'mActivityFrame'", PtrFrameLayout.class);
      target.mActivityRV = finder.findRequiredViewAsType(source, R.id.activity_view, "field 'mActivityRV'", RecyclerView.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      View view;
      // The back view is found once and used twice: cast into mHeadBack, and kept as backView so
      // unbind can remove the listener that holds target.
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = (TextView) finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      backView = view;
      // The debouncing listener ignores a repeat click that arrives before the first one is
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mActivityFrame = null;
      target.mActivityRV = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
