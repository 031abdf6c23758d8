/*
 * Shows a popup at the bottom of the screen with year, month and day wheels for picking a date
 * between 1970 and today, and reports the choice to an OnSelectDateListener. The constructor
 * records the starting date and today's date before it builds the wheels, because the first ranges
 * depend on both. A year position is 1970 plus the index, and month and day positions are the
 * value minus one, because their minimums stay at 1970 and 1. When the year or month wheel stops
 * scrolling, onScrollingFinished caps the later wheels at today's month and day. onChanged copies
 * every wheel move into that wheel's adapter.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

/**
 * Describe 时间控件
 */

public class DatePickerWindow extends PopupWindow implements View.OnClickListener, OnWheelScrollListener, OnWheelChangedListener {

    private static final int minSize = 16;
    private static final int maxSize = 20;

    private WheelView wh_year, wh_moth, wh_day;
    private Context mContext;
    private DateAdapter mYearAdapter, mMonthAdapter, mDayAdapter;
    /**
     * Starting date from the caller, with the month counted 1 to 12; the first wheel positions are
     * taken from it as offsets from 1970 and from 1.
     */
    private int mYear, mMoth, mDay;
    /**
     * Today's date, read once at construction; these values are the upper bounds for the month and
     * day wheels in the current year.
     */
    private int curYear, curMoth, curDay;

    private OnSelectDateListener mListener;


    public interface OnSelectDateListener {
        void onSelect(int year, int moth, int day);
    }

    public DatePickerWindow(Context context, int year, int moth, int day, OnSelectDateListener listener) {
        this.mContext = context;
        mYear = year;
        mMoth = moth;
        mDay = day;
        mListener = listener;

        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12, like the month wheel.
        curMoth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Built after the cur fields are set, because the month and day ranges in getDatepicker
        // read them.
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
        // Years run from 1970 to curYear, so the index is the offset from 1970; a start year of
        // 2000 sits at index 30.
        mYearAdapter = new DateAdapter(mContext, mYear - 1970, minSize, maxSize, 1970, curYear);
        wh_year.setViewAdapter(mYearAdapter);
        wh_year.setVisibleItems(3);
        wh_year.setCurrentItem(mYear - 1970);
        wh_year.addScrollingListener(this);
        wh_year.addChangingListener(this);

        wh_moth = (WheelView) mView.findViewById(R.id.wh_month);
        // Months are zero-padded, so 3 shows as 03; getMoth gives a past year all 12 months and
        // stops the current year at curMoth.
        mMonthAdapter = new DateAdapter(mContext, mMoth - 1, minSize, maxSize, 1, getMoth(mYear,curYear), "%02d");
        wh_moth.setViewAdapter(mMonthAdapter);
        wh_moth.setVisibleItems(3);
        wh_moth.setCurrentItem(mMoth - 1);
        wh_moth.addChangingListener(this);
        wh_moth.addScrollingListener(this);

        wh_day = (WheelView) mView.findViewById(R.id.wh_day);
        // The day limit is today's day when the start month is the current month, otherwise the
        // full length of that month.
        mDayAdapter = new DateAdapter(mContext, mDay - 1, minSize, maxSize, 1, getDay(mYear, mMoth, curYear, curMoth), "%02d");
        wh_day.setViewAdapter(mDayAdapter);
        wh_day.setVisibleItems(3);
        wh_day.setCurrentItem(mDay - 1);
        // The day wheel gets only a changing listener, so finishing a day scroll never reaches
        // onScrollingFinished.
        wh_day.addChangingListener(this);
        return mView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Positions are turned back into values before any range changes; index 0 is 1970 on the
        // year wheel and 1 on the other two.
        int year = wh_year.getCurrentItem() + 1970;
        int month = wh_moth.getCurrentItem() + 1;
        int day = wh_day.getCurrentItem() + 1;

        // 年选择器
        if (wheel == wh_year) {
            // 若当前日期也没有超出界限
            if(year<curYear){
                // A past year opens all twelve months; the wheel keeps its position, and that
                // position is copied into the adapter after the data reset.
                mMonthAdapter.setMaxValue(12);
                mMonthAdapter.setMinValue(1);
                mMonthAdapter.notifyDataInvalidate();
                wh_moth.setCurrentItem(wh_moth.getCurrentItem());
                mMonthAdapter.setCurrentIndex(wh_moth.getCurrentItem());
            }else if(year==curYear){
                // In the current year months stop at curMoth, and a month beyond it, such as 11
                // when curMoth is 8, is pulled back to curMoth.
                mMonthAdapter.setMaxValue(curMoth);
                mMonthAdapter.setMinValue(1);
                mMonthAdapter.notifyDataInvalidate();
                if (month > curMoth) {
                    wh_moth.setCurrentItem(curMoth-1);
                    mMonthAdapter.setCurrentIndex(curMoth-1);
                }else{
                    wh_moth.setCurrentItem(wh_moth.getCurrentItem());
                    mMonthAdapter.setCurrentIndex(wh_moth.getCurrentItem());
                }
            }
            // The day limit uses month as it was read before the clamp above; it is curDay for the
            // current month and the month's length for an earlier month.
            mDayAdapter.setMaxValue(getDay(year, month,curYear,curMoth));
            mDayAdapter.setMinValue(1);
            mDayAdapter.notifyDataInvalidate();
            // 若已超过当前日期，以当前日期为准
            if (day > getDay(year, month, curYear, curMoth)) {
                // A day past the new limit moves to the last allowed day; for example, day 31 in a
                // 30-day month becomes index 29.
                wh_day.setCurrentItem(getDay(year, month,curYear,curMoth)-1);
                mDayAdapter.setCurrentIndex(getDay(year, month,curYear,curMoth)-1);
            }else{
                wh_day.setCurrentItem(wh_day.getCurrentItem());
                mDayAdapter.setCurrentIndex(wh_day.getCurrentItem());
            }
        }
        // 月选择器
        else if (wheel == wh_moth) {
            // A month earlier than today's, or any month of a past year, allows its full length,
            // such as 28 or 29 for February.
            if(month<curMoth || year<curYear){
                mDayAdapter.setMaxValue(getDay(year, month));
                mDayAdapter.setMinValue(1);
                mDayAdapter.notifyDataInvalidate();
                if (day > getDay(year, month, curYear, curMoth)) {
                    wh_day.setCurrentItem(getDay(year, month,curYear,curMoth)-1);
                    mDayAdapter.setCurrentIndex(getDay(year,month,curYear,curMoth)-1);
                }else{
                    wh_day.setCurrentItem(wh_day.getCurrentItem());
                    mDayAdapter.setCurrentIndex(wh_day.getCurrentItem());
                }
            }else if(month==curMoth){
                // Today's month caps days at curDay; a month after curMoth in the current year
                // matches neither branch, so the day range stays as it was.
                mDayAdapter.setMaxValue(getDay(year, month,curYear,curMoth));
                mDayAdapter.setMinValue(1);
                mDayAdapter.notifyDataInvalidate();
                if (day > getDay(year, month, curYear, curMoth)) {
                    wh_day.setCurrentItem(getDay(year, month,curYear,curMoth)-1);
                    mDayAdapter.setCurrentIndex(getDay(year,month,curYear,curMoth)-1);
                }else{
                    wh_day.setCurrentItem(wh_day.getCurrentItem());
                    mDayAdapter.setCurrentIndex(wh_day.getCurrentItem());
                }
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
        } else if (wheelView == wh_moth) {
            mMonthAdapter.setCurrentIndex(newValue);
        }
        if (wheelView == wh_day) {
            mDayAdapter.setCurrentIndex(newValue);
        }
    }

    /**
     * Numeric adapter bound to the date item layout and its tvContent view; the year wheel passes
     * a null format, and month and day pass "%02d".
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
     * Toggles the popup: it shows when hidden and dismisses when already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // On API 21 exactly, the popup is raised by the navigation bar height so that it sits
            // above the bar; on other versions it is anchored at the bottom edge.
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
        // Every click dismisses the popup; only btn_select reports the date first, using the same
        // offsets as onScrollingFinished.
        int id = view.getId();
        if (id == R.id.btn_select) {
            if (mListener != null) {
                mListener.onSelect(wh_year.getCurrentItem() + 1970, wh_moth.getCurrentItem() + 1, wh_day.getCurrentItem() + 1);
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
        // Sets day 1 of the month and rolls the date back by one, which wraps to the last day
        // without changing the month, so the result is the month's length: month 2 of a leap year
        // gives 29.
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
        // Both calendars start from now with only year and month replaced, so they differ by whole
        // months. A gap under one day (86,400,000 ms) means the chosen month is the current one or
        // later, and the result is curDay; otherwise it is the chosen month's length.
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
    private int getMoth(int selectYear,int compareYear) {
        // A year before compareYear allows all 12 months; otherwise months stop at curMoth.
        if(selectYear<compareYear){
            return 12;
        }else
            return curMoth;
    }
}
