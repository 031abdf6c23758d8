/*
 * Sets a TextView's right-side sort icon and text color from a sort state, choosing skin-specific
 * variants through the shared SkinManager instance.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.DrawableUtils;

public class SortDrawableUtils {

    // orderType: 0 = unsorted, 1 = ascending, 2 = descending
    public static void setListSortDrawable(Context context, TextView textView, int orderType){
        if (textView==null){
            return;
        }
        // Read once, so all three icon choices follow one skin check; the "_black" mipmaps are
        // used when the default skin is off.
        boolean defaultSkin = SkinManager.getInstance().isDefaultSkin();
        if (orderType==0){
            DrawableUtils.setRigthDrawable(context, textView,defaultSkin? R.mipmap.list_sort_normal:R.mipmap.list_sort_normal_black);
        }else if (orderType==1){
            DrawableUtils.setRigthDrawable(context, textView,defaultSkin? R.mipmap.list_sort_up:R.mipmap.list_sort_up_black);
        }else if (orderType==2){
            DrawableUtils.setRigthDrawable(context, textView,defaultSkin? R.mipmap.list_sort_down:R.mipmap.list_sort_down_black);
        }
        // Applies the color for every orderType, even values outside 0 to 2 that skip the icon.
        // For example, 3 leaves the drawable unchanged but sets the main text color.
        textView.setTextColor(SkinManager.getInstance().getColor(orderType==0?R.color.qlColorSecondText:R.color.qlColorTextmain));

    }

}
