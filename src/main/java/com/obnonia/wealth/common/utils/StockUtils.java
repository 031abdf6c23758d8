/*
 * Turns raw quote numbers, given as plain ints and longs or read from StockInfo, into
 * StockItemData objects that pair display text with a colour resolved through SkinManager. It also
 * has string helpers for option status, turnover and index names. Most converters follow one
 * pattern: zero becomes the placeholder "--", non-zero values go through NumConverter with a scale
 * and decimal count, and colour comes from the value's sign or from comparing it with a baseline.
 * Comparisons store compareFlag as -1 (equal), 0 (greater) or -2 (less), the encoding that
 * getBuyYesterdayCompareFlag returns and getColorId reads. getValueByStockInfo is the batch entry
 * point: it picks a baseline per market, then sends each requested field number to one of these
 * converters.
 */
package com.obnonia.wealth.common.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description : 针对Stock类型输入转化为SotckItemData类型
 */
public final class StockUtils {
    /**
     * Codes matched by getIndexStockName with TextUtils.equals; the match is on exact strings, so
     * the leading zeros in SHZINDEX are part of the key.
     */
    public static final String CYBINDEX = "399006";
    public static final String SHZINDEX = "000001";
    public static final String SZINDEX = "399001";

    public static String REPLACE = "--";

    /**
     * Unlike the scaled overloads, this writes the raw integer with String.valueOf and uses the
     * caller's colour unchanged, so zero shows as "0" rather than "--".
     */
    public static StockItemData getStockItemByPrice_QQ(int value, int colorId) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = String.valueOf(value);
        stockItemData.colorId = colorId;
        return stockItemData;
    }

    public static StockItemData getStockItemByPrice_QQ(long value, int colorId) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = String.valueOf(value);
        stockItemData.colorId = colorId;
        return stockItemData;
    }

    /**
     * Delegates to the four-argument int overload, then for type 17 only swaps the text-main
     * colour of a zero value for the trend gray. The swap needs color to be true; with color false
     * the value keeps its text-main colour.
     */
    public static StockItemData getStockItemByPrice_QQwithIndex(int value, int times, int dot, boolean color, int type) {
        StockItemData data = getStockItemByPrice_QQ(value, times, dot, color);
        if (color && value == 0 && type == 17) {
            data.colorId = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray);
        }
        return data;
    }

    /**
     * Convenience form that always colours by sign.
     */
    public static StockItemData getStockItemPercent(int value, int times, int dot) {
        return getStockItemPercent(value, times, dot, true);
    }

    /**
     * 获取百分比
     */
    public static StockItemData getStockItemPercent(int value, int times, int dot, boolean color) {
        // Zero short-circuits to "--" in the main text colour, so no "%" is appended and the sign
        // colours are never applied to it.
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else {
            // With color false a non-zero value still gets "%" but stays in the main text colour,
            // e.g. -150 shows the formatted number in neutral colour.
            if (color) {
                if (value > 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                }
            } else {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            }
            stockItemData.stockItem = NumConverter.Int2Decimal(value, times, dot) + "%";
        }
        return stockItemData;
    }

    /**
     * Takes a fraction rather than a scaled integer: NumConverter.multiply by 100 turns it into a
     * percentage, and the colour is always the main text colour whatever the sign. The zero test
     * is an exact float comparison, so only exactly 0.0f becomes "--".
     */
    public static StockItemData getStockItemPercent(float value, int dot) {
        StockItemData dayItemData = new StockItemData();
        dayItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        if (value == 0) {
            dayItemData.stockItem = "--";
        } else {
            dayItemData.stockItem = NumConverter.multiply(value, 100.0F, dot) + "%";
        }
        return dayItemData;
    }

    /**
     * Same as the int percent form with color fixed to true, but the value is formatted with
     * Long2Decimal.
     */
    public static StockItemData getStockItemPercent(long value, int times, int dot) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else {
            if (value > 0) {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
            } else {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
            }
            stockItemData.stockItem = NumConverter.Long2Decimal(value, times, dot) + "%";
        }
        return stockItemData;
    }

    /**
     * 获取百分比，涨跌幅
     */
    public static StockItemData getStockItemPercentZF(long value, int times, int dot) {
        // Unlike the other percent helpers, zero is formatted and not replaced by "--". Each of
        // the three sign branches also sets a background colour alongside the text colour. Both
        // colours are resolved through SkinManager here, so bgColorId holds a colour value.
        StockItemData stockItemHqData = new StockItemData();
        if (value > 0) {
            stockItemHqData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
            stockItemHqData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFUpBg);
        } else if (value < 0) {
            stockItemHqData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
            stockItemHqData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFDownBg);
        } else {
            stockItemHqData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            stockItemHqData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
        }
        stockItemHqData.stockItem = NumConverter.Long2Decimal(value, times, dot) + "%";
        return stockItemHqData;
    }

    /**
     * The text is "--" for zero, and otherwise the value formatted with times as the scale and dot
     * as the decimal count.
     */
    public static StockItemData getStockItemByPrice_QQ(int value, int times, int dot, boolean color) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else {
            // Because zero was handled above, value is never zero here, so one of the two sign
            // branches always sets the colour.
            if (color) {
                if (value > 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else if (value < 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                }
            } else {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            }
            stockItemData.stockItem = NumConverter.Int2Decimal(value, times, dot);
        }
        return stockItemData;
    }

    /**
     * Here the text and the colour are decided separately: zero still gets "--", and with color
     * true it falls to the main text colour in the final else.
     */
    public static StockItemData getStockItemByPrice_QQ(long value, int times, int dot, boolean color) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(value, times, dot);
        }
        if (color) {
            if (value > 0) {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
            } else if (value < 0) {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
            } else {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            }
        } else {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * 根据现手和现手范围获取颜色
     */
    public static StockItemData getStockItemByZxj_QQ(int zxj, char handRange, char handStatus, int dot) {
        StockItemData stockItemData = new StockItemData();
        // The same NumConverter result is used in both branches; dot serves as both the scale and
        // the decimal count. The handRange char is appended as a suffix unless it is 'M', e.g.
        // handRange 'B' gives the number followed by "B".
        stockItemData.stockItem = handRange == 'M' ? NumConverter.Int2Decimal(zxj, dot, dot) : NumConverter.Int2Decimal(zxj, dot, dot) + handRange;
        // Both branches use the same text colour and differ only in isLight and background. Here
        // bgColorId stores a resource id (a drawable or a colour) rather than a colour resolved
        // through SkinManager as in getStockItemPercentZF.
        if (handStatus == 'H') {
            stockItemData.isLight = true;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTxbjTextGray);
            stockItemData.bgColorId = R.drawable.txbj_light_bg;
        } else {
            stockItemData.isLight = false;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTxbjTextGray);
            stockItemData.bgColorId = R.color.qlColorTxbjBgGray;
        }
        return stockItemData;
    }

    /**
     * Passes a fixed multiple of 2, and uiPriceTimes as the last argument; the second argument
     * fills the four-argument overload's comparison slot. The 1000 and 10000 variants below differ
     * only in multiple 3 and 4.
     */
    public static StockItemData getStockItemByPrice100(int value, int priceTiems, int uiPriceTimes) {
        return getStockItemByPrice(value, priceTiems, 2, uiPriceTimes);
    }

    public static StockItemData getStockItemByPrice1000(int value, int priceTiems, int uiPriceTimes) {
        return getStockItemByPrice(value, priceTiems, 3, uiPriceTimes);
    }

    public static StockItemData getStockItemByPrice10000(int value, int priceTiems, int uiPriceTimes) {
        return getStockItemByPrice(value, priceTiems, 4, uiPriceTimes);
    }

    /**
     * The text depends only on value (zero gives "--"), while compareFlag and colour come from
     * comparing value with yesterday. For example, value 105 and yesterday 100 give flag 0 and the
     * up colour.
     */
    public static StockItemData getStockItemByPrice(int value, int yesterday, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(value, multiple, priceTiems);
        }
        if (value == yesterday) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else if (value > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        // 无数据时不显示涨跌颜色
        if (TextUtils.equals(stockItemData.stockItem, "--")) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * Long twin of the int overload above with the same steps, including the final reset to the
     * main text colour when the text is "--".
     */
    public static StockItemData getStockItemByPrice(long value, long yesterday, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(value, multiple, priceTiems);
        }
        if (value == yesterday) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else if (value > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        // 无数据时不显示涨跌颜色
        if (TextUtils.equals(stockItemData.stockItem, "--")) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * 指定类型（现价、涨跌、涨跌幅）在无变化或无数据时显示为灰色
     */
    public static StockItemData getStockItemByPriceWithIndex(int value, int yesterday, int multiple, int priceTiems, int type) {
        // The base method already picks the main colour for equal or "--" values. For types 5, 23
        // and 17 this replaces it with the trend gray, e.g. type 5 with value equal to yesterday
        // ends gray, while type 72 stays text-main.
        StockItemData data = getStockItemByPrice(value, yesterday, multiple, priceTiems);
        if ((type == 5 || type == 23 || type == 17) && (value == yesterday || TextUtils.equals(data.stockItem, "--"))) {
            data.colorId = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray);
        }
        return data;
    }

    /**
     * Differs from getStockItemByPrice in two ways: a value equal to compare gets colorId -1, not
     * a colour resolved through SkinManager, and a "--" text keeps its sign colour because there
     * is no reset step.
     */
    public static StockItemData getStockItemByZRJSJPrice(int value, int compare, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(value, multiple, priceTiems);
        }
        if (value == compare) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = -1;
        } else if (value > compare) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        return stockItemData;
    }

    /**
     * No scaling and no "--": zero is printed as "0" in the main text colour, and other values are
     * coloured by sign.
     */
    public static StockItemData getStockItemByValue(int value) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = String.valueOf(value);
        if (value > 0) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (value < 0) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        } else {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * Zero gives "--", anything else the formatted value, and the colour is always the main text
     * colour; there is no comparison.
     */
    public static StockItemData getStockYestodayResult(long yesterday, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = NumConverter.Long2Decimal(yesterday, multiple, priceTiems);
        if (yesterday == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(yesterday, multiple, priceTiems);
        }
        stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        return stockItemData;
    }

    /**
     * 剩余天数，已过期显示为0天
     */
    public static StockItemData getSurplus(int jssj) {
        StockItemData stockItemData = new StockItemData();
        // jssj is passed as its decimal string together with today's eight-digit string from
        // getCurDate. Any negative result is clamped to 0, e.g. -3 becomes "0天".
        int daysBetween = DateUtils.daysBetween(String.valueOf(jssj), getCurDate());
        daysBetween = daysBetween < 0 ? 0 : daysBetween;
        stockItemData.stockItem = daysBetween + "天";
        stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        return stockItemData;
    }

    public static String getCurDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers. It uses the default time zone and yields year, month and day as eight digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 根据比较结果获取颜色的值
     * 例如传进的昨收和今开比较
     */
    public static int getColorId(int compareValue) {
        // Maps the compareFlag encoding to a colour: -1 gray, 0 up, -2 down. Any other value
        // returns 0, which is not a skin colour.
        return compareValue == -1 ? SkinManager.getInstance().getColor(R.color.qlColorGray) :
                compareValue == 0 ? SkinManager.getInstance().getColor(R.color.qlColorUp) :
                        compareValue == -2 ? SkinManager.getInstance().getColor(R.color.qlColorDown) : 0;
    }

    /**
     * 根据昨天和今天的比较获取颜色的值
     */
    public static int getColorId(long today, long yesterday) {
        // Computes the flag first and then uses the same mapping. Here the gray is read through
        // SkinManager.getResources() rather than SkinManager.getColor.
        int compareValue = getBuyYesterdayCompareFlag(today, yesterday);
        return compareValue == -1 ? SkinManager.getInstance().getResources().getColor(R.color.qlColorGray) :
                compareValue == 0 ? SkinManager.getInstance().getColor(R.color.qlColorUp) :
                        compareValue == -2 ? SkinManager.getInstance().getColor(R.color.qlColorDown) : 0;
    }


    /**
     * 昨收比较：相等为-1，大于为0，小于为-2
     */
    public static int getBuyYesterdayCompareFlag(long today, long yesterday) {
        // Nested ternary: equality is tested first, then greater. For example, today 98 and
        // yesterday 100 give -2.
        return today == yesterday ? -1 : today > yesterday ? 0 : -2;
    }

    /**
     * Unlike getStockItemByPrice there is no reset for "--": value 0 with compare 100 shows "--"
     * with flag -2 and the down colour. Equal values get the gray from getColorId, not the main
     * text colour.
     */
    public static StockItemData getStockItemByPrice1(int value, int compare, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(value, multiple, priceTiems);
        }
        stockItemData.compareFlag = getBuyYesterdayCompareFlag(value, compare);
        stockItemData.colorId = getColorId(stockItemData.compareFlag);
        return stockItemData;
    }

    /**
     * Long form of getStockItemByPrice1 with identical flag and colour rules.
     */
    public static StockItemData getStockItemByPrice1(long value, long compare, int multiple, int priceTiems) {
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(value, multiple, priceTiems);
        }
        stockItemData.compareFlag = getBuyYesterdayCompareFlag(value, compare);
        stockItemData.colorId = getColorId(stockItemData.compareFlag);
        return stockItemData;
    }

    /**
     * Returns only a colour. Equal values get the main text colour, unlike getColorId, which uses
     * gray.
     */
    public static int byPirceGetColor(int value, int compare) {
        return value == compare ? SkinManager.getInstance().getColor(R.color.qlColorTextmain) :
                value > compare ? SkinManager.getInstance().getColor(R.color.qlColorUp) : SkinManager.getInstance().getColor(R.color.qlColorDown);
    }

    /**
     * 开盘和昨天比较 得到的百分比
     */
    public static StockItemData getStockItemByOpenClose(long open, long yesterday) {
        StockItemData stockItemData = new StockItemData();

        //昨天的收盘价为空
        if (TextUtils.isEmpty(yesterday + "")) {
            stockItemData.stockItem = "--";
            //昨收和开盘相等 显示0
        } else if (open == yesterday) {
            stockItemData.stockItem = "0.0%";
            //昨收为0 无法计算百分比
        } else if (yesterday == 0) {
            stockItemData.stockItem = "--";
            //准备算百分比
        } else {
            //float = 100 * (a-b)/b
            float gk = (open - yesterday) * 1.0f / yesterday * 100.0f;
            // setScale(2, 4) rounds half-up to two decimals. Going back to float drops trailing
            // zeros in the text, so 5.00 shows as "5.0%".
            BigDecimal bg = new BigDecimal(gk);
            float scale = bg.setScale(2, 4).floatValue();
            stockItemData.stockItem = scale + "%";
        }

        // Colour and flag are set apart from the text. An equal open gets colorId -1 rather than a
        // colour resolved through SkinManager, and open above a zero yesterday still gets the up
        // colour next to "--".
        if (open == yesterday) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = -1;
        } else if (open > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);// 返回比较数字自己的颜色
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);// 返回比较数字自己的颜色
        }
        return stockItemData;
    }

    /**
     * 期权交易状态，取状态串的第一个字符
     */
    public static String getQQStatus(String status) {
        // Null or empty input returns an empty string before charAt is reached.
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        // Only the first character is read; any character outside the eight cases leaves the
        // builder empty, so the result is "".
        char flag = status.charAt(0);
        StringBuilder builder = new StringBuilder();
        switch (flag) {
            case 'E':
                builder.append("闭市");
                break;
            case 'P':
                builder.append("临时停牌");
                break;
            case 'B':
                builder.append("休市");
                break;
            case 'C':
                builder.append("集合竞价");
                break;
            case 'S':
                builder.append("启动（开市前）");
                break;
            case 'T':
                builder.append("连续交易");
                break;
            case 'U':
                builder.append("收盘集合竞价");
                break;
            case 'V':
                builder.append("波动性中断");
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * 期权开仓限制，取状态串的第三个字符
     */
    public static String getQQStatus3(String status) {
        // Only emptiness is checked: a one- or two-character status passes this test and then
        // throws StringIndexOutOfBoundsException at charAt(2).
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        char flag = status.charAt(2);
        StringBuilder builder = new StringBuilder();
        // Characters '0' to '7' each map to a fixed label; any other third character yields "".
        switch (flag) {
            case '0':
                builder.append("不限制开仓");
                break;
            case '1':
                builder.append("限制备兑开仓");
                break;
            case '2':
                builder.append("限制卖出开仓");
                break;
            case '3':
                builder.append("限制卖出开仓、备兑开仓");
                break;
            case '4':
                builder.append("限制买入开仓");
                break;
            case '5':
                builder.append("限制买入开仓、备兑开仓");
                break;
            case '6':
                builder.append("限制买入开仓、卖出开仓");
                break;
            case '7':
                builder.append("限制买入开仓、卖出开仓、备兑开仓");
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * 换手率
     */
    public static String getHSL(long volume, long total) {
        // Either input being zero returns "--", which also avoids dividing by zero.
        if (volume != 0 && total != 0) {
            // Scales volume by 100 and divides to two decimals with rounding mode 4 (half-up);
            // e.g. volume 3 and total 1000 give 300/1000 = 0.30, shown as "0.30%".
            BigDecimal result = new BigDecimal(volume * 100L).divide(new BigDecimal(total), 2, 4);
            // A ratio that rounds to zero also shows "--", e.g. volume 1 and total 100000 give
            // 0.001, which rounds to 0.00.
            if (result.doubleValue() == 0.0) {
                return "--";
            }
            return result.toString() + "%";
        }
        return "--";
    }

    /**
     * 按字段编号取出股票信息中对应的显示数据
     */
    public static SparseArray<StockItemData> getValueByStockInfo(StockInfo stockInfo, List<Integer> fields) {
        SparseArray<StockItemData> result = new SparseArray<>();
        long compare;
        // Chooses the baseline for the price fields: market 1 or 2 compares against yesterday, and
        // any other market against ZRJSJ.
        if (stockInfo.market != 1 && stockInfo.market != 2) {
            compare = stockInfo.ZRJSJ;
        } else {
            compare = stockInfo.yesterday;
        }
        // Resolved once before the loop and shared by the two volume-style fields.
        int yellow = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        // Each requested field number becomes a key in the result, and unknown numbers get an
        // empty StockItemData rather than being skipped. A repeated number is simply put again
        // under the same key. A null list or a null element throws when iterated or unboxed.
        for (Integer field : fields) {
            int key = field;
            switch (key) {
                case 5:
                    // Fields 5, 72 and 73 are the only ones coloured against the market baseline
                    // chosen above; priceTimes serves as both the scale and the decimal count.
                    result.put(key, getStockItemByPrice(stockInfo.now, compare, stockInfo.priceTimes, stockInfo.priceTimes));
                    break;
                case 6:
                    result.put(key, new StockItemData(CommonUtils.limitStringWidthShowKBM(stockInfo.volume, stockInfo.VOLUNIT), yellow));
                    break;
                case 17:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.zd, stockInfo.priceTimes, stockInfo.priceTimes, true));
                    break;
                case 23:
                    // Fixed scale and decimals of 2, independent of priceTimes; the sign decides
                    // the colour.
                    result.put(key, getStockItemByPrice_QQ(stockInfo.zf, 2, 2, true));
                    break;
                case 72:
                    result.put(key, getStockItemByPrice(stockInfo.buy, compare, stockInfo.priceTimes, stockInfo.priceTimes));
                    break;
                case 73:
                    result.put(key, getStockItemByPrice(stockInfo.sell, compare, stockInfo.priceTimes, stockInfo.priceTimes));
                    break;
                case 90005:
                    result.put(key, new StockItemData(CommonUtils.limitStringWidthShowKBM(stockInfo.cc, stockInfo.VOLUNIT), yellow));
                    break;
                case 171:
                    // Passing false keeps the value in the main text colour whatever its sign; the
                    // same holds for fields 178, 179, 180 and 183.
                    result.put(key, getStockItemByPrice_QQ(stockInfo.llPrice, stockInfo.priceTimes, stockInfo.priceTimes, false));
                    break;
                case 172:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.Delta, 4, 4, true));
                    break;
                case 173:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.Gamma, 4, 4, true));
                    break;
                case 174:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.Vega, 4, 4, true));
                    break;
                case 175:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.Theta, 4, 4, true));
                    break;
                case 176:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.Rho, 4, 4, true));
                    break;
                case 177:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.yjl, 2, 2, true));
                    break;
                case 178:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.inValue, stockInfo.priceTimes, stockInfo.priceTimes, false));
                    break;
                case 179:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.timeValue, stockInfo.priceTimes, stockInfo.priceTimes, false));
                    break;
                case 180:
                    // Fields 180 and 181 use scale 4 but show only 3 decimals; 181 is coloured by
                    // sign and 180 is not.
                    result.put(key, getStockItemByPrice_QQ(stockInfo.gg, 4, 3, false));
                    break;
                case 181:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.zsgg, 4, 3, true));
                    break;
                case 182:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.xsd, 2, 2, true));
                    break;
                case 183:
                    result.put(key, getStockItemByPrice_QQ(stockInfo.yb, 2, 2, false));
                    break;
                default:
                    result.put(key, new StockItemData());
                    break;
            }
        }
        return result;
    }


    /**
     * 针对单独的股票代码，显示相应的名称
     */
    public static String getIndexStockName(String code) {
        // Null, empty or any other code returns an empty string, so callers cannot tell an unknown
        // code from a missing one.
        return TextUtils.isEmpty(code) ? "" :
                TextUtils.equals(code, SHZINDEX) ? "上证指数" :
                        TextUtils.equals(code, SZINDEX) ? "深圳成指"
                                : TextUtils.equals(code, CYBINDEX) ? "创业板指" : "";
    }

    /**
     * A null stockInfo returns false instead of throwing; otherwise the market-code check below
     * decides.
     */
    public static boolean isHkStock(StockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        return isHkStock(stockInfo.market);
    }

    public static boolean isHkStock(int market) {
        return market == 3;
    }

    /**
     * 判断是否港股指数
     */
    private static boolean isHkIndexStock(StockInfo stockInfo) {
        // Needs both market 3 and zqlb 1; market 3 alone is not enough.
        if (stockInfo == null) {
            return false;
        }
        return stockInfo.market == 3 && stockInfo.zqlb == 1;
    }

    /**
     * 判断是否美股代码
     */
    private static boolean isUsStock(StockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        return stockInfo.market == 16;
    }

    /**
     * 统一获取股票现价的方法
     */
    public static String getStockNow(StockInfo stockInfo) {
        // stockInfo.now is read before getStockPointDot runs, so a null stockInfo throws here even
        // though getStockPointDot handles null. priceTimes is the scale, and the decimal count
        // comes from getStockPointDot.
        return NumConverter.Long2Decimal(stockInfo.now, stockInfo.priceTimes, getStockPointDot(stockInfo));
    }

    /**
     * 统一获取股票涨跌的方法
     */
    public static String getStockZd(StockInfo stockInfo) {
        return NumConverter.Long2Decimal(stockInfo.zd, stockInfo.priceTimes, getStockPointDot(stockInfo));
    }

    /**
     * 统一获取股票涨跌幅的方法
     */
    public static String getStockZf(StockInfo stockInfo) {
        // Unlike getStockNow and getStockZd, this uses a fixed scale and two decimals, not
        // priceTimes.
        return NumConverter.Long2Decimal(stockInfo.zf, 2, 2) + "%";
    }

    /**
     * 针对涨跌等的小数位数
     */
    public static int getStockPointDot(StockInfo stockInfo) {
        // Null gives 2, as do the market-3-with-zqlb-1 and market-16 cases; every other stock uses
        // its own priceTimes as the decimal count.
        if (stockInfo == null) {
            return 2;
        }
        if (isHkIndexStock(stockInfo) || isUsStock(stockInfo)) {
            return 2;
        }
        return stockInfo.priceTimes;
    }

    /**
     * 各大盘指数的点位小数位数，美股保留两位
     */
    public static int getIndexPointDot(StockInfo stockInfo) {
        // Differs from getStockPointDot only in that market 3 with zqlb 1 keeps priceTimes; only
        // market 16 is forced to two decimals.
        if (stockInfo == null) {
            return 2;
        }
        if (isUsStock(stockInfo)) {
            return 2;
        }
        return stockInfo.priceTimes;
    }

    /**
     * 适合Long类型的数
     *
     * @param value         传入的Long类型数值
     * @param multiple      显示为实际数值需要除以的数，如涨跌幅传2
     * @param dotOfDecimals 保留的小数点位数
     * @return StockItemData 返回数值和对应的显示颜色
     */
    public static StockItemData getStockItemByPrice(long value, int multiple, int dotOfDecimals) {
        // Zero shows "--", and every result gets the main text colour with no sign or baseline
        // comparison.
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(value, multiple, dotOfDecimals);
        }
        stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        return stockItemData;
    }

    /**
     * 针对int类型的数，返回数值和对应默认的颜色
     */
    public static StockItemData getStockItemByPrice(int value, int multiple, int dotOfDecimals) {
        // Int twin of the three-argument long overload: same "--" rule and the same fixed main
        // text colour.
        StockItemData stockItemData = new StockItemData();
        if (value == 0) {
            stockItemData.stockItem = "--";
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(value, multiple, dotOfDecimals);
        }
        stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        return stockItemData;
    }

}
