/*
 * Binds the fragment's four view fields from a layout source and clears them again. bind hands the
 * target, finder and source to a Binding, whose constructor looks up each field by id and requires
 * that view to exist with the stated type. unbind nulls the same fields and then its own target
 * reference, so a second unbind throws.
 */
package com.talbeno.caidi.ui.category;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout2;

public class CategoryProductFragment$$ViewBinder<T extends CategoryProductFragment>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends CategoryProductFragment> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.mCategoryRV = finder.findRequiredViewAsType(source, R.id.category_view, "field 'mCategoryRV'", RecyclerView.class);
            target.mProductRV = finder.findRequiredViewAsType(source, R.id.product_view, "field 'mProductRV'", RecyclerView.class);
            target.mProductFrame = finder.findRequiredViewAsType(source, R.id.product_frame, "field 'mProductFrame'", PtrFrameLayout2.class);
            target.mDivider = finder.findRequiredViewAsType(source, R.id.iv_divider, "field 'mDivider'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so bindings can be cleared only once.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCategoryRV = null;
            target.mProductRV = null;
            target.mProductFrame = null;
            target.mDivider = null;

            this.target = null;
        }
    }
}
