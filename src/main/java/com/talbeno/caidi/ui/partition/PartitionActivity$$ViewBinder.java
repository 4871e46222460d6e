/*
 * Looks up the activity's pull-to-refresh frame, grid list, header title and back button by
 * resource id, stores them in the activity's fields, and routes back-button clicks to goBack().
 * bind() returns an unbinder that holds the target and the back view. Its first unbind() call
 * clears the fields and the click listener, and a second call throws.
 */
package com.talbeno.caidi.ui.partition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class PartitionActivity$$ViewBinder<T extends PartitionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PartitionActivityUnbinder<>(target, finder, source);
  }

  protected static class PartitionActivityUnbinder<T extends PartitionActivity> implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Each findRequired call throws when the id is absent from the source, so a layout missing any
     * of these four views fails here instead of leaving a null field.
     */
    protected PartitionActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPartitionFrame = finder.findRequiredViewAsType(source, R.id.partition_frame, "field 'mPartitionFrame'", PtrFrameLayout.class);
      target.mPartitionRV = finder.findRequiredViewAsType(source, R.id.partition_view, "field 'mPartitionRV'", RecyclerView.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      // Kept so unbind() can detach the click listener, which holds a reference to target.
      backView = view;
      // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid
      // repeated taps on the back view reach goBack() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPartitionFrame = null;
      target.mPartitionRV = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
