/*
 * Binds the order list screen's views and header clicks for ButterKnife. bind returns an
 * OrderListBinder whose constructor finds each required view by id, stores it in the activity's
 * fields and hooks the two header views to goBack and showSearch through debounced click
 * listeners. unbind later clears those fields and listeners, and it may run only once.
 */
package com.talbeno.caidi.ui.orderList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout2;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder holds the target, so the caller keeps it to clear the bindings
        // later.
        return new OrderListBinder<>(target, finder, source);
    }

    protected static class OrderListBinder<T extends OrderListActivity> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can detach the click listeners from the same views that received them.
         */
        private View searchButtonView, editButtonView;

        protected OrderListBinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mOrderListFrame = finder.findRequiredViewAsType(source, R.id.order_list_frame, "field 'mOrderListFrame'", PtrFrameLayout2.class);
            target.mOrderListRV = finder.findRequiredViewAsType(source, R.id.order_list_view, "field 'mOrderListRV'", RecyclerView.class);
            // Found first as a plain View so the same object can be cast into the field and also
            // given the click listener.
            View view = finder.findRequiredView(source, R.id.tv_head_search, "field 'mHeadSearch' and method 'goBack'");
            target.mHeadSearch = finder.castView(view, R.id.tv_head_search, "field 'mHeadSearch'");
            searchButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.goBack();
                }
            });
            target.mHeadMessage = finder.findRequiredViewAsType(source, R.id.tv_head_message, "field 'mHeadMessage'", ImageView.class);
            target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
            view =finder.findRequiredView(source, R.id.tv_head_edit, "field 'mHeadEdit' and method 'showSearch'");
            target.mHeadEdit = finder.castView(view, R.id.tv_head_edit, "field 'mHeadEdit'");
            editButtonView =view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.showSearch();
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // touching the views again.
            T _target = target;
            if (_target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            _target.mOrderListFrame = null;
            _target.mOrderListRV = null;
            _target.mHeadSearch = null;
            _target.mHeadMessage = null;
            _target.mHeadTitle = null;
            _target.mHeadEdit = null;

            searchButtonView.setOnClickListener(null);
            searchButtonView = null;
            editButtonView.setOnClickListener(null);
            editButtonView = null;

            // Clearing target last marks this binder as spent for the null check above.
            target = null;
        }
    }
}
