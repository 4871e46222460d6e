/*
 * ButterKnife binder for ChangePasswordActivity. bind returns a ChangePasswordBinding whose
 * constructor looks up each required view in the source, stores it in the activity's fields and
 * wires five click targets to the activity's handler methods. The binding keeps its own references
 * to the clicked views so unbind can remove their listeners after clearing the activity's fields.
 * unbind may run once; a second call throws.
 */
package com.talbeno.caidi.ui.changePassword;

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

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChangePasswordBinding<>(target, finder, source);
  }

  /**
   * Holds the bound state between bind and unbind; a non-null target also marks the binding as
   * still active.
   */
  protected static class ChangePasswordBinding<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    private View oldPasswordToggle;

    private View passwordToggle;

    private View password2Toggle;

    private View submitButton;

    private View headBackView;

    protected ChangePasswordBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: it is found once, cast into the activity field, kept for
      // unbind and then given its listener.
      View view;
      target.mOldPassword = finder.findRequiredViewAsType(source, R.id.et_old, "field 'mOldPassword'", EditText.class);
      // The description string goes into the error raised when the id is missing from the layout,
      // naming the field and method that needed it.
      view = finder.findRequiredView(source, R.id.iv_old, "field 'mImage1' and method 'changePassword'");
      target.mImage1 = finder.castView(view, R.id.iv_old, "field 'mImage1'");
      oldPasswordToggle = view;
      // DebouncingOnClickListener ignores further clicks on any bound view until its queued
      // re-enable step runs on the main thread, so taps that land together run the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changePassword();
        }
      });
      target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_password, "field 'mImage2' and method 'changePassword1'");
      target.mImage2 = finder.castView(view, R.id.iv_password, "field 'mImage2'");
      passwordToggle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changePassword1();
        }
      });
      target.mPassword2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'mPassword2'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_password2, "field 'mImage3' and method 'changePassword2'");
      target.mImage3 = finder.castView(view, R.id.iv_password2, "field 'mImage3'");
      password2Toggle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changePassword2();
        }
      });
      // The submit button is found as a plain View and cast to the type of the mReg field.
      view = finder.findRequiredView(source, R.id.bu_reg, "field 'mReg' and method 'startChangePassword'");
      target.mReg = finder.castView(view, R.id.bu_reg, "field 'mReg'");
      submitButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.startChangePassword();
        }
      });
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goBack();
        }
      });
    }

    /**
     * Clears the activity's view fields, then detaches each stored listener so the views stop
     * calling back into the activity.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; the second call is rejected before it can touch
      // the nulled view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOldPassword = null;
      target.mImage1 = null;
      target.mPassword = null;
      target.mImage2 = null;
      target.mPassword2 = null;
      target.mImage3 = null;
      target.mReg = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      oldPasswordToggle.setOnClickListener(null);
      oldPasswordToggle = null;
      passwordToggle.setOnClickListener(null);
      passwordToggle = null;
      password2Toggle.setOnClickListener(null);
      password2Toggle = null;
      submitButton.setOnClickListener(null);
      submitButton = null;
      headBackView.setOnClickListener(null);
      headBackView = null;

      this.target = null;
    }
  }
}
