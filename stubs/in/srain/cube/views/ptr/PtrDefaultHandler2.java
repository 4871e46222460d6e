/*
 * Stand-in for the default load-more handler of an ultra-ptr fork (ultra-ptr 1.0.11 has none): adds the pulled-up
 * check to PtrDefaultHandler's pulled-down one (which it inherits).
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /** True when the content is shown and can't scroll further down, so a pull up may load more. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return content.getVisibility() == View.VISIBLE && !content.canScrollVertically(1);
    }
}
