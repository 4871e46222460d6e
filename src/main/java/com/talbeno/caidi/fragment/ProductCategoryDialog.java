/*
 * Shows a centered, untitled dialog listing the application's category list, with the category
 * whose id was given marked as selected. Tapping a category hands it to the Callback when one is
 * set and then closes the dialog.
 */
package com.talbeno.caidi.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.CategoryAdapter2;
import com.talbeno.caidi.adapter.OnCategorySelectListener;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.widget.ListDivider;

public class ProductCategoryDialog extends DialogFragment {
	private RecyclerView mList;
	private CategoryAdapter2 mAdapter;
	Callback mCallback;
	private long categoryId;
	
	/**
	 * The id is also kept in the arguments so it survives recreation. The callback lives only in a
	 * field; if it is gone when a category is tapped, the dialog just dismisses.
	 */
	public static ProductCategoryDialog newInstance(Callback callback, long id) {
		ProductCategoryDialog d = new ProductCategoryDialog();
		d.setCallback(callback);
		d.categoryId = id;
		Bundle args = new Bundle();
		args.putLong("categoryId", id);
		d.setArguments(args);
		return d;
	}

	private View v;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.product_category_dialog, container, false);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getDialog().getWindow().setGravity(Gravity.CENTER);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not close it.
		getDialog().setCanceledOnTouchOutside(false);

		mList = (RecyclerView)v.findViewById(R.id.lv_category);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		mList.setLayoutManager(llm);
		mList.addItemDecoration(
				new ListDivider(getActivity(), R.drawable.divider_bg_empty2));
		mList.setHasFixedSize(true);
		
		mAdapter = new CategoryAdapter2(getActivity());
		mAdapter.setCategories(CaidiApplication.getInstance().categoryList);
		if (getArguments() != null) {
			// The argument takes precedence; the field value is only the fallback when the key is
			// absent.
			categoryId = getArguments().getLong("categoryId", categoryId);
		}
		mAdapter.setSelectedCategoryId(categoryId);
		mAdapter.setOnCategorySelectListener(new OnCategorySelectListener() {
			@Override
			public void onResult(OperatorEntity category) {
				if (mCallback != null) {
					mCallback.onResult(category);
				}
				// Dismisses after every tap, whether or not a callback received the category.
				ProductCategoryDialog.this.dismiss();
			}
		});
		mList.setAdapter(mAdapter);
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		DisplayMetrics displaymetrics = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);  
		// Sizes the window to half the screen on each resume, e.g. 540 x 960 pixels on a 1080 x
		// 1920 display; integer division drops an odd pixel.
		int w = displaymetrics.widthPixels;  
		int h = displaymetrics.heightPixels;  
		getDialog().getWindow().setLayout(w / 2, h / 2);
	}

	public void setCallback(Callback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Receives the tapped category just before the dialog dismisses.
	 */
	public interface Callback {
		void onResult(OperatorEntity category);
	}
}
