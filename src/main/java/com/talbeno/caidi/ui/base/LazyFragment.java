/*
 * Splits page visibility into a first load and later show and hide events. onLazyLoad needs two
 * calls to lazyLoad, one from onActivityCreated and one from the first visible hint, in either
 * order. Later visible hints and resumes while visible report onVisibleAgain; pauses while visible
 * and hidden hints report onHidden, except the first hidden hint, which reports onFirstHidden.
 */
package com.talbeno.caidi.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 建议在Fragment中实现懒加载,并且：尽量视图加载完成后，再进行数据加载.
 */
public class LazyFragment extends Fragment {
    private boolean prepared;//是否准备好
    private boolean skipFirstResume = true;//跳过第一次出现的Resume回调
    private boolean firstVisibleLoad = true;//执行第一次可见刷新
    private boolean firstHidden = true;//首次不可见

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows creation, so it is not counted as becoming visible again.
        if(skipFirstResume) {
            //跳过第一次出现的Resume回调
            skipFirstResume = false;
            return;
        }
        if(getUserVisibleHint()) {
            //重新可见
            onVisibleAgain();
        }
    }

    /**
     * 页面不可见时
     */
    @Override
    public void onPause() {
        super.onPause();
        if(getUserVisibleHint()) {
            //不可见
            onHidden();
        }
    }

    /**
     * 页面是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {//可见
            if(firstVisibleLoad) {
                //首次可见
                firstVisibleLoad = false;
                lazyLoad();
            } else {
                //重新可见
                onVisibleAgain();
            }
        } else {//不可见
            if(firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }

    public synchronized void lazyLoad() {
        // prepared is never reset, so once it is true every later call loads, including a repeated
        // onActivityCreated.
        if(prepared) {//准备开始加载
            onLazyLoad();
        } else {//未准备
            prepared = true;
        }
    }

    public void onLazyLoad() {
    }

    /**
     * 再次可见时
     */
    public void onVisibleAgain() {
    }

    /**
     * 首次不可见时
     */
    public void onFirstHidden(){
    }

    /**
     * 不可见时
     */
    public void onHidden() {
    }
}
