/*
 * Static helpers that parse, round and format numeric strings, mostly with BigDecimal so that
 * decimal text stays exact. Several methods map empty input to a placeholder such as "0", "" or
 * "----" instead of failing. Other non-numeric text still throws NumberFormatException from
 * BigDecimal or Double. The StockItemData builders pair a display string with a colour and a flag:
 * the neutral colour comes from SkinManager, and the rise and fall colours come from the context's
 * resources.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.hktrade.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DigitFormatUtil {

    /**
     * Position keys accepted by getFreightAmount; any other value makes it return 0.
     */
    private static final String POSITION_ALL = "all";
    private static final String POSITION_HALF = "half";
    private static final String POSITION_THIRD = "third";
    private static final String POSITION_QUARTER = "quarter";

    /**
     * Commas are stripped first so that already grouped input can be regrouped, and text
     * containing "--" comes back unchanged. For example, "1234567.891" gives "1,234,567.89" with
     * two places and "1,234,568" without, since DecimalFormat rounds half-even by default.
     */
    public static String getQianfeiwei(String num, boolean isTwoDecimalPlaces) {
        if (TextUtils.isEmpty(num)) return "--";
        num = num.replace(",", "");
        if (num.contains("--")) return num;
        BigDecimal bigDecimal = new BigDecimal(num);
        DecimalFormat decimalFormat = null;
        if (isTwoDecimalPlaces) {
            decimalFormat = new DecimalFormat(",###,##0.00");
        } else {
            decimalFormat = new DecimalFormat(",###,##0");
        }
        return decimalFormat.format(bigDecimal);
    }


    /**
     * Treats val as the digits after a decimal point and divides by 10 to the power of its own
     * length, so "25" with num 3 gives 0.250 and "5" with num 2 gives 0.50.
     */
    public static String getDecimalValue(String val, int num) {
        int suf = val.length();
        BigDecimal b1 = new BigDecimal(val);
        BigDecimal b2 = b1.divide(new BigDecimal(Math.pow(10, suf)), num, BigDecimal.ROUND_HALF_UP);
        if (TextUtils.isEmpty(b2.toString()))
            return "0";
        return b2.toString();
    }

    /**
     * Goes through String.valueOf so the double's shortest text is rounded rather than its binary
     * value; 1.005 with 2 places gives 1.01. Any result equal to zero comes back as plain "0", not
     * "0.00".
     */
    public static String DoubleDecimal(double val, int num) {
        BigDecimal b1 = new BigDecimal(String.valueOf(val)).setScale(num, BigDecimal.ROUND_HALF_UP);
        if (TextUtils.isEmpty(b1.toString()) || Double.parseDouble(b1.toString()) == 0)
            return "0";
        return b1.toString();
    }

    /**
     * ROUND_DOWN cuts toward zero, so "-1.239" with 2 places gives -1.23; empty input gives "0".
     */
    public static String getDecimalValue_ROUND_DOWN(String val, int num) {
        if (TextUtils.isEmpty(val))
            return "0";
        BigDecimal b1 = new BigDecimal(val);
        BigDecimal b2 = b1.setScale(num, BigDecimal.ROUND_DOWN);
        return b2.toString();
    }

    /**
     * Returns -1 when either side is empty, the same value that a smaller aStr gives.
     */
    public static int compareTo(String aStr, String bStr) {
        if (TextUtils.isEmpty(aStr) || TextUtils.isEmpty(bStr))
            return -1;
        BigDecimal aBigDecimal = new BigDecimal(aStr);
        BigDecimal bBigDecimal = new BigDecimal(bStr);
        return aBigDecimal.compareTo(bBigDecimal);
    }

    /**
     * compareFlag is -1 for equal prices or missing data, 0 when priceA is above priceB and -2
     * when it is below, each with the matching neutral, rise or fall colour.
     */
    public static StockItemData getStockItemByPrice(Context context, String priceA, String priceB) {
        StockItemData itemData = new StockItemData();
        if (TextUtils.isEmpty(priceA)) {
            itemData.stockItem = "----";
            itemData.compareFlag = -1;
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            return itemData;
        }

        if (TextUtils.isEmpty(priceB)) {
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            // Without a reference price there is no comparison, and a zero priceA is shown as
            // "----".
            itemData.stockItem = Double.parseDouble(priceA) == 0 ? "----" : priceA;
            itemData.compareFlag = -1;
            return itemData;
        }
        double priceAValue = Double.parseDouble(priceA);
        double priceBValue = Double.parseDouble(priceB);
        if (priceAValue == 0) {
            itemData.stockItem = "----";
        } else {
            itemData.stockItem = priceA;
        }
        if (priceAValue == priceBValue) {
            itemData.compareFlag = -1;
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else if (priceAValue > priceBValue) {
            itemData.compareFlag = 0;
            itemData.colorId = context.getResources().getColor(R.color.qlColorUp);
        } else {
            itemData.compareFlag = -2;
            itemData.colorId = context.getResources().getColor(R.color.qlColorDown);
        }
        // A zero priceA overrides the comparison. For example, "0" against "5" first gets the fall
        // colour and -2, then is reset here to the neutral colour and -1.
        if (TextUtils.equals(itemData.stockItem, "----")) {
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            itemData.compareFlag = -1;
        }
        return itemData;
    }


    /**
     * 价差
     *
     * @param val1   前一个价格
     * @param val2   后一个价格
     * @param retain 需要变更的位数
     */
    public static StockItemData getDifferentials(Context context, String val1, String val2, int retain) {
        StockItemData itemData = new StockItemData();
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            itemData.stockItem = "----";
        } else {
            double difval1 = Double.parseDouble(val1);
            double difval2 = Double.parseDouble(val2);
            // The difference is taken in double, so it carries binary error that the rounding
            // below removes: "10.5" minus "10.2" is 0.3000000000000007, which shows as 0.30 with
            // retain 2. The colour follows the sign of the unrounded difference.
            double value3 = difval1 - difval2;
            if (value3 > 0) {
                itemData.colorId = context.getResources().getColor(R.color.qlColorUp);
            } else if (value3 < 0) {
                itemData.colorId = context.getResources().getColor(R.color.qlColorDown);
            } else {
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            }
            BigDecimal b1 = new BigDecimal(String.valueOf(value3)).setScale(retain, BigDecimal.ROUND_HALF_UP);
            itemData.stockItem = b1.toString();
        }
        return itemData;
    }

    /**
     * 涨幅
     *
     * @param val1   前一个价格
     * @param val2   后一个价格
     * @param retain 需要变更的位数
     * @return (val1 - val2) / val2 * 100
     */
    public static StockItemData getDiffRatio(Context context, String val1, String val2, int retain) {
        StockItemData itemData = new StockItemData();
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            itemData.stockItem = "----";
        } else {
            double difval1 = Double.parseDouble(val1);
            double difval2 = Double.parseDouble(val2);
            double value3 = difval1 - difval2;
            // A zero val2 yields "----" and the neutral colour instead of an infinite ratio.
            // Otherwise "11" against "10" with retain 2 gives 10.00.
            if (difval2 != 0) {
                double value4 = (value3 / difval2) * 100;
                if (value4 > 0) {
                    itemData.colorId = context.getResources().getColor(R.color.qlColorUp);
                } else if (value4 < 0) {
                    itemData.colorId = context.getResources().getColor(R.color.qlColorDown);
                } else {
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                BigDecimal b1 = new BigDecimal(String.valueOf(value4)).setScale(retain, BigDecimal.ROUND_HALF_UP);
                itemData.stockItem = b1.toString();
            } else {
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                itemData.stockItem = "----";
            }
        }
        return itemData;
    }

    /**
     * Returns the sum of the two values, with each empty one counted as 0; "1.5" and "" give 1.5.
     */
    public static double getMultiValue(String val1, String val2) {
        if (TextUtils.isEmpty(val1)) {
            val1 = "0";
        }
        if (TextUtils.isEmpty(val2)) {
            val2 = "0";
        }
        return (Double.parseDouble(val1) + Double.parseDouble(val2));

    }

    /**
     * 价格转大数
     *
     * @param scale 精度
     */
    public static String getValueFormString(String price, int scale, boolean isRound) {
        BigDecimal big = new BigDecimal(price);
        // ROUND_FLOOR rounds toward negative infinity, so "-1.234" with scale 2 gives -1.24 when
        // isRound is false and -1.23 when it is true.
        BigDecimal setScale = big.setScale(scale, isRound ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_FLOOR);
        return setScale.toString();
    }

    /**
     * The length is taken from the decimal text, so a minus sign counts. Up to four characters
     * come back unchanged, five or six get K, seven to nine get M, and ten or more get B. For
     * example, 12345 gives "12.35K", 1000000 gives "1M" and 123456789 gives "123.4M".
     */
    public static String formatKMB(long newPnSrc) {
        StringBuilder sb = new StringBuilder();
        String numStr = String.valueOf(newPnSrc);
        int strLen = numStr.length();
        if (strLen > 4 && strLen < 7) {
            sb.append(delEndPoint(delEndZero(getLimitValue2(numStr, 3)))).append("K");
        } else if (strLen >= 7 && strLen < 10) {
            sb.append(delEndPoint(delEndZero(getLimitValue2(numStr, 6)))).append("M");
        } else if (strLen < 10) {
            return numStr;
        } else {
            sb.append(delEndPoint(delEndZero(getLimitValue2(numStr, 9)))).append("B");
        }
        return sb.toString();
    }

    public static String delEndPoint(String s) {
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Strips trailing zeros only when a point is present: "1.500" becomes "1.5", "1.00" becomes
     * "1." (which delEndPoint then turns into "1"), and "100" is left alone.
     */
    public static String delEndZero(String s) {
        if (s.contains(".") && s.endsWith("0")) {
            return delEndZero(s.substring(0, s.length() - 1));
        } else {
            return s;
        }
    }

    /**
     * Divides by 10 to the power a at two decimals, rounding half-up, then keeps at most five
     * characters. If the kept part would end on the point, only four are kept, so 1234.57 becomes
     * "1234".
     */
    private static String getLimitValue2(String src, int a) {
        BigDecimal big = new BigDecimal(src).divide(new BigDecimal(Math.pow(10, a)), 2, BigDecimal.ROUND_HALF_UP);
        String s = big.toString();
        if (s.contains(".") && s.length() >= 5) {
            if (s.substring(0, 5).endsWith(".")) {
                return s.substring(0, 4);
            }
            return s.substring(0, 5);
        } else if (!s.contains(".") && s.length() >= 4) {
            return s.substring(0, 4);
        }
        return s;
    }

    /**
     * Floors to dot places; "2.789" with 2 gives 2.78.
     */
    public static String getValueAccountPriceDot(int dot, String val) {
        BigDecimal bigdata = new BigDecimal(val);
        return bigdata.setScale(dot, BigDecimal.ROUND_FLOOR).toString();
    }

    /**
     * Drops everything from the first point on, then keeps only the digits 0-9, so "1,234.56"
     * gives "1234" and "-12.5" gives "12".
     */
    public static String getNumInStr(String numStr) {
        String retStr = "";
        if (TextUtils.isEmpty(numStr))
            return "";
        int index = numStr.indexOf(".");
        if (index != -1) {
            numStr = numStr.substring(0, index);
        }
        for (int i = 0; i < numStr.length(); i++) {
            if (numStr.charAt(i) >= '0' && numStr.charAt(i) <= '9') {
                retStr += numStr.charAt(i);
            }
        }
        return retStr;
    }

    /**
     * Empty input, "--", or text with no digit, point or minus left after filtering all give "0";
     * "1,234.50%" gives "1234.50".
     */
    public static String removeStr(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        // if point is "--"
        if (TextUtils.equals(value, "--")) {
            return "0";
        }

        // tow step: remove ","
        String retStr = "";
        String numStr = value.replaceAll(",", "");
        if (TextUtils.isEmpty(numStr)) {
            return "0";
        }
        // three step: keep only digits, '.' and '-'
        for (int i = 0; i < numStr.length(); i++) {
            if ((numStr.charAt(i) >= '0' && numStr.charAt(i) <= '9') || numStr.charAt(i) == '.' || numStr.charAt(i) == '-') {
                retStr += numStr.charAt(i);
            }
        }
        if (TextUtils.isEmpty(retStr)) {
            return "0";
        }
        return retStr.trim();
    }

    public static boolean ismultipled(String numf, String nums) {
        // Zero and empty divisors are rejected before remainder, which would throw on zero, and
        // Double.valueOf also catches forms such as "0.00". "300" and "100" give true; "250" and
        // "100" give false.
        if (TextUtils.isEmpty(numf) || numf.contains("--") || TextUtils.isEmpty(nums) || TextUtils.equals(nums, "0") || Double.valueOf(nums) == 0) {
            return false;
        }
        BigDecimal first = new BigDecimal(numf);
        BigDecimal second = new BigDecimal(nums);
        if (first.remainder(second).doubleValue() == 0)
            return true;
        else
            return false;
    }

    /**
     * Empty operands count as 0, and the sum or difference is exact; "1.5" plus "-0.25" gives
     * "1.25".
     */
    public static String getaddOrSubValue(String val1, String val2, boolean isAdd) {
        String val1Temp = val1;
        String val2Temp = val2;
        if (TextUtils.isEmpty(val1)) {
            val1Temp = "0";
        }
        if (TextUtils.isEmpty(val2)) {
            val2Temp = "0";
        }
        BigDecimal val1Big = new BigDecimal(val1Temp);
        BigDecimal val2Big = new BigDecimal(val2Temp);
        BigDecimal valBig = null;
        if (isAdd) {
            valBig = val1Big.add(val2Big);
        } else {
            valBig = val1Big.subtract(val2Big);
        }
        return valBig.toString();
    }

    /**
     * Scales a decimal to an integer by 10 to the power priceTimes; "12.345" with 3 gives 12345,
     * and intValue drops any fraction left over.
     */
    public static int getMultiply(String val, int priceTimes) {
        if (TextUtils.isEmpty(val)) {
            return 0;
        }
        return new BigDecimal(val).multiply(new BigDecimal(Math.pow(10, priceTimes))).intValue();
    }

    /**
     * The product is exact, and its scale is the sum of both scales, so "1.5" times "2.00" gives
     * "3.000".
     */
    public static String getMultiply(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return "0";
        }

        BigDecimal big1 = new BigDecimal(val1);
        BigDecimal big2 = new BigDecimal(val2);
        BigDecimal big3 = big1.multiply(big2);
        return big3.toString();
    }

    /**
     * Empty input gives "" rather than "0". Otherwise the result has two decimals, rounded
     * half-up: "10" and "3" give "3.33". A zero divisor throws ArithmeticException.
     */
    public static String getDivisionValue(String val1, String val2) {
        if (TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2)) {
            return "";
        }

        BigDecimal big1 = new BigDecimal(val1);
        BigDecimal big2 = new BigDecimal(val2);
        BigDecimal big3 = big1.divide(big2, 2, BigDecimal.ROUND_HALF_UP);
        return big3.toString();
    }

    /**
     * Splits asset by position, then rounds down to a whole multiple of convertVal: 1050 with
     * "half" and 100 gives 525, then 500. Unknown positions give 0, and convertVal must not be
     * zero, because the remainder would throw.
     */
    public static long getFreightAmount(long asset, String position, int convertVal) {
        if (!position.equals(POSITION_ALL)) {
            if (position.equals(POSITION_HALF)) {
                asset = asset / 2;
            } else if (position.equals(POSITION_THIRD)) {
                asset = asset / 3;
            } else if (position.equals(POSITION_QUARTER)) {
                asset = asset / 4;
            } else {
                asset = 0;
            }
        }
        // 根据股票的最小交易单位求余
        if (asset % convertVal > 0) {
            asset = asset / convertVal * convertVal;
        }
        return asset;
    }


    /**
     * Turns a count of decimal places into the smallest step: 3 gives "0.001", and zero or
     * negative counts give "0.01". The exact divide cannot fail, since one over a power of ten
     * always terminates.
     */
    public static String getPriceUnitByPriceTimes(int value) {
        String ret = "";
        if (value <= 0)
            ret = "0.01";
        else {
            BigDecimal bigDecimal1 = new BigDecimal(1);
            BigDecimal bigDecimal2 = new BigDecimal(Math.pow(10, value));
            BigDecimal bigDecimal = bigDecimal1.divide(bigDecimal2);
            ret = bigDecimal.toString();
        }
        return ret;
    }

    /**
     * The scale is the number of characters after the point in stephow, 2 by default, and the
     * value is floored to it: "12.3456" with "0.005" gives "12.345". An empty str gives "".
     */
    public static String rechangeData(String str, String stephow) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int setscale = 2;
        if (!TextUtils.isEmpty(stephow)) {
            setscale = stephow.substring(stephow.indexOf(".") + 1, stephow.length()).length();
        }
        str = new BigDecimal(str).setScale(setscale, BigDecimal.ROUND_FLOOR).toString();
        return str;
    }

}
