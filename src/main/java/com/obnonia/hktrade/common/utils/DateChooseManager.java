/*
 * Dims the activity window to 70% opacity, then shows a date-picker popup set to today and
 * anchored on the given view. A string-form selection is forwarded to the IDateView, if one is
 * given. Dismissing the popup restores full opacity.
 */
package com.obnonia.hktrade.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obnonia.hktrade.trade.view.IDateView;
import com.obnonia.hktrade.widget.DatePickerWindowForStrategy;

import java.util.Calendar;

public class DateChooseManager {
    public static void showDateDialog(Activity context, View view, final IDateView iDateView) {
        Calendar calendar = Calendar.getInstance();
        final Window window = context.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha  = 0.7f;
        window.setAttributes(lp);
        // Calendar.MONTH is zero-based, so January is passed as 0.
        final DatePickerWindowForStrategy dpw = new DatePickerWindowForStrategy(view.getContext(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePickerWindowForStrategy.OnSelectDateListener() {
            @Override
            public void onSelect(String year, String month, String day) {
                if (iDateView != null){
                    iDateView.choosedDate(year,month,day);
                }
            }

            // Only the string-form callback is forwarded; int selections are ignored.
            @Override
            public void onSelect(int year, int month, int day) {

            }
        });
        dpw.showPopupWindow(view);
        //设置Pop在隐藏时恢复窗口的透明度
        dpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window's current attributes are fetched again, so only the alpha value is
                // restored.
                WindowManager.LayoutParams attParams = window.getAttributes();
                attParams.alpha = 1f;
                window.setAttributes(attParams);
            }
        });
    }
}
