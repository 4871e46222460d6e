/*
 * Connects the order-detail activity's annotated fields to views in its layout, and later
 * disconnects them. bind creates a ViewUnbinder. Its constructor looks up each view ID in the
 * source through the Finder, checks the view's type and stores it in the matching field of the
 * activity. The back view also gets a click handler that calls goBack. unbind reverses all of
 * this: it nulls every field, removes that handler and drops the activity reference, so it can
 * succeed only once after bind.
 */
package com.talbeno.caidi.ui.orderDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;
import com.linearlistview.LinearListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderDetailActivity$$ViewBinder<T extends com.talbeno.caidi.ui.orderDetail.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder is the only handle for
    // clearing the bindings later.
    return new com.talbeno.caidi.ui.orderDetail.OrderDetailActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.talbeno.caidi.ui.orderDetail.OrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The back view is kept apart from the target's field so that unbind can still reach it, and
     * detach its listener, after mHeadBack has been set to null.
     */
    private View headBackView;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the ID is absent from the source or the view is not of the
      // given class, and the quoted text names the field in that failure. Lookups run in this
      // order, so the first missing view leaves every later field unbound.
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", ScrollView.class);
      target.mIV1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'mIV1'", ImageView.class);
      target.mIV2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'mIV2'", ImageView.class);
      target.mIV3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'mIV3'", ImageView.class);
      target.mIV4 = finder.findRequiredViewAsType(source, R.id.iv_4, "field 'mIV4'", ImageView.class);
      target.mIV5 = finder.findRequiredViewAsType(source, R.id.iv_5, "field 'mIV5'", ImageView.class);
      target.mTV1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mTV1'", TextView.class);
      target.mTV2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mTV2'", TextView.class);
      target.mTV3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'mTV3'", TextView.class);
      target.mImageView1 = finder.findRequiredViewAsType(source, R.id.iv_repeat1, "field 'mImageView1'", ImageView.class);
      target.mImageView2 = finder.findRequiredViewAsType(source, R.id.iv_repeat2, "field 'mImageView2'", ImageView.class);
      target.mCustomer = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mCustomer'", TextView.class);
      target.mCustomerPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mCustomerPhone'", TextView.class);
      target.mAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
      target.mProductListView = finder.findRequiredViewAsType(source, R.id.list2, "field 'mProductListView'", LinearListView.class);
      target.mAmountTextView = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTextView'", TextView.class);
      target.mOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'mOrderNum'", TextView.class);
      target.mOrderType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mOrderType'", TextView.class);
      target.mCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create, "field 'mCreateTime'", TextView.class);
      target.mDISTime = finder.findRequiredViewAsType(source, R.id.tv_dis, "field 'mDISTime'", TextView.class);
      target.mButton = finder.findRequiredViewAsType(source, R.id.tv_js, "field 'mButton'", CircularProgressButton.class);
      target.mRemark1 = finder.findRequiredViewAsType(source, R.id.tv_remark1, "field 'mRemark1'", TextView.class);
      target.mRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
      target.mCancel2 = finder.findRequiredViewAsType(source, R.id.tv_js2, "field 'mCancel2'", ImageView.class);
      target.mCancel1 = finder.findRequiredViewAsType(source, R.id.tv_js1, "field 'mCancel1'", RelativeLayout.class);
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      // The back view is fetched once with the untyped lookup because it serves twice: it is cast
      // into mHeadBack and it receives the click handler.
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'goBack'");
      target.mHeadBack = finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      // The debouncing listener drops a click that arrives while an earlier one is still being
      // handled, so a double tap calls goBack once.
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
      // A second unbind finds target already null and throws instead of passing silently. The same
      // check guards the headBackView access further down.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPtrFrame = null;
      target.mScrollView = null;
      target.mIV1 = null;
      target.mIV2 = null;
      target.mIV3 = null;
      target.mIV4 = null;
      target.mIV5 = null;
      target.mTV1 = null;
      target.mTV2 = null;
      target.mTV3 = null;
      target.mImageView1 = null;
      target.mImageView2 = null;
      target.mCustomer = null;
      target.mCustomerPhone = null;
      target.mAddress = null;
      target.mProductListView = null;
      target.mAmountTextView = null;
      target.mOrderNum = null;
      target.mOrderType = null;
      target.mCreateTime = null;
      target.mDISTime = null;
      target.mButton = null;
      target.mRemark1 = null;
      target.mRemark = null;
      target.mCancel2 = null;
      target.mCancel1 = null;
      target.mHeadTitle = null;
      target.mHeadBack = null;

      // The listener captures the activity, so removing it stops the view from keeping the
      // activity reachable after unbind.
      headBackView.setOnClickListener(null);
      headBackView = null;

      // Clearing target last marks this unbinder as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
