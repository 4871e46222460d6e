/*
 * Binds the address-info screen's views and click handlers onto an AddressInfoActivity, and later
 * undoes the binding. bind hands the work to ViewBindingUnbinder. Its constructor looks up each
 * view by id in source, stores it on the target's fields and wires two click listeners. unbind
 * clears those same fields and listeners. The unbinder holds the target and the two clickable
 * views as state, so unbind must come after the constructor and can run only once.
 */
package com.talbeno.caidi.ui.addressInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

public class AddressInfoActivity$$ViewBinder<T extends AddressInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBindingUnbinder<>(target, finder, source);
  }

  protected static class ViewBindingUnbinder<T extends AddressInfoActivity> implements Unbinder {
    protected T target;

    private View regView;

    private View backView;

    /**
     * Each required lookup fails when its id is absent from source, so the layout must contain all
     * seven ids before the activity is bound.
     */
    protected ViewBindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
      target.mCName = finder.findRequiredViewAsType(source, R.id.et_cname, "field 'mCName'", EditText.class);
      target.mCPhone = finder.findRequiredViewAsType(source, R.id.et_cphone, "field 'mCPhone'", EditText.class);
      target.mAddress2 = finder.findRequiredViewAsType(source, R.id.et_address2, "field 'mAddress2'", EditText.class);
      view = finder.findRequiredView(source, R.id.bu_reg, "field 'mReg' and method 'startRegistered'");
      target.mReg = finder.castView(view, R.id.bu_reg, "field 'mReg'");
      // The view is kept so unbind can detach its listener later, because the shared local view is
      // overwritten by the next lookup.
      regView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startRegistered();
        }
      });
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mName = null;
      target.mCName = null;
      target.mCPhone = null;
      target.mAddress2 = null;
      target.mReg = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      regView.setOnClickListener(null);
      regView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
