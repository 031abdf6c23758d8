/*
 * Caches child views per parent in a SparseArray stored as the parent's tag, so each id is looked
 * up with findViewById only once. The tag must be unset or already hold such a cache.
 */
package com.gallenor.base.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {
    
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();  
        if(viewHolder == null) {  
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);  
        if(childView == null) {  
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
