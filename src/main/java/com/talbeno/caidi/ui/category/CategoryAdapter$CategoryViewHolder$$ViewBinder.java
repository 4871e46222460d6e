/*
 * Binds and releases the four views of a category row holder. bind() builds an unbinder whose
 * constructor looks up a title text view and three image views by id in source and stores them in
 * the holder's fields. unbind() sets those fields back to null. The unbinder keeps a reference to
 * the holder until it is unbound, and each unbinder can be unbound only once.
 */
package com.talbeno.caidi.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

/**
 * 绑定界面
 *
 */
public class CategoryAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryAdapter.CategoryViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends CategoryAdapter.CategoryViewHolder>
            implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target,
                                     butterknife.internal.Finder finder, Object source) {
            this.target = target;
            // Each lookup is required and typed; the string names the field in the error Butter
            // Knife raises when the id is missing or holds another view type.
            target.mName = finder.findRequiredViewAsType(source,
                    R.id.tv_title, "field 'mName'", TextView.class);
            target.mCheck1 = finder.findRequiredViewAsType(source,
                    R.id.iv_check1, "field 'mCheck1'", ImageView.class);
            target.mCheck2 = finder.findRequiredViewAsType(source,
                    R.id.iv_check2, "field 'mCheck2'", ImageView.class);
            target.mDivider = finder.findRequiredViewAsType(source,
                    R.id.iv_divider, "field 'mDivider'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one already set target to null.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.mName = null;
            target.mCheck1 = null;
            target.mCheck2 = null;
            target.mDivider = null;
            this.target = null;
        }
    }
}
