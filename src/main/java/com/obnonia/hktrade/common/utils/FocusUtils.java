/*
 * Gives an EditText input focus and marks it focusable, including in touch mode. A null view is
 * ignored, and any exception from these calls is logged rather than thrown.
 */
package com.obnonia.hktrade.common.utils;

import android.widget.EditText;

import com.gallenor.base.logger.QlgLog;

/**
 * 用于让EditText获取焦点的类
 **/
public class FocusUtils {
    private static final String TAG = FocusUtils.class.getSimpleName();

    public static void setEditTextGetFocus(EditText editText) {
        if (editText != null) {
            try {
                editText.requestFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            } catch (Exception e) {
                e.printStackTrace();
                QlgLog.i(TAG, "setEditTextGetFocus: " + e.getLocalizedMessage());
            }
        }
    }
}
