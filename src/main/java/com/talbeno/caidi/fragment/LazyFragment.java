/*
 * Base for fragments that defer loading until they are shown. Each time the visibility hint turns
 * true, isVisible is set and lazyLoad runs.
 */
package com.talbeno.caidi.fragment;

public abstract class LazyFragment extends BaseFragment {
    protected boolean isVisible = false;

    protected abstract void lazyLoad();

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This runs on every switch to visible, not only the first, so lazyLoad may run several
        // times.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
