package com.obnonia.hktrade.widget;

import android.content.Context;
import android.view.View;

import com.gallenor.hktrade.R;

/**
 * The date picker without its day wheel: chooses a year and month from 1970 up to this month,
 * for the month-wise history queries.
 */
public class YearMonthPickerWindow extends DatePickerWindow {

    public interface OnSelectListener {
        void onSelect(int year, int month);
    }

    /**
     * @param month 1..12
     */
    public YearMonthPickerWindow(Context context, int year, int month, final OnSelectListener listener) {
        super(context, year, month, 1, new OnSelectDateListener() {
            @Override
            public void onSelect(int year, int moth, int day) {
                if (listener != null) {
                    listener.onSelect(year, moth);
                }
            }
        });
        View day = getContentView().findViewById(R.id.wh_day);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
