/*
 * Connects MainActivity's tab strip and pager fields to views found in the given source. bind
 * returns an unbinder whose constructor looks both views up by id and assigns them to the target.
 * unbind later sets both fields and its own target to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.talbeno.caidi.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.TabViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so the source must contain views with these ids and types; the
      // quoted text names the field in the error raised otherwise.
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", AdvancedPagerSlidingTabStrip.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", TabViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabs = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
