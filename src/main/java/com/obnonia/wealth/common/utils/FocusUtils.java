/*
 * Requests input focus for an EditText and makes it focusable, in touch mode as well; a null view
 * is ignored and exceptions are logged, not thrown.
 */
package com.obnonia.wealth.common.utils;

import android.util.Log;
import android.widget.EditText;

/**
 * 获取输入焦点工具
 */
public class FocusUtils {
	private static final String TAG = "FocusUtils";
	/**
	 * 请求获取输入焦点 提醒用户编辑输入框
	 * @param editText
	 */
	public static void setEditTextGetFocus(EditText editText) {
		if (null != editText) {
			try {
				editText.requestFocus();
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);//触屏模式下也可获取焦点
			}catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "setEditTextGetFocus: "+e.getLocalizedMessage());
			}
		}
	}
}
