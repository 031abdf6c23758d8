/*
 * Shows a popup at the bottom of the screen with year, month and day wheels for picking a date
 * from a given start onward, and reports month and day as the wheels' zero-padded texts. Years run
 * from the current year up to the year passed in, months from mMoth + 1 to 12, and days from mDay
 * to the month's length, so a wheel position is not simply the value minus one.
 * onScrollingFinished therefore reads the texts shown, resets the ranges for the chosen year or
 * month, then searches the new items for the old text to keep the selection, falling back to the
 * first item. onChanged copies every wheel move into that wheel's adapter.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.hktrade.common.wheel.adapters.NumericWheelAdapter;
import com.obnonia.hktrade.common.wheel.views.OnWheelChangedListener;
import com.obnonia.hktrade.common.wheel.views.OnWheelScrollListener;
import com.obnonia.hktrade.common.wheel.views.WheelView;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.Calendar;

public class DatePickerWindowForStrategy extends PopupWindow implements View.OnClickListener, OnWheelScrollListener, OnWheelChangedListener {

    private static final int minSize = 16;
    private static final int maxSize = 20;

    private WheelView wh_year, wh_month, wh_day;
    private Context mContext;
    private DateAdapter mYearAdapter, mMonthAdapter, mDayAdapter;
    /**
     * mYear is the last year offered, not a starting year; mMoth + 1 is the lowest month in the
     * current year, and mDay the lowest day in that month.
     */
    private int mYear;
    private int mMoth;
    private int mDay;
    /**
     * curYear is the base of the year wheel, so index 0 shows it.
     */
    private int curYear, curMoth, curDay;

    private OnSelectDateListener mListener;


    /**
     * Two overloads; this window reports through the String one, with month and day as padded item
     * texts such as 05.
     */
    public interface OnSelectDateListener {
        void onSelect(int year, int moth, int day);

        void onSelect(String year, String moth, String day);
    }

    public DatePickerWindowForStrategy(Context context, int year, int moth, int day, OnSelectDateListener listener) {
        this.mContext = context;
        mYear = year;
        mMoth = moth;
        mDay = day;
        mListener = listener;

        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        curMoth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Built after the cur fields are set, because getDatepicker uses curYear as the lowest
        // year.
        setContentView(getDatepicker());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xff888888));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private View getDatepicker() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.ql_view_date_picker, null);
        mView.findViewById(R.id.btn_select).setOnClickListener(this);

        wh_year = (WheelView) mView.findViewById(R.id.wh_year);
        // Years run from curYear to mYear; getDatepicker sets no current item on any wheel, and
        // each adapter's current index starts at 0.
        mYearAdapter = new DateAdapter(mContext, 0, minSize, maxSize, curYear, mYear);
        wh_year.setViewAdapter(mYearAdapter);
        wh_year.setVisibleItems(3);
        wh_year.addScrollingListener(this);
        wh_year.addChangingListener(this);

        wh_month = (WheelView) mView.findViewById(R.id.wh_month);
        // Months start at mMoth + 1, so with mMoth 4 the first item shows 05 and index 0 no longer
        // means month 1.
        mMonthAdapter = new DateAdapter(mContext, 0, minSize, maxSize, mMoth + 1, 12, "%02d");
        wh_month.setViewAdapter(mMonthAdapter);
        wh_month.setVisibleItems(3);
        wh_month.addChangingListener(this);
        wh_month.addScrollingListener(this);

        wh_day = (WheelView) mView.findViewById(R.id.wh_day);
        // Days run from mDay to the length of month mMoth + 1 in curYear; for example, mDay 20 in
        // a 31-day month gives 12 items.
        mDayAdapter = new DateAdapter(mContext, 0, minSize, maxSize, mDay, getDay(curYear, mMoth + 1), "%02d");
        wh_day.setViewAdapter(mDayAdapter);
        wh_day.setVisibleItems(3);
        wh_day.addChangingListener(this);
        return mView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Values come from the year base and the item texts, because the lower bounds shift the
        // positions; the texts are read before the ranges change below.
        int year = curYear + wh_year.getCurrentItem();
        int monthCurItem = wh_month.getCurrentItem();
        String month = mMonthAdapter.getItemText(monthCurItem).toString();
        int dayCurItem = wh_day.getCurrentItem();
        String day = mDayAdapter.getItemText(dayCurItem).toString();

        // 年选择器
        if (wheel == wh_year) {
            // Any year other than curYear opens all months and the full day range of the chosen
            // month.
            if (year < curYear || year > curYear) {
                mMonthAdapter.setMaxValue(12);
                mMonthAdapter.setMinValue(1);
                mDayAdapter.setMaxValue(getDay(year, Integer.parseInt(month)));
                mDayAdapter.setMinValue(1);
            } else if (year == curYear) {
                // The current year keeps the lower bounds moth + 1 for months and, in that month, day for days.
                mMonthAdapter.setMaxValue(12);
                mMonthAdapter.setMinValue(mMoth + 1);
                // A month below the new minimum is raised to it; for example, 03 with mMoth 4 is
                // treated as 5.
                int i_month = Math.max(Integer.parseInt(month), mMoth + 1);
                mDayAdapter.setMaxValue(getDay(curYear, i_month));
                // For example, mMoth 4, mDay 20 and month 05 give months 5 to 12 and days 20 to
                // 31; later months start at day 1.
                mDayAdapter.setMinValue(i_month == mMoth + 1 ? mDay : 1);
            }
            mMonthAdapter.notifyDataInvalidate();
            mDayAdapter.notifyDataInvalidate();
            // Finds the old month text among the new items; if it is gone, as 03 is once months
            // start at 05, the wheel falls back to index 0, the first month.
            int monthAdapterTextItem = getMonthAdapterTextItem(month);
            if (monthAdapterTextItem != -1) {
                wh_month.setCurrentItem(monthAdapterTextItem);
                mMonthAdapter.setCurrentIndex(monthAdapterTextItem);
            } else {
                wh_month.setCurrentItem(0);
                mMonthAdapter.setCurrentIndex(0);
            }
            // Same search for the day: day 10 is not found after the range becomes 20 to 31, so
            // the wheel lands on 20.
            int dayAdapterTextItem = getDayAdapterTextItem(day);
            if (dayAdapterTextItem != -1) {
                wh_day.setCurrentItem(dayAdapterTextItem);
                mDayAdapter.setCurrentIndex(dayAdapterTextItem);
            } else {
                wh_day.setCurrentItem(0);
                mDayAdapter.setCurrentIndex(0);
            }
        }
        // 月选择器
        else if (wheel == wh_month) {
            // The padded text parses as plain decimal, so 05 gives 5.
            int i_month = Integer.parseInt(month);
            // The day range follows the chosen month's length. The lower bound day applies only in
            // the current year when i_month equals mMoth + 1.
            if (year == curYear) {
                // This condition is true whenever i_month differs from mMoth + 1, and those months
                // start at day 1.
                if (i_month < mMoth + 1 || i_month > mMoth + 1) {
                    mDayAdapter.setMaxValue(getDay(year, i_month));
                    mDayAdapter.setMinValue(1);
                } else if (i_month == mMoth + 1) {
                    mDayAdapter.setMaxValue(getDay(year, i_month));
                    mDayAdapter.setMinValue(mDay);
                }
            } else {
                mDayAdapter.setMaxValue(getDay(year, i_month));
                mDayAdapter.setMinValue(1);
            }
            mDayAdapter.notifyDataInvalidate();
            // Keeps the old day if the new range still holds it; day 31 after a switch to a 30-day
            // month is not found, and the wheel goes to the first day.
            int dayAdapterTextItem = getDayAdapterTextItem(day);
            if (dayAdapterTextItem != -1) {
                wh_day.setCurrentItem(dayAdapterTextItem);
                mDayAdapter.setCurrentIndex(dayAdapterTextItem);
            } else {
                wh_day.setCurrentItem(0);
                mDayAdapter.setCurrentIndex(0);
            }
        }
    }

    /**
     * Each move is copied into the matching adapter's current index; this is the only update the
     * day wheel sends.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        if (wheelView == wh_year) {
            mYearAdapter.setCurrentIndex(newValue);
        } else if (wheelView == wh_month) {
            mMonthAdapter.setCurrentIndex(newValue);
        }
        if (wheelView == wh_day) {
            mDayAdapter.setCurrentIndex(newValue);
        }
    }

    /**
     * Numeric adapter bound to the date item layout and its tvContent view; month and day use
     * "%02d", and the year uses no format.
     */
    private class DateAdapter extends NumericWheelAdapter {

        public DateAdapter(Context context, int currentIndex, int minSize, int maxSize, int minValue, int maxValue) {
            super(context, R.layout.ql_item_date_picker_textview, R.id.tvContent, currentIndex, minSize, maxSize, minValue, maxValue, null);
        }

        public DateAdapter(Context context, int currentIndex, int minSize, int maxSize, int minValue, int maxValue, String format) {
            super(context, R.layout.ql_item_date_picker_textview, R.id.tvContent, currentIndex, minSize, maxSize, minValue, maxValue, format);
        }
    }

    /**
     * Toggles the popup, and on API 21 exactly raises it above the navigation bar.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, DensityUtils.getNavigationBarHeight(mContext));
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses the popup; only btn_select reports the date first.
        int id = view.getId();
        if (id == R.id.btn_select) {
            if (mListener != null) {
                // Month and day are sent as the texts shown, such as 05, and the year as curYear
                // plus the year index.
                String month = mMonthAdapter.getItemText(wh_month.getCurrentItem()).toString();
                String day = mDayAdapter.getItemText(wh_day.getCurrentItem()).toString();
                mListener.onSelect(String.valueOf(wh_year.getCurrentItem() + curYear), month, day);
            }

        }
        dismiss();
    }

    /**
     * @param year 年
     * @param moth 月
     * @return 返回天数
     */
    private int getDay(int year, int moth) {
        // Rolling day 1 back by one wraps to the month's last day without changing the month, so
        // month 2 of a leap year gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, moth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * @param selectYear  滚轮选择的年份
     * @param selectMoth  滚轮选择的月份
     * @param compareYear 要比较的基准年份（当前年份）
     * @param compareMoth 要比较的基准月份（当前月份）
     * @return 返回天数
     */
    private int getDay(int selectYear, int selectMoth, int compareYear, int compareMoth) {
        // Only year and month differ between the two calendars; a gap under one day means the
        // chosen month is the current one or later, which gives curDay, otherwise the month's
        // length.
        Calendar c_selected = Calendar.getInstance();
        c_selected.set(Calendar.YEAR, selectYear);
        c_selected.set(Calendar.MONTH, selectMoth - 1);
        long selectTime = c_selected.getTimeInMillis();   // 滚轮选择的时间

        Calendar c_current = Calendar.getInstance();
        c_current.set(Calendar.YEAR, compareYear);
        c_current.set(Calendar.MONTH, compareMoth - 1);
        long curTime = c_current.getTimeInMillis();          // 当前时间

        if (curTime - selectTime < 1000 * 60 * 60 * 24) {
            return curDay;
        } else {
            return getDay(selectYear, selectMoth);
        }
    }

    /**
     * @param selectYear  滚轮选择的年份
     * @param compareYear 要比较的年份
     * @return 返回月份
     */
    private int getMoth(int selectYear, int compareYear) {
        // A year before compareYear allows 12 months; otherwise months stop at curMoth.
        if (selectYear < compareYear) {
            return 12;
        } else
            return curMoth;
    }

    /**
     * Linear search for the first month item whose text equals month; it logs each text it
     * compares and returns -1 for an empty or null month or for no match.
     */
    private int getMonthAdapterTextItem(String month) {
        int index = -1;
        if (!TextUtils.isEmpty(month)) {
            for (int i = 0; i < mMonthAdapter.getItemsCount(); i++) {
                String itemText = mMonthAdapter.getItemText(i).toString();
                Log.i("itemText", itemText + ":" + i);
                if (TextUtils.equals(itemText, month)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Same search over the day items; the caller moves to index 0 when it gets -1.
     */
    private int getDayAdapterTextItem(String day) {
        int index = -1;
        if (!TextUtils.isEmpty(day)) {
            for (int i = 0; i < mDayAdapter.getItemsCount(); i++) {
                String itemText = mDayAdapter.getItemText(i).toString();
                Log.i("itemText", itemText + ":" + i);
                if (TextUtils.equals(itemText, day)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
}
