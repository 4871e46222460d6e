/*
 * Wires AboutAppActivity's title, back and version views from a view source and sends back clicks
 * to goBack. The unbinder that bind returns does every lookup in its constructor, so a missing
 * required id fails during bind. unbind nulls the three fields, drops the click listener and
 * clears target, and a second call throws.
 */
package com.talbeno.caidi.ui.aboutApp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class AboutAppActivity$$ViewBinder<T extends AboutAppActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AboutAppActivityUnbinder<>(target, finder, source);
  }

  protected static class AboutAppActivityUnbinder<T extends AboutAppActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected AboutAppActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      View view;
      // The back view is looked up once as a plain View because it serves twice: cast into
      // mHeadBack, and kept as backView so unbind can remove its listener.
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
      target.versionTv = finder.findRequiredViewAsType(source, R.id.version, "field 'versionTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mHeadTitle = null;
      target.mHeadBack = null;
      target.versionTv = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
