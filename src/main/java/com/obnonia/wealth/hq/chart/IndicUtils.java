/*
 * Finds the index of an indicator code in a list.
 */
package com.obnonia.wealth.hq.chart;

import java.util.List;

public class IndicUtils {
    public static int getPosByIndicType(List<Integer> indics, int type) {
        int pos = 0;
        for (int indic : indics) {
            if (indic == type) {
                return pos;
            }
            pos++;
        }
        // A code that is not found yields indics.size(), one past the last index.
        return pos;
    }
}
