/*
 * Picks the small down-arrow icon resource for the day theme, and its night variant otherwise.
 */
package com.obnonia.hktrade.trade.ipo.utils;

import com.gallenor.hktrade.R;

public class ImageResUtils {

    public static int getResIDByID(boolean isDayTheme) {
        int resId = 0;
        if(isDayTheme){
            resId = R.mipmap.down_icon_small;
        }else{
            resId = R.mipmap.down_icon_small_night;
        }
        return resId;
    }
}
