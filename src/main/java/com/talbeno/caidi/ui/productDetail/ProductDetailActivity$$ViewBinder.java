/*
 * Connects a ProductDetailActivity to its inflated layout. bind hands back a ViewUnbinder whose
 * constructor looks up each view by resource id, stores it in the matching activity field, and
 * wires the cart and back views to call goCart and goBack. unbind undoes that work: it clears
 * every field the constructor set, removes both click listeners and drops the target, so a second
 * call fails. The ids and field names here match the activity's @BindView and @OnClick annotations
 * and must be changed together with them.
 */
package com.talbeno.caidi.ui.productDetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomScrollViewEx;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ViewBinder<T> {
	/**
	 * All lookups and listener wiring happen in the unbinder's constructor, so they are complete
	 * before this returns.
	 */
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new ViewUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps the target so unbind can clear its fields; a null target is also the sign that unbind
	 * has already run.
	 */
	protected static class ViewUnbinder<T extends ProductDetailActivity> implements Unbinder {
		protected T target;

		/**
		 * cartView and backView are kept only so unbind can remove the click listeners, which hold
		 * a reference back to the target.
		 */
		private View cartView;

		private View backView;

		protected ViewUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			// Each required lookup throws when the id is missing from the layout or the view has a
			// different type; the quoted text names the field in that error.
			target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToZoomScrollViewEx.class);
			target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
			target.mFitChart = finder.findRequiredViewAsType(source, R.id.fitChart, "field 'mFitChart'", FitChart.class);
			target.mFCLayout = finder.findRequiredViewAsType(source, R.id.layout_view2, "field 'mFCLayout'", LinearLayout.class);
			target.mFCLayout1 = finder.findRequiredViewAsType(source, R.id.layout_view1, "field 'mFCLayout1'", RelativeLayout.class);
			target.mTvFc = finder.findRequiredViewAsType(source, R.id.tv_fc, "field 'mTvFc'", TextView.class);
			target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
			target.mPrice2 = finder.findRequiredViewAsType(source, R.id.product_price2, "field 'mPrice2'", TextView.class);
			target.mPrice1 = finder.findRequiredViewAsType(source, R.id.product_price1, "field 'mPrice1'", TextView.class);
			target.mPrice3 = finder.findRequiredViewAsType(source, R.id.product_price3, "field 'mPrice3'", TextView.class);
			target.mUnit = finder.findRequiredViewAsType(source, R.id.product_unit, "field 'mUnit'", TextView.class);
			target.mAddButton = finder.findRequiredViewAsType(source, R.id.btn_add, "field 'mAddButton'", ImageButton.class);
			target.mLessButton = finder.findRequiredViewAsType(source, R.id.btn_min, "field 'mLessButton'", ImageButton.class);
			target.mNum = finder.findRequiredViewAsType(source, R.id.ed_num, "field 'mNum'", TextView.class);
			target.mDesc1 = finder.findRequiredViewAsType(source, R.id.product_desc1, "field 'mDesc1'", TextView.class);
			target.mDesc = finder.findRequiredViewAsType(source, R.id.product_desc, "field 'mDesc'", TextView.class);
			target.mAddLayout = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'mAddLayout'", LinearLayout.class);
			target.mXiaJiaLayout = finder.findRequiredViewAsType(source, R.id.ll_xijia, "field 'mXiaJiaLayout'", LinearLayout.class);
			target.mFavLayout = finder.findRequiredViewAsType(source, R.id.ll_fav, "field 'mFavLayout'", LinearLayout.class);
			target.mFav = finder.findRequiredViewAsType(source, R.id.iv_fav, "field 'mFav'", ImageView.class);
			target.mFavTV = finder.findRequiredViewAsType(source, R.id.tv_fav, "field 'mFavTV'", TextView.class);
			target.mProperty1 = finder.findRequiredViewAsType(source, R.id.property1, "field 'mProperty1'", TextView.class);
			target.mProperty2 = finder.findRequiredViewAsType(source, R.id.property2, "field 'mProperty2'", TextView.class);
			target.mProperty3 = finder.findRequiredViewAsType(source, R.id.property3, "field 'mProperty3'", TextView.class);
			// The cart view is fetched untyped once so the same View can both be cast into the
			// field and receive the click listener; the description names both uses for the error
			// message.
			View view = finder.findRequiredView(source, R.id.ib_cart, "field 'mCartView' and method 'goCart'");
			target.mCartView = finder.castView(view, R.id.ib_cart, "field 'mCartView'");
			cartView = view;
			// Butter Knife's debouncing listener ignores clicks that follow each other too
			// quickly, then calls doClick, which forwards to the activity.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.goCart();
				}
			});
			view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mBackView' and method 'goBack'");
			target.mBackView = finder.castView(view, R.id.tv_head_back, "field 'mBackView'");
			backView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View view) {
					target.goBack();
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			// unbind nulls target at its end, so a repeated call lands here.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mScrollView = null;
			target.mConvenientBanner = null;
			target.mFitChart = null;
			target.mFCLayout = null;
			target.mFCLayout1 = null;
			target.mTvFc = null;
			target.mProductName = null;
			target.mPrice2 = null;
			target.mPrice1 = null;
			target.mPrice3 = null;
			target.mUnit = null;
			target.mAddButton = null;
			target.mLessButton = null;
			target.mNum = null;
			target.mDesc1 = null;
			target.mDesc = null;
			target.mAddLayout = null;
			target.mXiaJiaLayout = null;
			target.mFavLayout = null;
			target.mFav = null;
			target.mFavTV = null;
			target.mProperty1 = null;
			target.mProperty2 = null;
			target.mProperty3 = null;
			target.mCartView = null;
			target.mBackView = null;

			// Removing the listeners releases the references to the activity that the views hold
			// through the anonymous listeners.
			cartView.setOnClickListener(null);
			cartView = null;
			backView.setOnClickListener(null);
			backView = null;

			// Cleared last, after the fields and listeners, so a later call is detected by the
			// check above.
			this.target = null;
		}
	}
}
