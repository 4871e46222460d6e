/*
 * Binds the registration screen's views into a RegisteredActivity and wires its click targets,
 * then undoes all of that on request. bind creates a ViewBinderUnbinder, and its constructor looks
 * up every view by resource ID in the given source and stores each in the matching field of the
 * target. Six clickable views get debouncing listeners that call back into the target, and the
 * binder keeps its own reference to each of those views. unbind later clears the target's fields,
 * detaches those six listeners and drops its references, so it must come after a successful bind
 * and may run only once.
 */
package com.talbeno.caidi.ui.registered;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RegisteredActivity$$ViewBinder<T extends RegisteredActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so a missing or wrongly typed view surfaces during
    // this call, not later.
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus one reference per clickable view, which unbind needs to remove the
   * listeners again.
   */
  protected static class ViewBinderUnbinder<T extends RegisteredActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null here marks the bindings as
     * already released.
     */
    protected T target;

    /**
     * Password visibility toggle; kept here only so unbind can clear its listener.
     */
    private View passwordToggleView;

    private View password2ToggleView;

    private View registerButtonView;

    private View validateButtonView;

    private View headBackView;

    private View protocolView;

    /**
     * Each required lookup passes a description naming the field and or method, which Butter Knife
     * puts into its error if the ID is absent or the view has the wrong type.
     */
    protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", ScrollView.class);
      target.mUserName = finder.findRequiredViewAsType(source, R.id.et_username, "field 'mUserName'", EditText.class);
      target.mCodeValue = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeValue'", EditText.class);
      target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
      // One lookup serves both the field and the click handler, so the view is fetched once, cast
      // for the field, and reused for setOnClickListener.
      view = finder.findRequiredView(source, R.id.iv_password, "field 'mImage2' and method 'changePassword1'");
      target.mImage2 = finder.castView(view, R.id.iv_password, "field 'mImage2'");
      passwordToggleView = view;
      // DebouncingOnClickListener forwards to doClick but drops a further click that arrives
      // before the current one has been handled, so a quick double tap triggers changePassword1
      // only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.changePassword1();
        }
      });
      target.mPassword2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'mPassword2'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_password2, "field 'mImage3' and method 'changePassword2'");
      target.mImage3 = finder.castView(view, R.id.iv_password2, "field 'mImage3'");
      password2ToggleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.changePassword2();
        }
      });
      // Register button: startRegistered is reached only through this listener.
      view = finder.findRequiredView(source, R.id.bu_reg, "field 'mReg' and method 'startRegistered'");
      target.mReg = finder.castView(view, R.id.bu_reg, "field 'mReg'");
      registerButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.startRegistered();
        }
      });
      // Verification code button, wired to getValidate.
      view = finder.findRequiredView(source, R.id.bu_validate, "field 'mCode' and method 'getValidate'");
      target.mCode = finder.castView(view, R.id.bu_validate, "field 'mCode'");
      validateButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.getValidate();
        }
      });
      target.mCheckBox = finder.findRequiredViewAsType(source, R.id.scb, "field 'mCheckBox'", SmoothCheckBox.class);
      target.mCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mCity'", TextView.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.goBack();
        }
      });
      // tv_content has no field in the activity, only a click handler, so protocolView is the one
      // place this view is held.
      view = finder.findRequiredView(source, R.id.tv_content, "method 'goWeb'");
      protocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.goWeb();
        }
      });
    }

    /**
     * Clears references in the same groups the constructor filled: first the activity's fields,
     * then the listeners on the six saved views.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPtrFrame = null;
      target.mScrollView = null;
      target.mUserName = null;
      target.mCodeValue = null;
      target.mPassword = null;
      target.mImage2 = null;
      target.mPassword2 = null;
      target.mImage3 = null;
      target.mReg = null;
      target.mCode = null;
      target.mCheckBox = null;
      target.mCity = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      // Listeners are removed through the saved views, not the target's fields, because those
      // fields are already null at this point and tv_content never had one.
      passwordToggleView.setOnClickListener(null);
      passwordToggleView = null;
      password2ToggleView.setOnClickListener(null);
      password2ToggleView = null;
      registerButtonView.setOnClickListener(null);
      registerButtonView = null;
      validateButtonView.setOnClickListener(null);
      validateButtonView = null;
      headBackView.setOnClickListener(null);
      headBackView = null;
      protocolView.setOnClickListener(null);
      protocolView = null;

      // Cleared last, so the null check above catches any later call.
      this.target = null;
    }
  }
}
