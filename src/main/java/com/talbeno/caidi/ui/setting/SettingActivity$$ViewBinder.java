/*
 * Connects SettingActivity to its layout through Butter Knife. bind returns a
 * SettingActivityBinder whose constructor fills the header title and back fields and attaches
 * click handlers for the back view and four test rows, each forwarding to one target method.
 * unbind reverses all of it and may be called only once.
 */
package com.talbeno.caidi.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SettingActivityBinder<>(target, finder, source);
  }

  /**
   * Keeps each clicked view so that unbind can remove its listener after the target's own fields
   * are nulled.
   */
  protected static class SettingActivityBinder<T extends SettingActivity> implements Unbinder {
    protected T target;
    private View headBackView;
    private View test1View;
    private View test2View;
    private View test4View;
    private View test5View;

    /**
     * Butter Knife's findRequired methods throw when the id is absent from the layout, so a layout
     * missing any of these views fails at bind time.
     */
    protected SettingActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      // The back view is looked up once and serves both the mHeadBack field and its click handler.
      View view;
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      // Butter Knife's DebouncingOnClickListener ignores further clicks on debounced views until a
      // re-enable posted to the main thread runs, so a rapid double tap calls the target method
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
      test1View = finder.findRequiredView(source, R.id.tv_test1, "method 'goTest1'");
      test1View.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest1();
        }
      });
      test2View = finder.findRequiredView(source, R.id.tv_test2, "method 'goTest2'");
      test2View.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest2();
        }
      });
      test4View = finder.findRequiredView(source, R.id.tv_test4, "method 'goTest4'");
      test4View.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest4();
        }
      });
      test5View = finder.findRequiredView(source, R.id.tv_test5, "method 'goTest5'");
      test5View.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goTest5();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled last, so a second unbind throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mHeadTitle = null;
      target.mHeadBack = null;
      headBackView.setOnClickListener(null);
      headBackView = null;
      test1View.setOnClickListener(null);
      test1View = null;
      test2View.setOnClickListener(null);
      test2View = null;
      test4View.setOnClickListener(null);
      test4View = null;
      test5View.setOnClickListener(null);
      test5View = null;
      this.target = null;
    }
  }
}
