/*
 * Binds three views of MyWalletActivity into its fields and wires three header and footer clicks
 * to its methods, then undoes all of it. bind only creates a WalletUnbinder. That object's
 * constructor does every lookup and listener setup. The unbinder it returns must be unbound at
 * most once.
 */
package com.talbeno.caidi.ui.myWallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout2;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WalletUnbinder<T>(target, finder, source);
  }

  protected static class WalletUnbinder<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    private View payView;

    private View backView;

    private View searchView;

    /**
     * Each findRequired call takes the view from source by id. The description string names the
     * target field or method for the lookup's failure message.
     */
    protected WalletUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mWalletListFrame = finder.findRequiredViewAsType(source, R.id.wallet_list_frame, "field 'mWalletListFrame'", PtrFrameLayout2.class);
      target.mWalletListRV = finder.findRequiredViewAsType(source, R.id.wallet_list_view, "field 'mWalletListRV'", RecyclerView.class);
      target.mBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalance'", TextView.class);
      payView = finder.findRequiredView(source, R.id.bu_pay, "method 'startPay'");
      // The debouncing listener filters rapid repeat clicks before doClick forwards to the
      // activity.
      payView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.startPay();
        }
      });
      backView = finder.findRequiredView(source, R.id.tv_head_back, "method 'goBack'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goBack();
        }
      });
      searchView = finder.findRequiredView(source, R.id.tv_head_edit, "method 'showSearch'");
      searchView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showSearch();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call ends up here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWalletListFrame = null;
      target.mWalletListRV = null;
      target.mBalance = null;

      // Listeners are removed so the views stop holding the anonymous listeners, which capture the
      // activity.
      payView.setOnClickListener(null);
      payView = null;
      backView.setOnClickListener(null);
      backView = null;
      searchView.setOnClickListener(null);
      searchView = null;

      // A null target marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
