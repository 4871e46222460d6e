/*
 * Stand-in for the load-more handler of an ultra-ptr fork (ultra-ptr 1.0.11 has none): a PtrHandler that is also
 * asked whether the content may be pulled up to load more, and told when loading more begins. PtrFrameLayout2 calls it.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
