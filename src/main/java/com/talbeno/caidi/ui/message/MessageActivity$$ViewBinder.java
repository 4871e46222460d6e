/*
 * Binds the message screen's views into a MessageActivity and wires its back button, then clears
 * them again on unbind. bind creates an ActivityBinder whose constructor looks up every required
 * view by id, and unbind reverses that work.
 */
package com.talbeno.caidi.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MessageActivity$$ViewBinder.ActivityBinder<>(target, finder, source);
  }
  protected static class ActivityBinder<T extends MessageActivity> implements Unbinder {
    protected T target;

    private View clickView;

    /**
     * Each lookup is "required", so a missing id or a view of the wrong type fails here rather
     * than later as a null field.
     */
    protected ActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMessageFrame = finder.findRequiredViewAsType(source, R.id.message_frame, "field 'mMessageFrame'", PtrFrameLayout.class);
      target.mMessageRV = finder.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageRV'", RecyclerView.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      // One lookup serves both the mHeadBack field and the click handler, so the same view is kept
      // in clickView for unbind.
      View view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      clickView = view;
      // The debouncing listener drops rapid repeat taps, so a double tap calls goBack once.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target was nulled by the first.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mMessageFrame = null;
      target.mMessageRV = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;
      // The listener is removed so the view no longer holds a reference to the activity.
      clickView.setOnClickListener(null);
      clickView = null;

      this.target = null;
    }
  }
}
