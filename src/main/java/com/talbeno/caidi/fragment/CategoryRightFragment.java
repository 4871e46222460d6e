/*
 * Shows a grid of OperatorEntity items for one parent id through CategoryAdapter. onCreateView
 * builds the RecyclerView with its grid layout, divider and adapter, and hands the inherited
 * mBitmapUtils to the adapter. reload must come after onCreateView, because it uses mAdapter.
 */
package com.talbeno.caidi.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.CategoryAdapter;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.widget.GirdDivider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CategoryRightFragment extends BaseFragment {

    @ViewInject(R.id.lv_category)
    RecyclerView mCategory;

    private View mView;

    private long supId = 0;

    private CategoryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_category_right, container, false);
        ViewUtils.inject(this, mView);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        GridLayoutManager gridLayoutManager = null;
        // Screens up to 1080 pixels wide get three columns and wider ones get four, so a width of
        // 720 gives 3 and 1440 gives 4.
        if (dm.widthPixels <= 1080) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        }

        mCategory.setLayoutManager(gridLayoutManager);
        mCategory.addItemDecoration(new GirdDivider(getActivity(), R.drawable.divider_bg_empty));
        mCategory.setHasFixedSize(true);
        mCategory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mBitmapUtils is paused while the list is being dragged or is still moving after
                // a fling, and resumed once the list is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {//空闲状态
                        mBitmapUtils.resume();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {//拖拽状态
                        mBitmapUtils.pause();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {//惯性滑动状态
                        mBitmapUtils.pause();
                    }
                }
            }
        });
        mAdapter = new CategoryAdapter(getActivity());
        mAdapter.setBitmapUtils(mBitmapUtils);
        mCategory.setAdapter(mAdapter);
        return mView;
    }

    public void reload(List<OperatorEntity> entities, long supId) {
        // The list is replaced only when the parent id changes, so a repeat call with the same id
        // ignores the new entities. Because supId starts at 0, a first call with id 0 shows
        // nothing.
        if (this.supId != supId) {
            this.supId = supId;
            mAdapter.setSupId(supId);
            mAdapter.setEntities(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

}
