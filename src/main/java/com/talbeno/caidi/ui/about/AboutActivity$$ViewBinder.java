/*
 * Butter Knife binder for AboutActivity. bind() creates a ViewBinding that finds the header title
 * and back views in the source, stores them on the activity and hooks six clickable views to the
 * activity's handlers. unbind() reverses all of this, so it must follow bind and may run only
 * once.
 */
package com.talbeno.caidi.ui.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View test1View;

    private View test2View;

    private View test3View;

    private View test4View;

    private View test5View;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired calls throw an exception naming the quoted field or method when the id is
      // missing from the layout, so the layout must keep every id used here.
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      // The back view is both stored in mHeadBack and given a click listener, so one lookup serves
      // for the cast and for the listener.
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = (TextView) finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      // Each view with a listener is kept in a field so that unbind() can later remove its
      // listener.
      backView = view;
      // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
      // tap runs goBack() only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test1, "method 'goTest1'");
      test1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest1();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test2, "method 'goTest2'");
      test2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest2();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test3, "method 'goTest3'");
      test3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest3();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test4, "method 'goTest4'");
      test4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest4();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test5, "method 'goTest5'");
      test5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest5();
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind() already ran, so a second call throws IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeadTitle = null;
      target.mHeadBack = null;

      // Each listener is removed before its view reference is dropped, so the view no longer holds
      // a callback into the activity.
      backView.setOnClickListener(null);
      backView = null;
      test1View.setOnClickListener(null);
      test1View = null;
      test2View.setOnClickListener(null);
      test2View = null;
      test3View.setOnClickListener(null);
      test3View = null;
      test4View.setOnClickListener(null);
      test4View = null;
      test5View.setOnClickListener(null);
      test5View = null;

      this.target = null;
    }
  }
}
