/*
 * Calls loadData once for each created view, and only when the view exists and the fragment has
 * been marked visible, whichever happens last. Visibility comes from setUserVisibleHint, as in a
 * pager, or from onHiddenChanged, as with show and hide; both reach tryLoad through onVisible.
 */
package com.talbeno.caidi.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private boolean viewCreated; // 布局未创建完成前，不能进行数据加载
    private boolean userVisible; // 对用户可见时，才进行数据加载
    private boolean loadPending = true; // 每次创建视图后只加载一次数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each new view, so a recreated view loads again.
        loadPending = true;
        View view = inflateView(inflater, container, savedInstanceState);
        viewCreated = true;
        tryLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * An override must still call tryLoad, or visibility alone never starts a load.
     */
    protected void onVisible() {
        tryLoad();
    }

    protected void onInvisible() {

    }



    /**
     * 尝试加载数据
     */
    protected void tryLoad() {
        // Example: a visible hint before the view exists fails on viewCreated, then the call in
        // onCreateView loads; a later visible hint finds loadPending false and does nothing.
        if (viewCreated && userVisible && loadPending) {
            loadPending = false;
            loadData();
        }
    }

    /**
     * 加载视图
     */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void loadData();



}
