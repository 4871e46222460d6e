/*
 * Wires the web view screen's views to its fields and its back button to goBack, and undoes that
 * wiring later. bind creates a ViewBinderUnbinder whose constructor does every lookup at once. The
 * returned object keeps the target and the back view, so unbind can clear the same fields and
 * detach the same listener. Each bind supports one unbind.
 */
package com.talbeno.caidi.ui.webView;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends WebViewActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener from the same view it was set on.
     */
    private View headBackView;

    protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      // The debouncing listener ignores rapid repeat taps, so a burst of clicks calls goBack once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.goBack();
        }
      });
    }

    @Override public void unbind() {
      // A second unbind finds target already null and throws, because nothing is left to clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      headBackView.setOnClickListener(null);
      headBackView = null;

      target = null;
    }
  }
}
