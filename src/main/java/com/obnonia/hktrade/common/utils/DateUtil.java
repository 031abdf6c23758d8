/*
 * Static helpers that parse, shift, compare and reformat dates and times, held either as strings
 * in caller-given SimpleDateFormat patterns or as integers such as yyyyMMdd, yyyyMM and HHmmss.
 * Each call builds its own formatter and Calendar, so calls share no state. Most work in the
 * device's default time zone; the string day count parses in UTC and the trading-window check
 * reads the Asia/Shanghai clock. Many methods return 0, null or an empty string when parsing fails
 * instead of throwing. The previous/next month and day helpers return the current date with a
 * toast rather than a later one.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Pattern constants for SimpleDateFormat; CYMD and CYM carry the Chinese year, month and day
     * markers as literal text between the numeric fields.
     */
    public final static String YMD = "yyyyMMdd";
    public final static String YM = "yyyyMM";
    public final static String CYMD = "yyyy年MM月dd日";
    public final static String CYM = "yyyy年MM月";

    /**
     * Returns the whole days from eDate to sampdate, positive when sampdate is later. Both strings
     * are parsed as yyyyMMdd in UTC, so each instant is a UTC midnight and no daylight-saving hour
     * can leave a partial day. Any exception, such as unparseable or null text, is swallowed and
     * gives 0, the same answer as two equal dates.
     */
    public static int daysBetween(String sampdate, String eDate) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date;
            Calendar cal = Calendar.getInstance();
            date = sdf.parse(sampdate);
            cal.setTime(date);
            long time1 = cal.getTimeInMillis();
            date = sdf.parse(eDate);
            cal.setTime(date);
            long time2 = cal.getTimeInMillis();
            // Both instants are UTC midnights, so dividing by 86,400,000 ms is exact here.
            long between_days = (time1 - time2) / (1000 * 3600 * 24);
            // Re-parsing the long's text as an int throws NumberFormatException when the count
            // leaves int range, and the catch turns that into 0.
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Whole days from date2 to date1, with times of day kept. The long millisecond gap is divided
     * and truncated toward zero: 2.5 days gives 2, and 23 hours in either direction gives 0. A
     * null date throws inside the try and yields 0.
     */
    public static int daysBetween(Date date1, Date date2) {

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            long time1 = cal.getTimeInMillis();
            cal.setTime(date2);
            long time2 = cal.getTimeInMillis();
            long between_days = (time1 - time2) / (1000 * 3600 * 24);
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * The argument goes first, so the result is eDateStr minus today: a yyyyMMdd string three days
     * ahead gives 3, and a past one gives a negative count.
     */
    public static int daysBetweenCurDate(String eDateStr) {

        return daysBetween(eDateStr, getCurDate());
    }

    /**
     * Today's date in the default time zone as yyyyMMdd; daysBetweenCurDate re-parses this text in
     * UTC.
     */
    public static String getCurDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Current 24-hour time of day in the default time zone as six digits, HHmmss.
     */
    public static String getCurTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 转换时间 @param date 时间 @param srcPattern 原pattern @param
     * destPattern 目标pattern
     *
     */
    public static String convertorDate(String date, String srcPattern, String destPattern) {
        // A ParseException is printed and the result is an empty string, never a partly converted
        // value.
        DateFormat srcDf = new SimpleDateFormat(srcPattern);
        Date d = null;
        try {
            d = srcDf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat destDf = new SimpleDateFormat(destPattern);
        return d == null ? "" : destDf.format(d);
    }

    /**
     * 根据时间格式 转换成 Calendar
     *
     * @param date
     * @param srcPattern
     * @return
     */
    public static Calendar convertorCalendar(String date, String srcPattern) {
        // Returns null, not a Calendar, when date does not match srcPattern, so callers must check
        // the result.
        SimpleDateFormat srcDf = new SimpleDateFormat(srcPattern);
        Date d = null;
        Calendar calendar = null;
        try {
            d = srcDf.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    //转换k线时间
    public static String convertoKLinetime(int time) {

        int date;
        String tempstrs = String.valueOf(time);

        // Values of at most eight characters, such as a plain yyyyMMdd integer, are returned as
        // their decimal text; longer values are read as a bit-packed timestamp.
        if (tempstrs.length() <= 8) {

            return tempstrs;
        } else {
            date = time;

            int y = -1, m = -1, d = -1, h = -1, mnt = -1;

            // Bit layout, high to low: year in bits 31–20, month 19–16, day 15–11, hour 10–6 and
            // minute 5–0. Each left shift drops the higher fields, and the unsigned right shift
            // isolates the field without sign extension. For example, low bits 581 (9 << 6 | 5)
            // give hour 9 and minute 5, shown as 09:05.
            y = date >>> 20;
            m = date << 12 >>> 28;
            d = date << 16 >>> 27;
            h = date << 21 >>> 27;
            mnt = date << 26 >>> 26;

            // Year, month and day are not zero-padded, hour and minute are, and two spaces
            // separate date from time.
            return y + "-" + m + "-" + d + "  " + unitFormat(h) + ":" + unitFormat(mnt);
        }
    }

    /**
     * Inserts one colon after the first two digits, first padding a five-digit value with a
     * leading zero: 85500 becomes 085500 and then 08:5500. Values with fewer than five digits come
     * back as plain text.
     */
    public static String timeToString(int time) {
        String str = String.valueOf(time);  // ("85500")
        StringBuilder sb = new StringBuilder(str);
        if (str.length() == 6) {   // 已经够六位，7或者8字符串不处理。
            sb.insert(2, ':');
        } else if (str.length() == 5) { // 5个字符串 补位0
            sb.insert(0, '0');
            sb.insert(2, ':');
        }
        return sb.toString();


    }

    /**
     * java 秒 转 时间
     *
     * @param secondTotal
     * @return
     */
    public static String secToTime(int secondTotal) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative totals give 00:00.
        if (secondTotal <= 0)
            return "00:00";
        else {
            minute = secondTotal / 60;
            // Under an hour the result is mm:ss; for example, 125 gives minute 2 and second 5,
            // shown as 02:05.
            if (minute < 60) {
                second = secondTotal % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Totals of 100 hours (360,000 seconds) or more are capped at this value.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // This equals secondTotal % 60; for example, 3725 gives hour 1, minute 2 and
                // second 5, shown as 01:02:05.
                second = secondTotal - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0–9 to two digits; negatives and values of 10 or more are returned unchanged, so -3
     * stays -3 and 123 stays 123.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 得到几个月前的时间
     *
     * @param day
     * @param formatString
     * @return
     */
    public static String getLastMonthDate(int day, String formatString) {
        // The argument is subtracted as months from now, and a negative value moves forward.
        // Calendar clamps the day, so one month back from the 31st lands on the 30th when that
        // month has 30 days.
        DateFormat format = new SimpleDateFormat(formatString);
        Calendar cdNow = Calendar.getInstance();
        cdNow.add(Calendar.MONTH, day * -1);
        Date d = cdNow.getTime();
        return format.format(d);
    }

    /**
     * 传入日期计算日期变化天数后的日期
     *
     * @param days
     * @param dateString
     * @param dateFormat
     * @return
     */
    public static String getSpecifyDate(int days, String dateString, String dateFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Calendar ca = Calendar.getInstance();
            // The parsed time of day is kept. Adding days rolls over month and year ends, and the
            // result uses the input's pattern; any failure is logged and yields an empty string.
            ca.setTime(formatter.parse(dateString));
            ca.add(Calendar.DATE, days);
            Date specifyDate = ca.getTime();

            return formatter.format(specifyDate);
        } catch (Exception e) {
            QlgLog.e("getSpecifyDate()", "" + e.toString());
            return "";
        }
    }

    public static String convert_month(int yearmonth) {
        String datestr = String.valueOf(yearmonth);
        // Takes the fifth and sixth digits of a yyyyMM integer. A value ending in 03 gives 3月, a
        // pair outside 01–12 gives an empty string, and fewer than six digits makes substring
        // throw.
        String month = datestr.substring(4, 6);
        if (month.equals("01")) {
            return "1月";
        } else if (month.equals("02")) {
            return "2月";
        } else if (month.equals("03")) {
            return "3月";
        } else if (month.equals("04")) {
            return "4月";
        } else if (month.equals("05")) {
            return "5月";
        } else if (month.equals("06")) {
            return "6月";
        } else if (month.equals("07")) {
            return "7月";
        } else if (month.equals("08")) {
            return "8月";
        } else if (month.equals("09")) {
            return "9月";
        } else if (month.equals("10")) {
            return "10月";
        } else if (month.equals("11")) {
            return "11月";
        } else if (month.equals("12")) {
            return "12月";
        }
        return "";
    }

    public static String convert_year_month(int yearmonth) {
        String datestr = String.valueOf(yearmonth);
        // Prefixes the first four digits and 年, then maps the month digits exactly as
        // convert_month does.
        String s1 = datestr.substring(0, 4) + "年";
        String month = datestr.substring(4, 6);
        if (month.equals("01")) {
            return s1 + "1月";
        } else if (month.equals("02")) {
            return s1 + "2月";
        } else if (month.equals("03")) {
            return s1 + "3月";
        } else if (month.equals("04")) {
            return s1 + "4月";
        } else if (month.equals("05")) {
            return s1 + "5月";
        } else if (month.equals("06")) {
            return s1 + "6月";
        } else if (month.equals("07")) {
            return s1 + "7月";
        } else if (month.equals("08")) {
            return s1 + "8月";
        } else if (month.equals("09")) {
            return s1 + "9月";
        } else if (month.equals("10")) {
            return s1 + "10月";
        } else if (month.equals("11")) {
            return s1 + "11月";
        } else if (month.equals("12")) {
            return s1 + "12月";
        }
        return "";
    }


    /**
     * 将 HHmmss 格式的时间转换为秒数
     *
     * @return long
     */
    public static long getCurrentLongTime(int time) {
        // Splits an HHmmss integer by decimal place: 93015 gives hour 9, remainder 3015, minute 30
        // and second 15, so 9*3600 + 30*60 + 15 = 34215.
        int hour = time / 10000;   // 小时
        int minute = time % 10000;  // 分钟加秒钟数
        int min = minute / 100;    // 分钟
        int second = minute % 100;  //秒
        return hour * 3600L + min * 60L + second;
    }


    /**
     * 将 HHmmss 格式的时间转化为 12:17:34 格式
     */

    public static String convertCurrentTime(int time, boolean isShowSecond) {
        String date = String.valueOf(time);
        // Text made from an int is never empty; values with fewer than five characters are
        // returned unchanged.
        if (TextUtils.isEmpty(date) || date.length() < 5) {
            return date;
        }
        // A five-digit time lacks its leading hour zero: 93015 becomes 093015, then 09:30, or
        // 09:30:15 with seconds.
        if (date.length() == 5) {
            date = '0' + date;
        }
        String time_hour = date.substring(0, 2);
        String time_min = date.substring(2, 4);
        String time_second = "";
        if (isShowSecond) {
            time_second = date.substring(4, 6);
        }
        StringBuilder format_date = new StringBuilder();
        format_date.append(time_hour).append(":").append(time_min);
        if (isShowSecond) {
            format_date.append(":").append(time_second);
        }
        return format_date.toString();
    }


    /**
     * 转换格式 ，不带年 例如，如果输入是 20161010  输出 10/10
     *
     * @param date
     * @return
     */
    private static String convertCurrentDate(String date) {
        // Any length other than eight gives an empty string; otherwise a slash goes between the
        // month and day of the last four characters.
        if (TextUtils.isEmpty(date) || date.length() != 8) {
            return "";
        }
        String month_day = date.substring(4);   // 取剩余的字符  1010
        StringBuilder sb = new StringBuilder(month_day);
        sb.insert(2, '/');
        return sb.toString(); // 10/10
    }

    /**
     * 转换为 指定分割符 格式 ，不带年 例如，如果输入是 20161010  输出 10/10
     *
     * @param date
     * @return
     */
    public static String convertCurrentDate(String date, char segmentation) {
        // Same as the slash form, but with the caller's separator.
        if (TextUtils.isEmpty(date) || date.length() != 8) {
            return "";
        }
        String month_day = date.substring(4);   // 取剩余的字符  1010
        StringBuilder sb = new StringBuilder(month_day);
        sb.insert(2, segmentation);
        return sb.toString(); // 10/10
    }

    /**
     * Delegates to the private slash form, so an int with other than eight digits gives an empty
     * string.
     */
    public static String convertCurrentDate(int date) {
        return convertCurrentDate(String.valueOf(date));
    }

    /**
     * Formats the first day of the given year and month with pattern.
     */
    public static String getSupportBeginDayofMonth(int year, int month, String pattern) {
        // 格式化日期
        DateFormat format = new SimpleDateFormat(pattern);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        // month goes straight into Calendar.MONTH, which counts from 0, so 0 means January and 12
        // rolls into January of the next year. Only date fields are set, so the current time of
        // day is kept.
        lastDate.set(Calendar.MONTH, month);
        lastDate.set(Calendar.DATE, 1);
        return format.format(lastDate.getTime());
    }

    /**
     * 获取支持的 结束日期,
     *   1. 如果是当前年月或之后，返回当前日期
     *   2. 其他年月，返回该月最后一天 23:59:59
     */
    public static String getSupportEndDayofMonth(int year, int month, String pattern) {
        // 格式化日期
        DateFormat format = new SimpleDateFormat(pattern);
        // 时间类
        Calendar CalendarDate = Calendar.getInstance();
        int currentYear = CalendarDate.get(Calendar.YEAR);
        // The +1 makes currentMonth one-based, so month is compared here as a one-based month.
        int currentMonth = CalendarDate.get(Calendar.MONTH) + 1;
        if (year > currentYear || (year == currentYear && month >= currentMonth)) {  // 当前年月或之后，不改变日期
            return format.format(CalendarDate.getTime());
        }
        // 其他年月
        CalendarDate.set(Calendar.YEAR, year);
        // Putting the one-based month into the zero-based MONTH field selects the following month.
        // From its first day, one day back lands on the last day of the requested month: for 3 the
        // field selects April, giving the last day of March, and 12 rolls into January, giving the
        // last day of December.
        CalendarDate.set(Calendar.MONTH, month);
        CalendarDate.set(Calendar.DAY_OF_MONTH, 1); // 日期设为月初一日
        CalendarDate.set(Calendar.HOUR_OF_DAY, 23);
        CalendarDate.set(Calendar.MINUTE, 59);
        CalendarDate.set(Calendar.SECOND, 59);
        // 减少一天日期
        CalendarDate.add(Calendar.DATE, -1);

        return format.format(CalendarDate.getTime());
    }


    /**
     * 获取当前日期的前一天
     *
     * @return
     */
    public static String getLastDayOfCurrentDay(String pattern) {
        // 格式化日期
        DateFormat format = new SimpleDateFormat(pattern);
        // 时间类
        Calendar CalendarDate = Calendar.getInstance();

        // Now minus one day, keeping the current time of day, so pattern may include time fields.
        CalendarDate.add(Calendar.DATE, -1);

        return format.format(CalendarDate.getTime());
    }


    /**
     * 获取传入年月的上月和下月，如果超过当前月，则给出toast提示并返回当前日期
     *
     * @param context
     * @param year
     * @param month
     * @param pattern
     * @param code    -1  小于月份，+1   大于月份
     * @return
     */
    public static String getLastOrNextMonth(Context context, int year, int month, String pattern, int code) {
        DateFormat format = new SimpleDateFormat(pattern);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        // month is used as the zero-based Calendar month. The day is set to 1 before shifting, so
        // adding code months never clamps at a month end, and code may be any count.
        lastDate.set(Calendar.MONTH, month);
        lastDate.set(Calendar.DATE, 1);
        lastDate.add(Calendar.MONTH, code);

        int curr_year = lastDate.get(Calendar.YEAR);
        // The +1 makes the month one-based, matching month_date below.
        int curr_month = lastDate.get(Calendar.MONTH) + 1;

        Calendar CalendarDate = Calendar.getInstance();
        int year_date = CalendarDate.get(Calendar.YEAR);
        int month_date = CalendarDate.get(Calendar.MONTH) + 1;

        // A shifted month up to and including the current month is accepted; a later one shows a
        // toast and returns the current date and time instead.
        if (curr_year < year_date || (curr_year == year_date && curr_month <= month_date)) {
            return format.format(lastDate.getTime());
        } else {
            ToastUtil.showShortInfo(context, "不能大于当前月份");
            return format.format(CalendarDate.getTime());
        }
    }

    /**
     * 获取传入日期的前一天或者下一天，如果超过当前日期，则给出toast提示 不能大于当前日期
     *
     * @param context
     * @param year
     * @param month
     * @param day
     * @param pattern
     * @param code    -1  小于日期，+1   大于日期
     * @return
     */
    public static String getLastOrNextDay(Context context, int year, int month, int day, String pattern, int code) {

        DateFormat format = new SimpleDateFormat(pattern);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        // month is the zero-based Calendar month. Calendar is lenient, so adding code days
        // normalises through month and year ends.
        lastDate.set(Calendar.MONTH, month);
        lastDate.set(Calendar.DATE, day);
        lastDate.add(Calendar.DATE, code);

        int curr_year = lastDate.get(Calendar.YEAR);
        int curr_month = lastDate.get(Calendar.MONTH) + 1;
        int curr_day = lastDate.get(Calendar.DATE);

        Calendar CalendarDate = Calendar.getInstance();
        int year_date = CalendarDate.get(Calendar.YEAR);
        int month_date = CalendarDate.get(Calendar.MONTH) + 1;
        int data_date = CalendarDate.get(Calendar.DATE);

        // Compares year, then month, then day. The current day itself is allowed; anything later
        // shows a toast and returns now, formatted with pattern.
        if (curr_year < year_date || (curr_year == year_date && curr_month < month_date) || (curr_year == year_date && curr_month == month_date && curr_day <= data_date)) {
            return format.format(lastDate.getTime());
        } else {
            ToastUtil.showShortInfo(context, "不能大于当前日期");
            return format.format(CalendarDate.getTime());
        }
    }

    /**
     * 按照偏移量获取当前时间
     *
     * @param yearsOffeset
     * @param monthOffset
     * @param dayOffset
     * @return
     */
    public static String getNewDateByChange(int yearsOffeset, int monthOffset, int dayOffset) {
        // The result is yyyyMMdd in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Year, month and day offsets are added in that order, and Calendar clamps at month ends
        // after each step, so a different order can give a different date.
        calendar.add(Calendar.YEAR, yearsOffeset);
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);

        return sdf.format(calendar.getTime());

    }

    /**
     * 检查当前时间（上海时区）是否处于 9:00-9:15 或 16:01-16:08 之间
     *
     * @return
     */
    public static boolean getCurrentTimeMiss() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        // Formatting in Asia/Shanghai reads the clock there, whatever the device's zone.
        sdf1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        Date date = new Date();

        try {
            // Parsing back and formatting again with the same formatter and zone gives the same
            // HH:mm:ss fields. On a ParseException the untouched current date is formatted
            // instead.
            date = sdf1.parse(sdf1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String mintime = sdf1.format(date);
        String timecode[] = mintime.split(":");

        // The pattern always yields three parts; seconds are not used.
        if (timecode.length == 3) {

            // For example, 16:00:30 has minute 0 and 16:08:00 has minute 8, so both give false,
            // while 09:14:59 gives true.
            int hour = Integer.parseInt(timecode[0], 10);
            int min = Integer.parseInt(timecode[1], 10);

            // 9:00-9:14 或 16:01-16:07 返回 true
            if ((hour == 9 && min >= 0 && min < 15) || (hour == 16 && min > 0 && min < 8)) {
                return true;
            } else {
                return false;
            }

        }

        return false;
    }

    /**
     * 两个时间比较
     *
     * @param DATE1
     * @param DATE2
     * @return
     */

    public static int compare_date(String DATE1, String DATE2, String pattern) {

        // Returns 1, -1 or 0 as DATE1 is after, before or equal to DATE2. A parse failure is
        // printed and also yields 0, so 0 does not prove equality.
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * 时间相减得到天数
     *
     * @param beginDateStr
     * @param endDateStr
     * @return long
     */
    public static long dateDiff(String beginDateStr, String endDateStr, String pattern) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        java.util.Date beginDate;
        java.util.Date endDate;

        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);

            // Division truncates toward zero: 36 hours gives 1, 10 hours gives 0, and 30 hours
            // backwards gives -1.
            day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);

            // 得到两个日期相差的小时数
            long hour = (endDate.getTime() - beginDate.getTime()) % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);

            // 得到两个日期相差的分钟数
            long min = ((endDate.getTime() - beginDate.getTime()) % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000);

            // 得到两个日期相差的秒数
            long sec = ((endDate.getTime() - beginDate.getTime()) % (24 * 60 * 60 * 1000) % (60 * 60 * 1000)) % (60 * 1000) / 1000;
            // The hour, minute and second breakdown only feeds this console line.
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Any gap under a day, including an end up to a day before the begin, returns 1. Larger
        // negative gaps and parse failures return 0.
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        } else {

            return 0;
        }
    }
}
