/*
 * Wires a CartFragment to its inflated layout: bind passes the target, finder and source to a new
 * unbinder, whose constructor looks up each required view by id, stores it in the matching
 * fragment field and attaches click listeners that call the fragment's handler methods. Five
 * clicked views are also kept in the unbinder so that unbind can remove their listeners later.
 * unbind then clears each assigned field and listener and nulls its target, so it can succeed only
 * once per bind.
 */
package com.talbeno.caidi.ui.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;
import com.talbeno.caidi.widget.progressButton.CircularProgressButton;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ViewBinder<T> {
    /**
     * The returned unbinder holds every binding made here; calling its unbind is what releases
     * them.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new CartFragmentUnbinder<>(target, finder, source);
    }

    /**
     * Owns one set of bindings; target stays non-null from construction until unbind, and that is
     * how a second unbind is detected.
     */
    protected static class CartFragmentUnbinder<T extends CartFragment> implements Unbinder {
        protected T target;

        /**
         * Views with click listeners, kept only so unbind can detach them; emptyButtonView has no
         * fragment field because only its click is bound.
         */
        private View editView;
        private View messageView;
        private View moveView;
        private View searchView;
        private View emptyButtonView;

        protected CartFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequired lookup throws, naming the description string, when the id is
            // absent from source, so a layout lacking any of these ids fails here rather than
            // leaving a null field.
            target.mProductFrame = finder.findRequiredViewAsType(source, R.id.product_frame, "field 'mProductFrame'", PtrFrameLayout.class);
            target.mProductRV = finder.findRequiredViewAsType(source, R.id.product_view, "field 'mProductRV'", RecyclerView.class);
            target.mButton = finder.findRequiredViewAsType(source, R.id.tv_js, "field 'mButton'", CircularProgressButton.class);
            target.mCheckBox = finder.findRequiredViewAsType(source, R.id.all_check, "field 'mCheckBox'", SmoothCheckBox.class);
            target.mAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'", TextView.class);
            target.mEmptyCart = finder.findRequiredViewAsType(source, R.id.rl_empty_cart, "field 'mEmptyCart'", LinearLayout.class);

            // For a view that carries both a field and a click handler, the view is looked up
            // once, cast for the field, remembered for unbind, then given a listener.
            View view = finder.findRequiredView(source, R.id.tv_head_search, "field 'mHeadSearch' and method 'startSearch'");
            target.mHeadSearch = finder.castView(view, R.id.tv_head_search, "field 'mHeadSearch'");
            searchView = view;
            // Rapid repeated clicks are dropped by the debouncing base class before doClick runs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.startSearch();
                }
            });

            view = finder.findRequiredView(source, R.id.tv_head_message, "field 'mHeadMessage' and method 'startMessage'");
            target.mHeadMessage = finder.castView(view, R.id.tv_head_message, "field 'mHeadMessage'");
            messageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.startMessage();
                }
            });

            target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);

            view = finder.findRequiredView(source, R.id.tv_head_edit, "field 'mHeadEdit' and method 'startEdit'");
            target.mHeadEdit = finder.castView(view, R.id.tv_head_edit, "field 'mHeadEdit'");
            editView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.startEdit();
                }
            });

            view = finder.findRequiredView(source, R.id.tv_move, "field 'mMove' and method 'moveProduct'");
            target.mMove = finder.castView(view, R.id.tv_move, "field 'mMove'");
            moveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.moveProduct();
                }
            });

            target.mAmountTV = finder.findRequiredViewAsType(source, R.id.tv_amountTV, "field 'mAmountTV'", TextView.class);
            target.mCartIV = finder.findRequiredViewAsType(source, R.id.iv_cart, "field 'mCartIV'", ImageView.class);
            target.mCartRL = finder.findRequiredViewAsType(source, R.id.rl_cart, "field 'mCartRL'", RelativeLayout.class);

            // Only the click is bound here; the fragment keeps no reference to this view.
            view = finder.findRequiredView(source, R.id.iv_empty_cart_button, "method 'startPriduct'");
            emptyButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.startPriduct();
                }
            });

        }

        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mProductFrame = null;
            target.mProductRV = null;
            target.mButton = null;
            target.mCheckBox = null;
            target.mAmount = null;
            target.mEmptyCart = null;

            target.mHeadSearch = null;
            target.mHeadMessage = null;
            target.mHeadTitle = null;
            target.mHeadEdit = null;
            target.mMove = null;
            target.mAmountTV = null;
            target.mCartIV = null;
            target.mCartRL = null;

            // Listeners are removed before the references are dropped, since each anonymous
            // listener reaches the fragment through target.
            searchView.setOnClickListener(null);
            searchView = null;
            messageView.setOnClickListener(null);
            messageView = null;
            editView.setOnClickListener(null);
            editView = null;
            moveView.setOnClickListener(null);
            moveView = null;
            emptyButtonView.setOnClickListener(null);
            emptyButtonView = null;

            // Cleared last, so the null check above marks this instance as spent.
            this.target = null;
        }
    }
}
