package com.gallenor.base.utils;

import android.content.Context;

/**
 * dp to px and screen sizes.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px, rounded: 1.5 dp at density 2 gives 3. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the system navigation bar in px; 0 when the system defines none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
