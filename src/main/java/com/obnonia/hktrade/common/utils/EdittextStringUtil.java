/*
 * Groups the integer part of a number string into threes with commas, keeping any sign and
 * fraction, and records the EditText's current text without commas.
 */
package com.obnonia.hktrade.common.utils;

import android.widget.EditText;

public class EdittextStringUtil {
    /**
     * Shared static state: each addComma call overwrites it with the field's trimmed text minus
     * commas, whatever str holds.
     */
    public static String value = "";
    public static String addComma(String str, EditText text) {
        value = text.getText().toString().trim().replaceAll(",", "");
        boolean negative = false;
        if (str.startsWith("-")) {
            negative = true;
            str = str.substring(1);
        }
        int index = str.indexOf('.');
        String dec = null;
        if (index != -1) {
            dec = str.substring(str.indexOf('.'));
            str = str.substring(0, str.indexOf('.'));
        }
        StringBuilder sb = new StringBuilder(str);
        sb.reverse();
        // The step is 4 because each inserted comma shifts the next slot by one. Reversed
        // "7654321" becomes "765,432,1", so "-1234567.89" returns "-1,234,567.89".
        for (int i = 3; i < sb.length(); i += 4) {
            sb.insert(i, ',');
        }
        sb.reverse();
        if (negative) {
            sb.insert(0, '-');
        }
        if (dec != null) {
            sb.append(dec);
        }
        return sb.toString();
    }
}
