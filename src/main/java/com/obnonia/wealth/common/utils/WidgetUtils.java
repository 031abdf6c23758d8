/*
 * Returns true when a ListView's visible range leaves out its first or last row, and false for
 * null.
 */
package com.obnonia.wealth.common.utils;

import android.widget.ListView;

public class WidgetUtils {
    public static boolean listViewCanScroll(ListView listview) {
        if(listview == null) {
            return false;
        } else {
            int count = listview.getCount();
            int firstItem = listview.getFirstVisiblePosition();
            int lastItem = listview.getLastVisiblePosition();
            // For example, 10 rows with first 0 and last 9 gives false.
            return firstItem != 0 || count != lastItem + 1;
        }
    }
}
