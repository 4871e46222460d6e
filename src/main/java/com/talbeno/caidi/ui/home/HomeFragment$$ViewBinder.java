/*
 * Connects a HomeFragment to its inflated layout. bind hands off to HomeFragmentBinder, whose
 * constructor looks up each view by id in source, stores the typed view in the fragment's field
 * and, for clickable views, installs a debounced listener that calls the fragment's handler
 * method. unbind reverses this: it clears those fields, removes each listener and drops the
 * target, so one binder is bound once and can be unbound at most once.
 */
package com.talbeno.caidi.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.ObservableScrollView;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.linearlistview.LinearListView;

import in.srain.cube.views.ptr.PtrFrameLayout2;

/**
 * Holds no state of its own; each bind call builds a fresh binder, and the returned Unbinder is
 * the only handle that can undo that binding.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeFragmentBinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment and each clicked view between construction and unbind; target also works as
   * the bound flag, non-null until unbind runs.
   */
  protected static class HomeFragmentBinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Clicked views are kept only so unbind can detach their listeners; the views under new_ll,
     * shop_ll, bu_partition, activity_ll and order_ll have no fragment field, so these are their
     * only references.
     */
    private View viewSearch2;

    private View viewHeadMessage;

    private View viewMore;

    private View viewNewProduct;

    private View viewCommonProduct;

    private View viewPartition;

    private View viewActivity;

    private View viewOrderList;

    /**
     * Each findRequired call takes a description naming the field or method, which is used in the
     * failure reported when the id is absent from source, so a layout missing any of these ids
     * fails here and not at first use.
     */
    protected HomeFragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrFrameLayout2.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", ObservableScrollView.class);
      target.mImageView1 = finder.findRequiredViewAsType(source, R.id.img_one, "field 'mImageView1'", SimpleDraweeView.class);
      target.mImageView2 = finder.findRequiredViewAsType(source, R.id.img_two, "field 'mImageView2'", SimpleDraweeView.class);
      target.mImageView3 = finder.findRequiredViewAsType(source, R.id.img_three, "field 'mImageView3'", SimpleDraweeView.class);
      target.mLinearListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mLinearListView'", LinearListView.class);
      target.mJingXuan1 = finder.findRequiredViewAsType(source, R.id.ll_jingxuan1, "field 'mJingXuan1'", LinearLayout.class);
      target.mJingXuan2 = finder.findRequiredViewAsType(source, R.id.ll_jingxuan2, "field 'mJingXuan2'", LinearLayout.class);
      target.mCuXiaoLL = finder.findRequiredViewAsType(source, R.id.ll_cuxiao, "field 'mCuXiaoLL'", LinearLayout.class);
      target.mCuXiaoIV = finder.findRequiredViewAsType(source, R.id.iv_cuxiao, "field 'mCuXiaoIV'", ImageView.class);
      target.mSearchLL = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLL'", LinearLayout.class);
      // Views that carry both a field and a click handler are found untyped first, then cast
      // separately for the field, and the raw view is kept for unbind.
      view = finder.findRequiredView(source, R.id.ll_search2, "field 'mSearchLL2' and method 'startSearch'");
      target.mSearchLL2 = (LinearLayout) finder.castView(view, R.id.ll_search2, "field 'mSearchLL2'");
      viewSearch2 = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
      // posted frame, so a quick double tap runs startSearch once; the listener captures the final
      // target parameter, so it keeps calling the fragment until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startSearch();
        }
      });
      target.mSearchTV = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchTV'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_head_message, "field 'mMessageIV' and method 'startMessage'");
      target.mMessageIV = (ImageView) finder.castView(view, R.id.tv_head_message, "field 'mMessageIV'");
      viewHeadMessage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startMessage();
        }
      });
      target.mMorLL = finder.findRequiredViewAsType(source, R.id.ll_more, "field 'mMorLL'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_more, "field 'mMorTV' and method 'startMore'");
      target.mMorTV = (TextView) finder.castView(view, R.id.tv_more, "field 'mMorTV'");
      viewMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startMore();
        }
      });
      target.mMoreFC = finder.findRequiredViewAsType(source, R.id.fc_fc, "field 'mMoreFC'", FitChart.class);
      target.mMoreFLFC = finder.findRequiredViewAsType(source, R.id.fl_fc, "field 'mMoreFLFC'", FrameLayout.class);
      // This view only carries a click handler, so there is no cast and no fragment field, just
      // the stored view.
      view = finder.findRequiredView(source, R.id.new_ll, "method 'startNewProduct'");
      viewNewProduct = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startNewProduct();
        }
      });
      view = finder.findRequiredView(source, R.id.shop_ll, "method 'startCommonProduct'");
      viewCommonProduct = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startCommonProduct();
        }
      });
      view = finder.findRequiredView(source, R.id.bu_partition, "method 'startPartition'");
      viewPartition = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startPartition();
        }
      });
      view = finder.findRequiredView(source, R.id.activity_ll, "method 'startActivity'");
      viewActivity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.order_ll, "method 'startOrderList'");
      viewOrderList = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startOrderList();
        }
      });
    }

    @Override
    public void unbind() {
      // Reading the field once into a local keeps the check and the clearing on one reference; a
      // null target means unbind already ran, so a second call throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mConvenientBanner = null;
      target.mPtrFrame = null;
      target.mScrollView = null;
      target.mImageView1 = null;
      target.mImageView2 = null;
      target.mImageView3 = null;
      target.mLinearListView = null;
      target.mJingXuan1 = null;
      target.mJingXuan2 = null;
      target.mCuXiaoLL = null;
      target.mCuXiaoIV = null;
      target.mSearchLL = null;
      target.mSearchLL2 = null;
      target.mSearchTV = null;
      target.mMessageIV = null;
      target.mMorLL = null;
      target.mMorTV = null;
      target.mMoreFC = null;
      target.mMoreFLFC = null;

      // Listeners are removed before the references are dropped; a view that kept its listener
      // could still call into the fragment after unbinding.
      viewSearch2.setOnClickListener(null);
      viewSearch2 = null;
      viewHeadMessage.setOnClickListener(null);
      viewHeadMessage = null;
      viewMore.setOnClickListener(null);
      viewMore = null;
      viewNewProduct.setOnClickListener(null);
      viewNewProduct = null;
      viewCommonProduct.setOnClickListener(null);
      viewCommonProduct = null;
      viewPartition.setOnClickListener(null);
      viewPartition = null;
      viewActivity.setOnClickListener(null);
      viewActivity = null;
      viewOrderList.setOnClickListener(null);
      viewOrderList = null;

      // Clearing target last makes any later unbind hit the IllegalStateException above.
      this.target = null;
    }
  }
}
