/*
 * Formats, parses and shifts dates and clock times held as pattern strings, yyyyMMdd-style ints,
 * HHmmss ints or a bit-packed int date-time. Each method that parses or formats creates its own
 * SimpleDateFormat, so no formatter is shared between calls; the pattern constants below feed
 * those formatters. Day counting parses both dates in UTC and divides the millisecond gap by one
 * day, and getSurplus turns that count against today into an expiry label. Parse failures are
 * caught and turned into an empty string, 0, null or the original input, depending on the method.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Patterns handed to SimpleDateFormat; the compact yyyyMMdd form is the default for
     * current-date strings and is the only form daysBetween accepts.
     */
    public final static String YMD = "yyyyMMdd";
    public final static String YMDHM = "yyyyMMddHHmm";
    public final static String YMDHMS = "yyyyMMddHHmmss";
    public final static String ymd = "yyyy/MM/dd";
 
    public final static String ymd_HM = "yyyy/MM/dd HH:mm";
    public final static String ymd_HMS = "yyyy/MM/dd HH:mm:ss";
    public final static String Y_M_D = "yyyy-MM-dd";

    public final static String Y_M_D_HM = "yyyy-MM-dd HH:mm";
    public final static String Y_M_D_HMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns smdate minus bdate in whole days, so the result is positive when smdate is later;
     * any parse failure is swallowed and yields 0, the same value as two equal dates.
     */
    public static int daysBetween(String smdate, String bdate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(YMD);
            // Parsing both dates in UTC keeps every parsed midnight an exact multiple of a day
            // apart, so a daylight-saving shift cannot change the count.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Example: "20160110" and "20160101" differ by 777600000 ms, which divides to 9;
            // division truncates toward zero.
            long between_days = (time1 - time2) / (1000 * 3600 * 24);

            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
        }
        return 0;
    }

    public static int daysBetweenCurDate(String smdate) {

        // The local calendar date is taken as a yyyyMMdd string so it can be parsed the same way
        // as smdate.
        String curDate = DateUtils.getCurDate();
        return daysBetween(smdate, curDate);

    }

    /**
     * 计算剩余天数并格式化
     * 
     * @param expireDate
     */
    public static StockItemData getSurplus(Context context, int expireDate, int sQlbsColor) {
        // expireDate is a yyyyMMdd int; bet is days from today until it, so a past date is
        // negative, today through six days ahead gets the near-expiry label and seven or more
        // shows the count, e.g. "10天".
        int bet = daysBetweenCurDate(String.valueOf(expireDate));

        StockItemData sid = new StockItemData();
        if (bet < 0) {
            sid.stockItem = "已到期";
        } else if (bet >= 0 && bet < 7) {
            sid.stockItem = "快到期";
        } else {
            sid.stockItem = bet + "天";
        }

        // The colour id is copied through unchanged; it does not depend on the day count.
        sid.colorId = sQlbsColor;
        return sid;

    }

    /**
     * Formats the current instant in the device's default time zone.
     */
    public static String getCurDate(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(System.currentTimeMillis());

        return formatter.format(curDate);
    }

    public static String getCurDate() {
        return getCurDate(YMD);
    }

    /**
     * 当前的utc日期
     */
    public static String getCurDateUTC(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // Same as getCurDate except the clock is read in UTC, so near midnight the date can differ
        // from the local one.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date curDate = new Date(System.currentTimeMillis());

        return formatter.format(curDate);
    }

    public static String getCurDateUTC() {
        return getCurDateUTC(YMD);
    }

    public static String getCurTime() {
        // HHmmss in local time, e.g. "093015".
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        Date curDate = new Date(System.currentTimeMillis());

        return formatter.format(curDate);
    }

    public static String getCurTimeUTC() {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date curDate = new Date(System.currentTimeMillis());

        return formatter.format(curDate);
    }

    /**
     * Reparses date from inputformat and rewrites it in outputformat, e.g. ("yyyyMMdd",
     * "yyyy-MM-dd", "20160101") gives "2016-01-01".
     */
    public static String convertorDate(String inputformat, String outputformat, String date) {
        String outDateStr = "";
        try {
            SimpleDateFormat inputformatter = new SimpleDateFormat(inputformat);
            SimpleDateFormat outputformatter = new SimpleDateFormat(outputformat);

            Date d = inputformatter.parse(date);
            outDateStr = outputformatter.format(d);
        } catch (Throwable t) {
            t.printStackTrace();

            // On any failure the same conversion is tried again through convertorDates, which
            // returns "" instead of throwing when parsing fails.
            outDateStr = convertorDates(date, inputformat, outputformat);
        }

        // An empty result hands back the input string untouched, so callers always get some text.
        return TextUtils.isEmpty(outDateStr) ? date : outDateStr;
    }

    public static String convertorDates(String date, String inputFormat, String outputFormat) {

        SimpleDateFormat df = new SimpleDateFormat(inputFormat);

        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat simple = new SimpleDateFormat(outputFormat);

        return d == null ? "" : simple.format(d);
    }

    /**
     * Returns a Calendar set to the parsed time, or null when the text does not match format.
     */
    public static Calendar convertorCalendar(String currentTime, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);

        Date d;
        Calendar current = null;
        try {
            d = df.parse(currentTime);
            current = Calendar.getInstance();
            current.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return current;

    }

    /**
     * Values of up to eight digits are treated as plain yyyyMMdd dates; longer ones are a
     * bit-packed date-time.
     */
    public static String convertoKLinetime(int time) {
        int year;
        String ab = String.valueOf(time);

        if (ab.length() <= 8) {
            return convertorDate(YMD, Y_M_D, String.valueOf(time));
        }

        // 位压缩的时间：年、月、日、时、分
        year = time >>> 20;
        // Bit layout read by the shifts: year in bits 31–20, month 19–16, day 15–11, hour 10–6,
        // minute 5–0. Example: 2016<<20 | 1<<16 | 1<<11 | 9<<6 | 30 = 2113997406 prints "2016-1-1
        // 09:30"; month and day are not padded.
        int m = time << 12 >>> 28;
        int d = time << 16 >>> 27;
        int h = time << 21 >>> 27;
        int mi = time << 26 >>> 26;

        return year + "-" + m + "-" + d + "  " + unitFormat(h) + ":" + unitFormat(mi);
    }

    /**
     * Puts a colon after the hour of an HHmmss int, padding a five-digit morning time first:
     * 143015 gives "14:3015" and 93015 gives "09:3015"; other lengths come back as plain digits.
     */
    public static String timeToString(int time) {

        String timeTemp = String.valueOf(time);
        StringBuilder sb = new StringBuilder(timeTemp);
        if (timeTemp.length() == 6) {
            sb.insert(2, ':');
        } else if (timeTemp.length() == 5) {
            sb.insert(0, '0');
            sb.insert(2, ':');
        }
        return sb.toString();
    }

    public static String hhmmssTohhmm(String hhmmss) {
        if(TextUtils.isEmpty(hhmmss)){
            return "";
        }
        try {
            String time = timeToString(Integer.parseInt(hhmmss));
            // Keeping the first five characters leaves "HH:mm"; input shorter than five digits,
            // e.g. "930", makes substring throw and returns "".
            return time.substring(0, 5);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 秒转换成时间
     */
    public static String secToTime(int timedata) {
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Seconds become mm:ss under an hour and HH:mm:ss otherwise: 125 gives "02:05", 3725 gives
        // "01:02:05"; zero or negative gives "00:00".
        if (timedata <= 0) {
            return "00:00";
        } else {
            minute = timedata / 60;
            if (minute < 60) {
                second = timedata % 60;
                return unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 100 hours (360000 s) on, the text is capped at "99:59:59" so the hour field
                // stays two digits.
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = timedata - hour * 3600 - minute * 60;
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }

    }

    /**
     * Pads 0–9 with a leading zero; negative numbers and numbers of 10 or more are returned as
     * plain digits.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static String getLastMonthDate(int lastMonth, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar lastDate = Calendar.getInstance();
        // Steps back from today by lastMonth months; Calendar clamps the day, so 31 March minus
        // one month gives the last day of February.
        lastDate.add(Calendar.MONTH, -1 * lastMonth);
        String threeMonthAgo = sdf.format(lastDate.getTime());
        return threeMonthAgo;
    }

    // 获取指定日期前几个月的日期
    public static String getLastMonthDatenew(int month, String format, String date) {
        // Same month step as getLastMonthDate but starting from date parsed with format; an
        // unparsable date returns "".
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar lastDate = Calendar.getInstance();
        Date dd = null;
        try {
            dd = sdf.parse(date);
            lastDate.setTime(dd);// 设置开始时间

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        lastDate.add(Calendar.MONTH, -1 * month);
        String threeMonthAgo = sdf.format(lastDate.getTime());
        return threeMonthAgo;
    }

    /**
     * @param newdate    日期
     * @param dateFormat 日期格式
     * @param i          在此基础上加几天
     */
    public static String getSpecifyDate(int i, String newdate, String dateFormat) {
        // Adds i days (negative subtracts) with month and year rollover, e.g. 2 days after
        // "2016-02-28" is "2016-03-01"; a parse failure is logged and returns "".
        String s1 = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    dateFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(newdate));
            calendar.add(Calendar.DAY_OF_MONTH, i);
            s1 = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            QlgLog.e("getSpecifyDate()", e.toString());
        }
        return s1;
    }

    public static String getOldDate(int distanceDay, String date) {
        String oldDate = "";
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");

        Date beginDate = new Date();
        Calendar date2 = Calendar.getInstance();
        try {
            // date must be yyyy-MM-dd; if it fails to parse, beginDate keeps its default of now
            // and the shift starts from today.
            beginDate = dft.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date2.setTime(beginDate);
        // Setting DATE past the month's end relies on the lenient Calendar rolling over, so
        // ("2016-01-30", 5) gives "2016-02-04".
        date2.set(Calendar.DATE, date2.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting and reparsing drops the time of day before the final format.
            endDate = dft.parse(dft.format(date2.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        oldDate = dft.format(endDate);

        return oldDate;
    }

    public static String convert_month(int d) {

        // Reads characters 4–5 of a yyyyMMdd or yyyyMM int as the month, e.g. 20160315 gives "3月";
        // a value outside 01–12 gives "", and fewer than six digits makes substring throw.
        String month = String.valueOf(d).substring(4, 6);
        if (month.equals("01")) {
            return "1月";
        }
        if (month.equals("02")) {
            return "2月";
        }

        if (month.equals("03")) {
            return "3月";
        }

        if (month.equals("04")) {
            return "4月";
        }
        if (month.equals("05")) {
            return "5月";
        }
        if (month.equals("06")) {
            return "6月";
        }
        if (month.equals("07")) {
            return "7月";
        }
        if (month.equals("08")) {
            return "8月";
        }
        if (month.equals("09")) {
            return "9月";
        }
        if (month.equals("10")) {
            return "10月";
        }
        if (month.equals("11")) {
            return "11月";
        }
        if (month.equals("12")) {
            return "12月";
        }
        return "";
    }

    public static String convert_year_month(int d) {
        // Builds "<year>年<month>月" from the first six digits, e.g. 201603 gives "2016年3月"; an
        // unknown month returns "" without the year.
        String s = String.valueOf(d);
        String year = s.substring(0, 4) + "年";
        String month = s.substring(4, 6);
        if (month.equals("01")) {
            return year + "1月";
        }
        if (month.equals("02")) {
            return year + "2月";
        }

        if (month.equals("03")) {
            return year + "3月";
        }

        if (month.equals("04")) {
            return year + "4月";
        }
        if (month.equals("05")) {
            return year + "5月";
        }
        if (month.equals("06")) {
            return year + "6月";
        }
        if (month.equals("07")) {
            return year + "7月";
        }
        if (month.equals("08")) {
            return year + "8月";
        }
        if (month.equals("09")) {
            return year + "9月";
        }
        if (month.equals("10")) {
            return year + "10月";
        }
        if (month.equals("11")) {
            return year + "11月";
        }
        if (month.equals("12")) {
            return year + "12月";
        }
        return "";
    }

    public static long getCurrentLongTime(int time) {
        // Splits an HHmmss int into seconds since midnight: 93015 is 9*3600 + 30*60 + 15 = 34215.
        int hour = time / 10000;
        int min = (time % 10000) / 100;
        int sec = (time % 10000) % 100;
        return hour * 60 * 60 + min * 60 + sec;
    }

    public static String convertCurrentTime(int time, boolean secends) {
        String str = String.valueOf(time);
        // Fewer than five digits are returned as the raw number; five digits get a leading zero,
        // so 93015 with seconds gives "09:30:15" and without gives "09:30".
        if (TextUtils.isEmpty(str) || str.length() < 5) {
            return str;
        }
        if (str.length() == 5) {
            str = "0" + str;
        }
        String hh = str.substring(0, 2);
        String mm = str.substring(2, 4);
        String ss = "";
        if (secends) {
            ss = str.substring(4, 6);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hh).append(":").append(mm);
        if (secends) {
            sb.append(":").append(ss);
        }
        return sb.toString();
    }

    /**
     * 将20160101转换成 <br>
     * 01/01
     * 
     * @param day
     */
    public static String convertCurrentDate(int day) {
        return convertCurrentDate(String.valueOf(day));
    }

    /**
     * 同上
     * 
     * @param day
     */
    private static String convertCurrentDate(String day) {
        // Only an eight-digit yyyyMMdd string is accepted; the MMdd part gets a slash, so
        // "20160101" gives "01/01".
        if (TextUtils.isEmpty(day) || day.length() != 8) {
            return "";
        }
        String mmdd = day.substring(4);
        StringBuilder sb = new StringBuilder(mmdd);
        sb.insert(2, '/');
        return sb.toString();
    }

    /**
     * 将20160101转换成 <br>
     * 01'split'01
     * 
     * @param day
     */
    public static String convertCurrentDate(String day, char split) {

        // Same as the slash form but with the caller's separator, e.g. '-' gives "01-01".
        if (TextUtils.isEmpty(day) || day.length() != 8) {
            return "";
        }
        String mmdd = day.substring(4);
        StringBuilder sb = new StringBuilder(mmdd);
        sb.insert(2, split);
        return sb.toString();
    }

    /**
     * Joins the packed month/day text and hour:minute text with a space; for values of eight
     * digits or fewer both parts are empty and the result is a single space.
     */
    public static String convertHqTime(int hqtime) {

        String time = "";
        String data = getDate(hqtime);
        String stime = getTime(hqtime);
        data = TextUtils.isEmpty(data) ? "" : data;
        stime = TextUtils.isEmpty(stime) ? "" : stime;
        time = data + " " + stime;

        return time;
    }

    public static String getDate(int hqtime) {

        // Only values above eight digits are treated as bit-packed; month and day use the same
        // bits as convertoKLinetime.
        if (hqtime > 99999999) {

            int m = hqtime << 12 >>> 28;
            int d = hqtime << 16 >>> 27;

            return m + "月" + d + "日";
        }
        return "";
    }

    private static String getTime(int hqtime) {
        if (hqtime > 99999999) {
            // Hour and minute are not zero-padded here, so 9:05 prints as "9:5".
            int h = hqtime << 21 >>> 27;
            int mi = hqtime << 26 >>> 26;

            return h + ":" + mi;
        }
        return "";
    }

}
