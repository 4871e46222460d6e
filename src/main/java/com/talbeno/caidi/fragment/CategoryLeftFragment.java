/*
 * Left pane of the category screen: a vertical RecyclerView of top categories backed by
 * CategoryAdapter2. Taps on a category are forwarded to the owning CategoryFragment's reloadRight.
 * The parent pushes new data and the selected id through reload.
 */
package com.talbeno.caidi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.CategoryAdapter2;
import com.talbeno.caidi.adapter.OnCategorySelectListener;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.widget.ListDivider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CategoryLeftFragment extends Fragment {
	private View mView;
	private CategoryAdapter2 mAdapter;
	@ViewInject(R.id.lv_category)
	RecyclerView mCategory;
	CategoryFragment categoryFragment;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_category_left, container, false);
		// xUtils injection fills mCategory from the inflated view. It must run before mCategory is
		// used below.
		ViewUtils.inject(this, mView);
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mCategory.setLayoutManager(linearLayoutManager);

		mCategory.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty2));
		// Fixed size tells RecyclerView that content changes don't resize the list itself, so it
		// can skip relayout.
		mCategory.setHasFixedSize(true);
		mAdapter = new CategoryAdapter2(getActivity());
		mAdapter.setOnCategorySelectListener(new OnCategorySelectListener() {
			@Override
			public void onResult(final OperatorEntity entity) {
				// Taps are ignored until setFragment has linked the parent.
				if (categoryFragment != null) {
					categoryFragment.reloadRight(entity);
				}
			}
		});
		mCategory.setAdapter(mAdapter);
		return mView;
	}

	/**
	 * Requires onCreateView to have run, since mAdapter is created there. The whole list is
	 * redrawn, with the row whose id matches marked as selected.
	 */
	public void reload(final List<OperatorEntity> categoryList, final long id) {
		mAdapter.setData(categoryList);
		mAdapter.setSelectedId(id);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * CategoryFragment calls this from its initView, after it finds this fragment in the layout.
	 */
	public void setFragment(final CategoryFragment fragment) {
		this.categoryFragment = fragment;

	}

}
