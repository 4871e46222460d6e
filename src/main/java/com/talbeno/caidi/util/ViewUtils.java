/*
 * Caches child-view lookups in a SparseArray stored as the parent view's tag.
 */
package com.talbeno.caidi.util;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
	
	@SuppressWarnings("unchecked")  
    public static <T extends View> T findCachedView(View parentView, int vid) {  
        SparseArray<View> views = (SparseArray<View>) parentView.getTag();  
        if (views == null) {  
            views = new SparseArray<View>(); 
            parentView.setTag(views);  
        }  
        View vv = views.get(vid);  
        if (vv == null) {  
            vv = parentView.findViewById(vid);  
            views.put(vid, vv);  
        }  
        return (T) vv;  
    } 
}
