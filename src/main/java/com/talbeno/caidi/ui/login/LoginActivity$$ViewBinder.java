/*
 * Wires the login screen's views to a LoginActivity. bind returns an unbinder whose constructor
 * looks up each view by id, stores it in the activity's package-visible field and attaches click
 * listeners that call the activity's handler methods. The unbinder keeps its own references to the
 * clickable views so that unbind can detach their listeners later. unbind must run at most once
 * after construction: it clears the activity's fields, the listeners and its own references, then
 * drops the target.
 */
package com.talbeno.caidi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener setup happen inside this constructor, so every listed view must
    // already be in the source's hierarchy when bind is called.
    return new LoginActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the five clickable views from binding until unbind.
   */
  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    private View forgetPasswordView;

    private View passwordImageView;

    private View registeredView;

    private View loginButtonView;

    private View headBackView;

    protected LoginActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description in its message when the id is
      // absent or the view has a different type.
      target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_password, "field 'mImage' and method 'changePassword'");
      target.mImage = (ImageView) finder.castView(view, R.id.iv_password, "field 'mImage'");
      passwordImageView = view;
      // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap on
      // any of these views triggers its handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changePassword();
        }
      });
      target.mUserName = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mUserName'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_registered, "field 'mRegistered' and method 'startRegistered'");
      target.mRegistered = (TextView) finder.castView(view, R.id.tv_registered, "field 'mRegistered'");
      registeredView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.startRegistered();
        }
      });
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goFinish'");
      target.mHeadBack = (TextView) finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goFinish();
        }
      });
      view = finder.findRequiredView(source, R.id.bu_login, "field 'mLogin' and method 'startLogin'");
      target.mLogin = (CircularProgressButton) finder.castView(view, R.id.bu_login, "field 'mLogin'");
      loginButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.startLogin();
        }
      });
      // This view has no field on the activity; it is kept here only so its listener can be
      // removed in unbind.
      view = finder.findRequiredView(source, R.id.tv_forgetpassword, "method 'startForgetPassword'");
      forgetPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.startForgetPassword();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each bind must be paired with exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPassword = null;
      target.mImage = null;
      target.mUserName = null;
      target.mRegistered = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;
      target.mLogin = null;

      // Clearing the listeners drops the anonymous listeners' hold on the activity, so the views
      // no longer keep it reachable.
      passwordImageView.setOnClickListener(null);
      passwordImageView = null;
      registeredView.setOnClickListener(null);
      registeredView = null;
      headBackView.setOnClickListener(null);
      headBackView = null;
      loginButtonView.setOnClickListener(null);
      loginButtonView = null;
      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;

      this.target = null;
    }
  }
}
