package com.obnonia.wealth.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Weekday label of a yyyyMMdd date: "一" for Monday up to "六" for Saturday and "七" for Sunday,
 * as shown after pledged-repo dates, e.g. 20240106 gives "六". An unreadable date gives "".
 */
public class WeekDayUtils {
    private static final String[] LABELS = {"七", "一", "二", "三", "四", "五", "六"};

    public static String dayForWeek(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date.trim()));
            return LABELS[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        } catch (ParseException e) {
            return "";
        }
    }
}
