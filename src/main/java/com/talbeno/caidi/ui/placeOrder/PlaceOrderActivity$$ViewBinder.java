/*
 * Binds PlaceOrderActivity's view fields to the views found by id in the source, and sends clicks
 * on the two header views to the activity's goBack and goPhone through debouncing listeners. bind
 * only builds a ViewBinding, and its constructor does every lookup and listener setup in one pass.
 * unbind reverses that pass: it nulls each bound field, detaches both listeners and clears the
 * target, so it can succeed only once. ViewBinding keeps its own references to the two clickable
 * views because unbind must still reach them after it has nulled the activity's fields.
 */
package com.talbeno.caidi.ui.placeOrder;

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
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;
import com.linearlistview.LinearListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PlaceOrderActivity$$ViewBinder<T extends PlaceOrderActivity> implements ViewBinder<T> {
    /**
     * The caller must keep the returned Unbinder and call unbind when the views go away. All of
     * the lookup work happens inside the ViewBinding constructor.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
        protected T target;

        /**
         * This is held apart from target.mHeadSearch so that unbind can still detach the listener
         * after it has nulled that activity field.
         */
        private View headSearchView;

        private View headMessageView;

        /**
         * Each required lookup throws if its id is missing from the source. The quoted description
         * names the field, and the method where there is one, in that error.
         */
        protected ViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", ScrollView.class);
            target.mImageView1 = finder.findRequiredViewAsType(source, R.id.iv_repeat1, "field 'mImageView1'", ImageView.class);
            target.mImageView2 = finder.findRequiredViewAsType(source, R.id.iv_repeat2, "field 'mImageView2'", ImageView.class);
            target.mCustomer = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mCustomer'", TextView.class);
            target.mCustomerPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mCustomerPhone'", TextView.class);
            target.mAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
            target.mActivityListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mActivityListView'", LinearListView.class);
            target.mActivityTextView = finder.findRequiredViewAsType(source, R.id.tv_activity, "field 'mActivityTextView'", TextView.class);
            target.mAmountTextView = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTextView'", TextView.class);
            target.mDateTextView = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTextView'", TextView.class);
            target.mProductListView = finder.findRequiredViewAsType(source, R.id.list2, "field 'mProductListView'", LinearListView.class);
            target.mButton = finder.findRequiredViewAsType(source, R.id.tv_js, "field 'mButton'", CircularProgressButton.class);
            target.mRemark = finder.findRequiredViewAsType(source, R.id.et_info, "field 'mRemark'", EditText.class);
            // This view is both a field and a click target. It is found once without a type, cast
            // for the field, and then reused as the listener's view.
            view = finder.findRequiredView(source, R.id.tv_head_search, "field 'mHeadSearch' and method 'goBack'");
            target.mHeadSearch = finder.castView(view, R.id.tv_head_search, "field 'mHeadSearch'");
            headSearchView = view;
            // The debouncing listener drops taps that come faster than the previous click has
            // settled, so a quick double tap calls goBack only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.goBack();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_head_message, "field 'mHeadMessage' and method 'goPhone'");
            target.mHeadMessage = finder.castView(view, R.id.tv_head_message, "field 'mHeadMessage'");
            headMessageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.goPhone();
                }
            });
            target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of
            // passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mPtrFrame = null;
            target.mScrollView = null;
            target.mImageView1 = null;
            target.mImageView2 = null;
            target.mCustomer = null;
            target.mCustomerPhone = null;
            target.mAddress = null;
            target.mActivityListView = null;
            target.mActivityTextView = null;
            target.mAmountTextView = null;
            target.mDateTextView = null;
            target.mProductListView = null;
            target.mButton = null;
            target.mRemark = null;
            target.mHeadSearch = null;
            target.mHeadMessage = null;
            target.mHeadTitle = null;

            // The listeners are removed so the views stop holding closures that reference the
            // target activity.
            headSearchView.setOnClickListener(null);
            headSearchView = null;
            headMessageView.setOnClickListener(null);
            headMessageView = null;

            // This is cleared last because it is the marker that the guard above checks.
            this.target = null;
        }
    }
}
