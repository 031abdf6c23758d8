/*
 * Turns raw integer market values into short display strings and offers helpers for click
 * debouncing, phone checks, version comparison and quiet closing. Long-based entry points choose a
 * divisor and unit style by market type and go through limitStringWidth(long, int, boolean), which
 * returns "--" for zero or failure. Otherwise it calls a string formatter that divides with
 * getTruthValue, counts integer digits, scales by a power of ten in getLimitValue3 and trims with
 * delEndZero then delEndPoint. lastClickTime is the only shared state.
 */
package com.gallenor.base.utils;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述:通用工具
 */
public class CommonUtils {
    //防止重复点击的时间控制
    private static long lastClickTime;
    /**
     * Returned for a zero value, a zero divisor or any formatting failure.
     */
    private final static String REPLACE = "--";

    /**
     * 限制字符串长度，用于中文模式
     *
     * @param sValue 数值
     * @param divide 除权系数
     * @param scale  保留几位小数
     */
    public static String limitStringWidth(String sValue, int divide, int scale) {
        StringBuilder sb = new StringBuilder();
        String truthValue = getTruthValue(sValue, divide, scale);

        int intLength;
        // The integer part is read up to the point, so scale must be positive; a leading minus is
        // dropped so only digits are counted.
        int index = truthValue.indexOf(".");
        String sub = truthValue.substring(0, index);
        if (sub.contains("-")) {
            sub = sub.substring(1, index);
        }
        // Five to eight integer digits use 万 (÷10^4), nine to twelve use 亿 (÷10^8), thirteen or
        // more use 万亿 (÷10^12). Example: "123456789", divide 1, scale 2 gives "123456789.00", nine
        // digits, getLimitValue3 returns "1.23", result "1.23亿".
        intLength = sub.length();
        // 取万  10000~1亿

        if (intLength > 4 && intLength < 9) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 4)));
            sb.append(truthValue);
            sb.append("万");
        }
        // 取亿  1亿~1万亿
        else if (intLength >= 9 && intLength < 13) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 8)));
            sb.append(truthValue);
            sb.append("亿");
        } else if (intLength < 13) {
            // Reached only with four or fewer integer digits.
            return delEndPoint(delEndZero(truthValue));
        } else {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 12)));
            sb.append(truthValue);
            sb.append("万亿");
        }
        return sb.toString();
    }


    /**
     * 限制字符串长度，用于中文模式
     *
     * @param sValue 数值
     * @param divide 除权系数
     */
    public static String limitStringWidth(String sValue, int divide) {
        StringBuilder sb = new StringBuilder();
        String truthValue = getTruthValue(sValue, divide, 2);
        int index = truthValue.indexOf(".");
        int intLength;
        String sub = truthValue.substring(0, index);
        if (sub.contains("-")) {
            sub = sub.substring(1, index);
        }
        intLength = sub.length();
        // 取万  10000~1亿
        if (intLength > 4 && intLength < 9) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 4)));
            sb.append(truthValue);
            sb.append("万");
        }
        // 取亿  1亿~1万亿
        else if (intLength >= 9 && intLength < 13) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 8)));
            sb.append(truthValue);
            sb.append("亿");
        } else if (intLength < 13) {
            // Small values are divided again with scale 0, so 12345 with divide 10 gives 1234.5,
            // rounded to "1235".
            return getTruthValue(sValue, divide, 0);
        } else {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 12)));
            sb.append(truthValue);
            sb.append("万亿");
        }
        return sb.toString();
    }

    /**
     * 以K、M、B为单位显示
     *
     * @param sValue 数值
     * @param devide 除权系数
     */
    private static String limitStringWidthKBM(String sValue, int devide) {
        StringBuilder sb = new StringBuilder();
        String truthValue = getTruthValue(sValue, devide, 2);
        int index = truthValue.indexOf(".");
        int intLength;
        String sub = truthValue.substring(0, index);
        if (sub.contains("-")) {
            sub = sub.substring(1, index);
        }
        // Five or six digits use K (÷10^3), seven to nine use M (÷10^6), ten or more use B
        // (÷10^9); a four-digit value stays whole. Example: 56789, divide 1, becomes 56.789,
        // rounded to "56.79K".
        intLength = sub.length();
        // 取千
        if (intLength > 4 && intLength < 7) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 3)));
            sb.append(truthValue);
            sb.append("K");
        }
        // 取百万
        else if (intLength >= 7 && intLength < 10) {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 6)));
            sb.append(truthValue);
            sb.append("M");
        } else if (intLength < 10) {
            return getTruthValue(sValue, devide, 0);
        } else {
            truthValue = delEndPoint(delEndZero(getLimitValue3(truthValue, 9)));
            sb.append(truthValue);
            sb.append("B");
        }
        return sb.toString();
    }

    /**
     * 限制字符串长度，以K、M、B显示 带‘--’
     *
     * @param value   数值
     * @param divided 除权系数
     */
    public static String limitStringWidthShowKBM(long value, int divided) {
        return limitStringWidth(value, divided, true);
    }

    /**
     * 限制字符串长度，用于中文模式 带‘--’
     *
     * @param value    数值
     * @param divided  除权系数
     * @param isShowKB 是否显示K B M
     */
    public static String limitStringWidth(long value, int divided, boolean isShowKB) {
        // Zero short-circuits to "--"; any exception, such as the ArithmeticException from a zero
        // divisor, also yields "--".
        try {
            if (value == 0) {
                return REPLACE;
            }
            String strAmount;
            if (isShowKB) {
                strAmount = limitStringWidthKBM(String.valueOf(value), divided);
            } else {
                strAmount = limitStringWidth(String.valueOf(value), divided);
            }
            return strAmount;
        } catch (Exception e) {
            return REPLACE;
        }
    }

    /**
     * 金额的格式化
     *
     * @param value      数据值
     * @param divided    除权系数
     * @param marketType 市场ID
     */
    public static String limitAmountWidth(long value, int divided, int marketType) {
        boolean isShowKB = false;
        // Market types 3 and 21 switch to K/M/B; every other type uses Chinese units.
        if (marketType == 3 || marketType == 21) {
            isShowKB = true;
        }
        return limitStringWidth(value, divided, isShowKB);
    }

    /**
     * 限制字符串长度，用于中文模式 带‘--’
     *
     * @param value      数值
     * @param divided    除权系数
     * @param marketType 市场类型
     */
    public static String limitStringWidth(long value, int divided, int marketType) {
        // Checked before isHkUsStock, so a zero divisor yields "--" even for markets that would
        // replace it.
        if (divided == 0) {
            return REPLACE;
        }
        boolean isHkUsStock = isHkUsStock(marketType);
        // 港股和美股的除权系数取1
        int i = 0;
        if (isHkUsStock) {
            i = 1;
        } else {
            i = divided;
        }
        // Only market 3 uses K/M/B; market 16 keeps divisor 1 but Chinese units.
        boolean isShowKMB = isShowKMB(marketType);
        return limitStringWidth(value, i, isShowKMB);

    }

    /***
     * 数值除以除权系数并保留小数
     *
     * @param str    数值
     * @param devide 除权系数
     * @param scale  保留几位小数
     */
    private static String getTruthValue(String str, int devide, int scale) {
        // Throws NumberFormatException for non-numeric text and ArithmeticException when devide is
        // 0; HALF_UP turns 1.005 at scale 2 into 1.01.
        BigDecimal value = new BigDecimal(str);
        BigDecimal sDevide = new BigDecimal(devide);
        BigDecimal shuz = value.divide(sDevide, scale, RoundingMode.HALF_UP);
        return shuz.toString();
    }

    /***
     * 获取限定位数值
     *
     * @param limitNum 1w-4；1亿-8
     */
    private static String getLimitValue(String value, int limitNum) {

        BigDecimal value1 = new BigDecimal(value);
        BigDecimal value2 = new BigDecimal(Math.pow(10, limitNum));
        // Rounds to a whole number first and keeps it only if it has exactly four characters,
        // otherwise redoes it with two decimals. With limitNum 4, 12345678 gives "1235"; 123456
        // gives "12", then "12.35".
        String shuz = value1.divide(value2, 0, RoundingMode.HALF_UP).toString();
        return shuz.length() == 4 ? shuz : value1.divide(value2, 2, RoundingMode.HALF_UP).toString();
    }

    /***
     * 获取限定位数值  四舍五入
     *
     * @param limitNum 1w-4；1亿-8
     */
    private static String getLimitValue2(String value, int limitNum) {

        BigDecimal value1 = new BigDecimal(value);
        BigDecimal value2 = new BigDecimal(Math.pow(10, limitNum));
        String shuz = value1.divide(value2, 2, RoundingMode.HALF_UP).toString();
        // After two-decimal rounding, the text is cut, not rounded, to five characters, or four
        // when the point would end it. With limitNum 4, 12345678 gives "1234.57" then "1234";
        // 1234567 gives "123.46" then "123.4".
        if (shuz.contains(".") && shuz.length() >= 5) {
            if (shuz.substring(0, 5).endsWith(".")) {
                shuz = shuz.substring(0, 4);
            } else {
                shuz = shuz.substring(0, 5);
            }
        } else if (!shuz.contains(".") && shuz.length() >= 4) {
            shuz = shuz.substring(0, 4);
        }
        return shuz;
    }

    /***
     * 获取限定位数值  四舍五入
     *
     * @param limitNum 1w-4；1亿-8
     */
    private static String getLimitValue3(String value, int limitNum) {

        BigDecimal value1 = new BigDecimal(value);
        BigDecimal value2 = new BigDecimal(Math.pow(10, limitNum));
        String shuz = value1.divide(value2, 2, RoundingMode.HALF_UP).toString();
        DecimalFormat df;
        Double douValue = Double.parseDouble(shuz);
        // Length tests use the absolute value so a minus sign is not counted; formatting still
        // uses the signed value.
        String absTemp = String.valueOf(Math.abs(douValue));
        // Decimals depend on where the point falls: four integer digits keep none, three keep one,
        // fewer keep two. With limitNum 4, 12345678 gives "1235" and 1234567 gives "123.5".
        if (absTemp.contains(".") && absTemp.length() >= 5) {
            if (absTemp.substring(0, 5).endsWith(".")) {
                df = new DecimalFormat("####");
            } else {
                if (absTemp.indexOf(".") == 3) {
                    df = new DecimalFormat("###.0");
                } else {
                    df = new DecimalFormat("##.00");
                }
            }
        } else if (!absTemp.contains(".") && absTemp.length() >= 4) {
            df = new DecimalFormat("####");
        } else {
            // Short results such as "12.30", whose double text "12.3" has four characters, come
            // back unchanged; callers trim the zero.
            return shuz;
        }
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(douValue);
    }


    /***
     * 去掉小数点后末尾的0
     */
    public static String delEndZero(String value) {
        String newvalue = "";
        // Strips one trailing zero per recursive call, only while a point is present: "1.500"
        // becomes "1.5", "2.00" becomes "2.", and "100" is untouched.
        if (value.contains(".")) {
            if (value.endsWith("0")) {
                newvalue = delEndZero(value.substring(0, value.length() - 1));
            } else {
                newvalue = value;
            }
        } else {
            newvalue = value;
        }
        return newvalue;
    }

    /***
     * 去掉末尾的点
     */
    public static String delEndPoint(String value) {
        String newvalue = "";
        if (value.endsWith(".")) {
            newvalue = value.substring(0, value.length() - 1);
        } else {
            newvalue = value;
        }
        return newvalue;
    }

    /**
     * 是否港股、美股
     */
    public static boolean isHkUsStock(int marketID) {
        boolean isHkUsStock = false;
        if (marketID == 3 || marketID == 16) {
            isHkUsStock = true;
        }
        return isHkUsStock;
    }

    /**
     * 是否以K、M、B显示
     */
    public static boolean isShowKMB(int marketID) {
        boolean isShowKMB = false;
        if (marketID == 3) {
            isShowKMB = true;
        }
        return isShowKMB;
    }


    /**
     * 判断是否是重复点击
     */
    public synchronized static boolean isFastClick() {
        // Static synchronized locks the class, so concurrent callers read and update lastClickTime
        // one at a time.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so taps within 500 ms of the last accepted
        // one keep returning true; the first call returns false because lastClickTime starts at 0.
        if (currentTime - lastClickTime < 500) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }

    /**
     * 判断是否是手机号
     */
    public static boolean isPhone(String phone) {
        boolean flag = false;
        // The length check runs first so the pattern sees only 11-character input: a three-digit
        // prefix from the listed ranges plus eight digits.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(phone);
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * Compares dotted versions part by part, numeric parts as numbers: "1.10" is newer than "1.9".
     * A missing part counts as 0; a part that is not a number compares as text.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The shorter array is padded with "0", so "1.2" equals "1.2.0"; split drops trailing
        // empty parts, so "1.2." acts like "1.2".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            // BigInteger keeps long numeric parts from overflowing; "1.10" against "1.9" compares
            // 10 with 9, giving a positive result.
            if (sa.matches("\\d+") && sb.matches("\\d+")) {
                c = new BigInteger(sa).compareTo(new BigInteger(sb));
            } else {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Closes c if it is open, ignoring a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Only IOException is swallowed; a runtime exception from close still reaches the
                // caller.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
