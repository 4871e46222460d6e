/*
 * Connects CategoryFragment's view fields and click handlers to a layout through ButterKnife's
 * Finder, and later undoes that link. bind() hands all work to an Unbinder whose constructor looks
 * up each required view by id, casts it into the fragment's fields, and routes debounced clicks on
 * the search and message icons to startSearch and startMessage. The unbinder keeps those two
 * clickable views so that unbind() can remove their listeners after it nulls every fragment field.
 */
package com.talbeno.caidi.ui.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CategoryFragmentUnbinder<>(target, finder, source);
  }

  protected static class CategoryFragmentUnbinder<T extends CategoryFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.mHeadSearch because unbind() nulls that field before it clears this
     * view's click listener.
     */
    private View headSearchView;

    private View headMessageView;

    protected CategoryFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
      target.mAllFrame = finder.findRequiredViewAsType(source, R.id.all_frame, "field 'mAllFrame'", PtrFrameLayout.class);
      target.mAllLinear = finder.findRequiredViewAsType(source, R.id.all_linear, "field 'mAllLinear'", LinearLayout.class);
      // The description string names both the field and the click method, so a missing view is
      // reported against both; the view is found once and then cast for the field.
      view = finder.findRequiredView(source, R.id.tv_head_search, "field 'mHeadSearch' and method 'startSearch'");
      target.mHeadSearch = finder.castView(view, R.id.tv_head_search, "field 'mHeadSearch'");
      headSearchView = view;
      // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
      // handled, so a double tap opens only one search screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.startSearch();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_head_message, "field 'mHeadMessage' and method 'startMessage'");
      target.mHeadMessage = finder.castView(view, R.id.tv_head_message, "field 'mHeadMessage'");
      headMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.startMessage();
        }
      });
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of this method, so a second call to unbind() stops here
      // with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabs = null;
      target.mViewPager = null;
      target.mAllFrame = null;
      target.mAllLinear = null;
      target.mHeadSearch = null;
      target.mHeadMessage = null;
      target.mHeadTitle = null;

      // Listeners are removed so the released views no longer hold the anonymous listeners, which
      // reference the fragment.
      headSearchView.setOnClickListener(null);
      headSearchView = null;
      headMessageView.setOnClickListener(null);
      headMessageView = null;

      this.target = null;
    }
  }
}
