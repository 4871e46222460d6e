/*
 * Looks up the eleven views of one order row by resource id and stores them in the matching fields
 * of OrderListViewHolder, then clears them again on unbind. The bind method hands the work to
 * ViewHolderUnbinder. Its constructor does every lookup at once and keeps the target, so unbind
 * can null the same fields later.
 */
package com.talbeno.caidi.ui.orderList;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.linearlistview.LinearListView;

public class OrderListAdapter$OrderListViewHolder$$ViewBinder<T extends OrderListAdapter.OrderListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<T>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends OrderListAdapter.OrderListViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: a missing id or a view of another widget type makes
     * findRequiredViewAsType throw. The inflated row layout must therefore contain all eleven ids
     * with exactly these types, and the field names must match those declared in the holder.
     */
    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mStatusIV = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusIV'", ImageView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
      target.mStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
      target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", LinearListView.class);
      target.mMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'mMore'", TextView.class);
      target.mNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
      target.mAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'", TextView.class);
      target.mCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", TextView.class);
      target.mPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'mPay'", TextView.class);
      target.mDivider = finder.findRequiredViewAsType(source, R.id.iv_divider, "field 'mDivider'", ImageView.class);
      target.mLayoutPay = finder.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLayoutPay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Nulling target at the end makes a second unbind throw instead of running again. Clearing
      // the fields releases the row's views so the holder no longer refers to them.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mStatusIV = null;
      target.mTime = null;
      target.mStatus = null;
      target.mList = null;
      target.mMore = null;
      target.mNum = null;
      target.mAmount = null;
      target.mCancel = null;
      target.mPay = null;
      target.mDivider = null;
      target.mLayoutPay = null;

      this.target = null;
    }
  }
}
