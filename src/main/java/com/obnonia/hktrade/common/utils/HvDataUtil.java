/*
 * Reformats a numeric display string according to an integer key. Each group of keys selects a
 * pipeline built from decimal rounding, thousands grouping through DigitFormatUtil, sign prefixing
 * and trailing-zero trimming, and deleteEndsWithZero is the shared last step of several pipelines.
 * Each pipeline runs inside its own try block, so a parse or formatting failure is logged and the
 * method returns whatever value held when it failed. Keys not listed return the input untouched.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

public class HvDataUtil {

    /**
     * 根据key值对value进行处理
     */
    public static String processDatabyIndex(String value, int key) {
        switch (key) {
            //保留3位小数 删除末尾多余的'0’
            case 185:
            case 222:
            case 285:
            case 9990:
                double doubleValue = 0.0;
                try {
                    // Empty or null input is treated as zero so parsing succeeds, and the trim
                    // afterwards turns a result such as "1.200" into "1.2".
                    value = TextUtils.isEmpty(value) ? "0" : value;
                    doubleValue = Double.parseDouble(value);
                    value = DigitFormatUtil.DoubleDecimal(doubleValue, 3);
                    value = deleteEndsWithZero(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //删除末尾多余的'0’
            case 197:
            case 9986:
            case 9994:
                try {
                    // Only trimming, with no parsing, so a string without a decimal point passes
                    // through unchanged.
                    value = deleteEndsWithZero(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //保留2位小数 加千分位
            case 210:
            case 255:
            case 1923:
                try {
                    // Same empty-to-zero rule as above; rounding happens before grouping, so the
                    // grouped string carries the two decimals.
                    value = value == null || value.equals("") ? "0" : value;
                    value = DigitFormatUtil.getQianfeiwei(DigitFormatUtil.DoubleDecimal(Double.parseDouble(value), 2), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //加千分位 删除末尾多余的'0’
            case 211:
            case 212:
            case 213:
            case 345:
            case 346:
            case 632:
                try {
                    value = DigitFormatUtil.getQianfeiwei(value, true);
                    value = deleteEndsWithZero(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 221:
            case 360:
                try {
                    // Same as the group above, except that false is passed as the second argument
                    // to getQianfeiwei.
                    value = DigitFormatUtil.getQianfeiwei(value, false);
                    value = deleteEndsWithZero(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //加千分位
            case 264:
            case 286:
                try {
                    value = DigitFormatUtil.getQianfeiwei(value, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //保留2位小数 加百分号
            case 562:
                try {
                    // Null or non-numeric input makes parsing throw, so the value is returned
                    // without the percent sign appended.
                    value = DigitFormatUtil.DoubleDecimal(Double.parseDouble(value), 2) + "%";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2070:

                try {
                    // Every input, numeric or not, is shown as the placeholder "--".
                    value = "--";
                    if (TextUtils.isEmpty(value)) {
                        value = "--";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //区分正负数 正数加"+"
            case 9987:
            case 9998:
                try {
                    // Negatives, the "--" placeholder and empty strings are left alone; otherwise
                    // percent, comma and plus signs are stripped only for the numeric test, so
                    // "1.50%" becomes "+1.50%" while "0.00%" is replaced by "0%".
                    if (!value.contains("-") && !value.equals("--") && !value.equals("")) {
                        String data = value.replace("%", "");
                        data = data.replace(",", "");
                        data = data.replace("+", "");
                        if (Double.parseDouble(data) > 0) {
                            value = value.contains("+") ? value : "+" + value;

                        } else if (Double.parseDouble(data) == 0) {
                            value = "0" + "%";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //加千分位 区分正负数 删除末尾多余的'0’
            case 9988:
            case 9999:
                try {
                    // Grouping runs first, so if the later parse fails the grouped but untrimmed
                    // string is returned; a zero becomes plain "0" here, with no percent sign,
                    // unlike the keys above.
                    value = DigitFormatUtil.getQianfeiwei(value, true);
                    if (!value.contains("-") && !value.equals("--") && !value.equals("")) {
                        String data = value.replace(",", "");
                        data = data.replace("+", "");
                        if (Double.parseDouble(data) > 0) {
                            value = value.contains("+") ? value : "+" + value;
                        } else if (Double.parseDouble(data) == 0) {
                            value = "0";
                        }
                    }
                    // The trim runs after the plus sign is added, e.g. "+1,200.50" ends as
                    // "+1,200.5".
                    value = deleteEndsWithZero(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        return value;
    }


    /**
     * 去掉小数点末尾多余的零
     */
    public static String deleteEndsWithZero(String str) {
        // Zeros are stripped only when a decimal point exists, so integers like "100" keep their
        // zeros, while "3.000" loses all its zeros and then the dangling point, giving "3".
        if (!TextUtils.isEmpty(str) && str.contains(".")) {
            while (str.endsWith("0")) {
                str = str.substring(0, str.length() - 1);
            }
            if (str.endsWith(".")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }
}
