/*
 * Binds the forgot-password screen's views into ForgetPasswordActivity and wires five clickable
 * views to its handler methods. bind() creates an unbinder whose constructor looks up each view in
 * the source by id, stores it in the target's field and attaches a debouncing click listener. The
 * unbinder keeps its own references to the clickable views so that unbind() can later remove those
 * listeners and clear every bound field. unbind() may be called only once per bind.
 */
package com.talbeno.caidi.ui.forgetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen inside the unbinder's constructor, so a missing or wrongly typed view
        // fails here, before any Unbinder is returned.
        return new ForgetPasswordUnbinder<>(target, finder, source);
    }

    protected static class ForgetPasswordUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
        protected T target;
        /**
         * Held only so unbind() can detach this view's listener; the matching field on the target
         * is cleared separately.
         */
        private View passwordIconView;
        private View password2IconView;
        private View regButtonView;
        private View validateButtonView;
        private View headBackView;

        protected ForgetPasswordUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws when the id is absent or the view is not an EditText;
            // the quoted description names the field in that error.
            target.mUserName = finder.findRequiredViewAsType(source, R.id.et_username, "field 'mUserName'", EditText.class);
            target.mCodeValue = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeValue'", EditText.class);
            target.mPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
            // Clickable views are looked up once and used both for the field and for the listener,
            // which is why the description names the field and the method.
            view = finder.findRequiredView(source, R.id.iv_password, "field 'mImage' and method 'changePassword'");
            target.mImage = finder.castView(view, R.id.iv_password, "field 'mImage'");
            passwordIconView = view;
            // DebouncingOnClickListener ignores further clicks on any such listener until its
            // posted re-enable runs on the main thread, so a fast double tap calls changePassword
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.changePassword();
                }
            });
            target.mPassword2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'mPassword2'", EditText.class);
            view = finder.findRequiredView(source, R.id.iv_password2, "field 'mImage2' and method 'changePassword2'");
            target.mImage2 = finder.castView(view, R.id.iv_password2, "field 'mImage2'");
            password2IconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.changePassword2();
                }
            });
            view = finder.findRequiredView(source, R.id.bu_reg, "field 'mReg' and method 'startChangePassword'");
            target.mReg = finder.castView(view, R.id.bu_reg, "field 'mReg'");
            regButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.startChangePassword();
                }
            });
            view = finder.findRequiredView(source, R.id.bu_validate, "field 'mCode' and method 'getValidate'");
            target.mCode = finder.castView(view, R.id.bu_validate, "field 'mCode'");
            validateButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.getValidate();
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

        @Override
        public void unbind() {
            // A second unbind() finds target already null and throws, so each bind must be paired
            // with exactly one unbind.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            T t = this.target;

            // After this the activity's view fields are null, and any handler that touches them
            // after unbinding gets a NullPointerException.
            t.mUserName = null;
            t.mCodeValue = null;
            t.mPassword = null;
            t.mImage = null;
            t.mPassword2 = null;
            t.mImage2 = null;
            t.mReg = null;
            t.mCode = null;
            t.mHeadTitle = null;
            t.mHeadBack = null;

            // Listeners are removed before the references are dropped because each anonymous
            // listener holds the target and would keep it reachable from the views.
            this.passwordIconView.setOnClickListener(null);
            this.passwordIconView = null;
            this.password2IconView.setOnClickListener(null);
            this.password2IconView = null;
            this.regButtonView.setOnClickListener(null);
            this.regButtonView = null;
            this.validateButtonView.setOnClickListener(null);
            this.validateButtonView = null;
            this.headBackView.setOnClickListener(null);
            this.headBackView = null;

            // Clearing target last marks this unbinder as spent for the check at the top of the
            // method.
            this.target = null;
        }
    }
}
