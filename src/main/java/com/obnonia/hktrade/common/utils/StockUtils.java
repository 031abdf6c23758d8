/*
 * Turns raw integer quote fields into display-ready StockItemData objects holding text, a
 * rise/fall flag and colors, and decodes a few status codes into text. The price helpers compare a
 * current value with a reference value: -1 means equal, 0 means higher and -2 means lower. That
 * flag selects a skin color from SkinManager or from the Context's resources. getValueByStockInfo
 * is the batch entry point. It picks a reference price per market, then sends each requested
 * column id to one of the single-field helpers, which share the REPLACE placeholder for absent
 * prices.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.math.BigDecimal;
import java.util.List;

public final class StockUtils {
    /**
     * Placeholder text shown when a price is 0. Callers compare against it with TextUtils.equals
     * to detect "no value".
     */
    private static final String REPLACE = "----";
    public static final String CYBINDEX = "399006";//创业板
    public static final String SHZINDEX = "000001";//上海
    public static final String SZINDEX = "399001";//深圳

    /**
     * Fixed-scale shortcut that passes times = 2 to getStockItemByPrice. The 1000 and 10000
     * variants below pass 3 and 4, and each forwards pointDot unchanged.
     */
    public static StockItemData getStockItemByPrice100(Context context, int now, int yesterday, int pointDot) {
        return getStockItemByPrice(context, now, yesterday, 2, pointDot);
    }

    public static StockItemData getStockItemByPrice1000(Context context, int now, int yesterday, int pointDot) {
        return getStockItemByPrice(context, now, yesterday, 3, pointDot);
    }

    public static StockItemData getStockItemByPrice10000(Context context, int now, int yesterday, int pointDot) {
        return getStockItemByPrice(context, now, yesterday, 4, pointDot);
    }

    /**
     * Core price formatter. A zero now becomes REPLACE instead of a number. now is then compared
     * with yesterday to set compareFlag and the text color, and a final check resets the color for
     * the placeholder.
     */
    public static StockItemData getStockItemByPrice(Context context, long now, long yesterday, int times, int pointDot) {
        StockItemData stockItemData = new StockItemData();
        if (0 == now) {
            stockItemData.stockItem = REPLACE;
        } else {
            stockItemData.stockItem = NumConverter.Long2Decimal(now, times, pointDot);
        }
        // The comparison runs even when now is 0. For example, now = 0 and yesterday = 1500 gives
        // compareFlag -2 and the down color at first.
        if (now == yesterday) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        } else if (now > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        // Must come after the comparison. In the example above it replaces the down color with the
        // main text color, while compareFlag stays -2.
        if (TextUtils.equals(stockItemData.stockItem, REPLACE)) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return stockItemData;
    }

    /**
     * 行情返回的都是原始值，根据位数获取对应字段的值
     *
     * @param context
     * @param now        当前价（原始值）
     * @param yesterday  昨收价（原始值）
     * @param times      小数位数
     * @param pointDot   保留位数
     * @param columnType 指数专用字段
     * @return
     */
    public static StockItemData getStockItemByPriceWithIndex(Context context, int now, int yesterday, int times, int pointDot, int columnType) {
        // The int arguments widen to long for the shared formatter, so the flag and base color
        // follow its rules before the index override below.
        StockItemData stockItemData = getStockItemByPrice(context, now, yesterday, times, pointDot);
        //指数的特殊处理。当前价、涨幅、涨跌额等于0的时候显示为灰色
        boolean isHsIndex = columnType == 5 || columnType == 23 || columnType == 17;
        // For those columns, an unchanged price or a REPLACE placeholder is shown in the trend
        // gray instead of the color the base formatter picked.
        if (isHsIndex && (now == yesterday || TextUtils.equals(stockItemData.stockItem, REPLACE))) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray);
        }
        return stockItemData;
    }

    /**
     * Int variant that takes its flag from getBuyYesterdayCompareFlag and its color from
     * getColorId. An unchanged price therefore gets qlColorGray, not the main text color, and a
     * zero price keeps the flag's color with no placeholder override.
     */
    public static StockItemData getStockItemByPrice1(Context context, int now, int yesterday, int times, int pointDot) {
        StockItemData stockItemData = new StockItemData();
        if (0 == now) {
            stockItemData.stockItem = REPLACE;
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(now, times, pointDot);
        }
        stockItemData.compareFlag = getBuyYesterdayCompareFlag(now, yesterday);
        stockItemData.colorId = getColorId(context, stockItemData.compareFlag);
        return stockItemData;
    }

    /**
     * Maps a compare flag to a skin color. Any value other than -1, 0 or -2 returns 0.
     */
    public static int getColorId(Context context, int compareFlag) {
        if (compareFlag == -1) {
            return SkinManager.getInstance().getColor(R.color.qlColorGray);
        } else if (compareFlag == 0) {
            return SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (compareFlag == -2) {
            return SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        return 0;
    }

    /**
     * Computes the flag itself from the two prices. The flat color comes from the Context's
     * resources, while the up and down colors come from SkinManager.
     */
    public static int getColorId(Context context, int now, int yesterday) {
        int flag = getBuyYesterdayCompareFlag(now, yesterday);
        if (flag == -1) {
            return context.getResources().getColor(R.color.qlColorGray);
        } else if (flag == 0) {
            return SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (flag == -2) {
            return SkinManager.getInstance().getColor(R.color.qlColorDown);
        }
        return 0;
    }

    /**
     * Builds a percent change of now relative to yesterday. Equal values print "0.0%", and a zero
     * yesterday prints REPLACE so the division is never reached.
     */
    public static StockItemData getStockItemByOpenClose(Context context, int now, int yesterday) {
        StockItemData stockItemData = new StockItemData();
        if (TextUtils.isEmpty(yesterday + "")) {
            stockItemData.stockItem = REPLACE;
        } else {
            if (now == yesterday) {
                stockItemData.stockItem = "0.0%";
            } else if (yesterday == 0) {
                // 无昨收价时无法计算比例
                stockItemData.stockItem = REPLACE;
            } else {
                // Worked example: now = 1234 and yesterday = 1000 give 234 / 1000 = 0.234f. Times
                // 100 that is 23.4, rounded half-up to two places, then turned back into a float,
                // so the text is "23.4%". Because of the float step, trailing zeros are dropped.
                float realPrice = (now - yesterday) * 1.0f / yesterday;
                BigDecimal bigDecimal = new BigDecimal(realPrice * 100);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                realPrice = bigDecimal.floatValue();
                stockItemData.stockItem = realPrice + "%";
            }
        }
        if (now == yesterday) {
            stockItemData.compareFlag = -1;
            // In the flat case colorId is set to -1 rather than a resolved color.
            stockItemData.colorId = -1;
        } else if (now > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorDown);
        }
        return stockItemData;
    }


    /**
     * Same as getStockItemByPrice1 for the text (Int2Decimal, REPLACE on zero). The colors come
     * from the Context's resources, and the flat case stores colorId -1 with no placeholder
     * override.
     */
    public static StockItemData getStockItemByZRJSJPrice(Context context, int now, int yesterday, int times, int pointDot) {
        StockItemData stockItemData = new StockItemData();
        if (0 == now) {
            stockItemData.stockItem = REPLACE;
        } else {
            stockItemData.stockItem = NumConverter.Int2Decimal(now, times, pointDot);
        }
        if (now == yesterday) {
            stockItemData.compareFlag = -1;
            stockItemData.colorId = -1;
        } else if (now > yesterday) {
            stockItemData.compareFlag = 0;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorUp);
        } else {
            stockItemData.compareFlag = -2;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorDown);
        }
        return stockItemData;
    }

    /**
     * 通用方法，获取显示信息
     *
     * @param context
     * @param price    原始值
     * @param times
     * @param pointDot
     * @param colored
     * @return
     */
    public static StockItemData getStockItemByPrice_QQ(Context context, long price, int times, int pointDot, boolean colored) {
        // The value is formatted as-is, with no zero placeholder, so a 0 is still converted by
        // Long2Decimal. The color follows the sign of price only when colored is true; otherwise
        // it is always the main text color.
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = NumConverter.Long2Decimal(price, times, pointDot);
        if (colored) {
            if (price > 0) {
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
            } else if (price < 0) {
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
     * 行情返回的都是原始值，根据位数获取对应字段的值
     *
     * @param context
     * @param price    原始值
     * @param times
     * @param pointDot
     * @param colored
     * @param indexType 指数专用
     * @return
     */
    public static StockItemData getStockItemByPrice_QQwithIndex(Context context, int price, int times, int pointDot, boolean colored, int indexType) {
        // Delegates to the general formatter, then grays a zero value only for column 17, and only
        // when coloring was requested.
        StockItemData stockItemData = StockUtils.getStockItemByPrice_QQ(context, price, times, pointDot, colored);
        if (colored && price == 0 && (indexType == 17)) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray);
        }
        return stockItemData;
    }

    /**
     * Sign-driven formatter for a percent value. Positive, negative and zero each get matching
     * background and text colors, and "%" is appended after conversion.
     */
    public static StockItemData getStockItemPercentZF(Context context, long price, int times, int pointDot) {
        StockItemData stockItemData = new StockItemData();
        if (price > 0) {
            stockItemData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFUpBg);
        } else if (price < 0) {
            stockItemData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFDownBg);
        } else {
            stockItemData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
        }
        if (price > 0) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (price < 0) {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        } else {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        stockItemData.stockItem = NumConverter.Long2Decimal(price, times, pointDot) + "%";
        return stockItemData;
    }

    /**
     * Like getStockItemPercentZF but without a background. Up and down colors come from the
     * Context's resources, and the zero color comes from SkinManager.
     */
    public static StockItemData getStockItemPercent(Context context, int price, int times, int pointDot) {
        StockItemData stockItemData = new StockItemData();
        if (price > 0) {
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorUp);
        } else if (price < 0) {
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorDown);
        } else {
            stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        stockItemData.stockItem = NumConverter.Int2Decimal(price, times, pointDot) + "%";
        return stockItemData;
    }

    /**
     * Shows the number in plain decimal form and stores the caller's color value unchanged. The
     * long overload below does the same.
     */
    public static StockItemData getStockItemByPrice_QQ(int number, int color) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = String.valueOf(number);
        stockItemData.colorId = color;
        return stockItemData;
    }

    public static StockItemData getStockItemByPrice_QQ(long number, int color) {
        StockItemData stockItemData = new StockItemData();
        stockItemData.stockItem = String.valueOf(number);
        stockItemData.colorId = color;
        return stockItemData;
    }

    public static StockItemData getStockItemByZxj_QQ(Context context, int zxj, char unit, char isLight, int times) {
        StockItemData stockItemData = new StockItemData();
        // times is used as both the scale and the kept digits. For any unit other than 'M', the
        // unit character is appended after the number.
        stockItemData.stockItem = unit == 'M' ? (NumConverter.Int2Decimal(zxj, times, times)) : ((NumConverter.Int2Decimal(zxj, times, times)) + unit);
        // Both branches use the same text color. Here bgColorId holds a resource id (a drawable or
        // a color), not a resolved color value as in the other helpers.
        if (isLight == 'H') {
            stockItemData.isLight = true;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorTxbjTextGray);
            stockItemData.bgColorId = R.drawable.txbj_light_bg;
        } else {
            stockItemData.isLight = false;
            stockItemData.colorId = context.getResources().getColor(R.color.qlColorTxbjTextGray);
            stockItemData.bgColorId = R.color.qlColorTxbjBgGray;
        }
        return stockItemData;
    }

    /**
     * Returns main, up or down color by comparing s1 with s2, all read from the Context's
     * resources.
     */
    public static int byPirceGetColor(Context context, int s1, int s2) {
        if (s1 == s2) {
            return context.getResources().getColor(R.color.qlColorTextmain);
        } else if (s1 > s2) {
            return context.getResources().getColor(R.color.qlColorUp);
        } else {
            return context.getResources().getColor(R.color.qlColorDown);
        }
    }

    /**
     * Only the first character is decoded. An empty or null status, or a character not listed,
     * yields an empty string.
     */
    public static String getQQStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        char status_ch = status.charAt(0);
        StringBuilder stringBuilder = new StringBuilder();
        switch (status_ch) {
            case 'S':
                stringBuilder.append("启动（开市前）");
                break;
            case 'C':
                stringBuilder.append("集合竞价");
                break;
            case 'T':
                stringBuilder.append("连续交易");
                break;
            case 'E':
                stringBuilder.append("闭市");
                break;
            case 'P':
                stringBuilder.append("临时停牌");
                break;
            case 'U':
                stringBuilder.append("收盘集合竞价");
                break;
            case 'V':
                stringBuilder.append("波动性中断");
                break;
            case 'B':
                stringBuilder.append("休市");
                break;
        }
        return stringBuilder.toString();
    }

    public static String getQQStatus3(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        // Reads the third character, so a non-empty status must have at least three characters or
        // charAt throws StringIndexOutOfBoundsException.
        char status_ch = status.charAt(2);
        StringBuilder stringBuilder = new StringBuilder();
        // The digit works as a bit set. 1 restricts 备兑开仓, 2 restricts 卖出开仓 and 4 restricts 买入开仓.
        // For example, 5 = 4 + 1 gives "限制买入开仓、备兑开仓".
        switch (status_ch) {
            case '0':
                stringBuilder.append("不限制开仓");
                break;
            case '1':
                stringBuilder.append("限制备兑开仓");
                break;
            case '2':
                stringBuilder.append("限制卖出开仓");
                break;
            case '3':
                stringBuilder.append("限制卖出开仓、备兑开仓");
                break;
            case '4':
                stringBuilder.append("限制买入开仓");
                break;
            case '5':
                stringBuilder.append("限制买入开仓、备兑开仓");
                break;
            case '6':
                stringBuilder.append("限制买入开仓、卖出开仓");
                break;
            case '7':
                stringBuilder.append("限制买入开仓、卖出开仓、备兑开仓");
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * Returns volume as a percent of volunit, rounded half-up to two places. A zero in either
     * input gives "----". Example: volume 1234 and volunit 100000 give 123400 / 100000 = 1.234,
     * printed as "1.23%".
     */
    public static String getHSL(long volume, long volunit) {
        String hsl = "----";
        if (volume != 0 && volunit != 0) {
            BigDecimal hslDecimal = new BigDecimal(volume * 100).divide(new BigDecimal(volunit), 2, BigDecimal
                    .ROUND_HALF_UP);
            hslDecimal.add(new BigDecimal(0.5));
            hsl = hslDecimal.toString() + "%";
        }
        return hsl;
    }

    /**
     * Builds one entry per requested column id, keyed by that id. A repeated id simply overwrites
     * its entry, and an unknown id maps to an empty StockItemData. stockInfo must be non-null
     * because its fields are read before the loop.
     */
    public static SparseArray<StockItemData> getValueByStockInfo(Context context, StockInfo stockInfo, List<Integer> columnIds) {
        SparseArray<StockItemData> mData = new SparseArray<>();
        // Markets 1 and 2 compare prices with yesterday, and every other market compares with
        // ZRJSJ. Only columns 5, 72 and 73 use this reference.
        long yesterdayIndex = stockInfo.market == 1 || stockInfo.market == 2 ? stockInfo.yesterday
                : stockInfo.ZRJSJ;
        // The yellow color is resolved once, outside the loop, and shared by the volume and
        // holding columns.
        int darkYellow = context.getResources().getColor(R.color.qlColorYellow);
        for (int columnId : columnIds) {
            switch (columnId) {
                case 5:
                    // priceTimes serves as both the scale and the displayed digits for the
                    // price-based columns.
                    mData.put(columnId,
                            StockUtils.getStockItemByPrice(context, stockInfo.now, yesterdayIndex, stockInfo.priceTimes,
                                    stockInfo.priceTimes));//现价
                    break;
                case 6:
                    mData.put(columnId,
                            new StockItemData(CommonUtils.limitStringWidth(stockInfo.volume + "", stockInfo.VOLUNIT), darkYellow));
                    break;
                case 17:
                    mData.put(columnId,
                            StockUtils.getStockItemByPrice_QQ(context, stockInfo.zd, stockInfo.priceTimes, stockInfo.priceTimes, true));//涨跌
                    break;
                case 23:
                    mData.put(columnId,
                            StockUtils.getStockItemByPrice_QQ(context, stockInfo.zf, 2, 2, true));//涨幅
                    break;
                case 72:
                    mData.put(columnId,
                            StockUtils.getStockItemByPrice(context, stockInfo.buy, yesterdayIndex, stockInfo.priceTimes, stockInfo.priceTimes));//买价
                    break;
                case 73:
                    mData.put(columnId,
                            StockUtils.getStockItemByPrice(context, stockInfo.sell, yesterdayIndex, stockInfo.priceTimes, stockInfo.priceTimes));//卖价
                    break;
                case 160:
                    mData.put(columnId,
                            new StockItemData(CommonUtils.limitStringWidth(stockInfo.cc + "", stockInfo.VOLUNIT), darkYellow));//持仓
                    break;
                case 171:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.llPrice, stockInfo.priceTimes, stockInfo.priceTimes,
                            false));
                    break;
                case 172:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.Delta, 4, 4, true));//Delta
                    break;
                case 173:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.Gamma, 4, 4, true));//Gamma
                    break;
                case 174:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.Vega, 4, 4, true));//Vega
                    break;
                case 175:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.Theta, 4, 4, true));//Theta
                    break;
                case 176:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.Rho, 4, 4, true));//Rho
                    break;
                case 177:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.yjl, 2, 2, true));//溢价率
                    break;
                case 178:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.inValue, stockInfo.priceTimes, stockInfo.priceTimes,
                            false));//内含价值
                    break;
                case 179:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.timeValue, stockInfo.priceTimes, stockInfo.priceTimes,
                            false));//时间价值
                    break;
                case 180:
                    // Columns 180 and 181 read values at scale 4 but keep 3 digits. Only 181 is
                    // sign-colored.
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.gg, 4, 3, false));
                    break;
                case 181:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.zsgg, 4, 3, true));
                    break;
                case 182:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.xsd, 2, 2, true));
                    break;
                case 183:
                    mData.put(columnId, getStockItemByPrice_QQ(context, stockInfo.yb, 2, 2, false));
                    break;
                default:
                    mData.put(columnId, new StockItemData());
            }
        }
        return mData;
    }

    /**
     * 获取指数股票的简称
     */
    public static String getIndexStockName(String code) {
        // Maps the three code constants above to fixed names. Any other code returns an empty
        // string.
        String result = "";
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (TextUtils.equals(code, SHZINDEX)) {
            result = "上证指数";
        } else if (TextUtils.equals(code, SZINDEX)) {
            result = "深圳成指";
        } else if (TextUtils.equals(code, CYBINDEX)) {
            result = "创业板指";
        }
        return result;
    }

    /**
     * 判断是否为港股指数
     */
    private static boolean isHkIndexStock(StockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // True only when market is 3 and zqlb is 1.
        if (stockInfo.market == 3 && stockInfo.zqlb == 1) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为港股
     */
    public static boolean isHkStock(StockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // Delegates to the int overload, so both overloads test for market code 3.
        return isHkStock(stockInfo.market);
    }

    /**
     * 判断是否为港股
     */
    public static boolean isHkStock(int market) {
        return market == 3;
    }

    /**
     * 判断是否为美股
     */
    private static boolean isUsStock(StockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }

        // True only for market code 16.
        if (stockInfo.market == 16) {
            return true;
        }
        return false;
    }

    /**
     * 获取股票现价
     */
    public static String getStockNow(StockInfo stockInfo) {
        // stockInfo must be non-null: stockInfo.now is read before getStockPointDot runs, so the
        // null check there does not help. The value is scaled by priceTimes and shown with
        // getStockPointDot digits.
        return NumConverter.Long2Decimal(stockInfo.now, stockInfo.priceTimes, getStockPointDot(stockInfo));
    }

    /**
     * 获取股票涨跌
     */
    public static String getStockZd(StockInfo stockInfo) {
        return NumConverter.Long2Decimal(stockInfo.zd, stockInfo.priceTimes, getStockPointDot(stockInfo));
    }

    /**
     * 获取股票涨幅
     */
    public static String getStockZf(StockInfo stockInfo) {
        // zf is always read at scale 2 with 2 digits, whatever priceTimes is.
        return NumConverter.Long2Decimal(stockInfo.zf, 2, 2) + "%";
    }

    /**
     * 获取股票小数点位数
     */
    public static int getStockPointDot(StockInfo stockInfo) {
        // Defaults to 2 digits for null input, for market 3 entries with zqlb 1, and for market
        // 16. Otherwise it keeps priceTimes.
        if (stockInfo == null) {
            return 2;
        }
        if (isHkIndexStock(stockInfo) || isUsStock(stockInfo)) {
            return 2;
        }
        return stockInfo.priceTimes;
    }

    /**
     * 获取指数小数点位数
     *
     * @param stockInfo
     * @return
     */
    public static int getIndexPointDot(StockInfo stockInfo) {
        // Differs from getStockPointDot only in that market 3 entries keep priceTimes. Just null
        // input and market 16 force 2 digits.
        if (stockInfo == null) {
            return 2;
        }
        if (isUsStock(stockInfo)) {
            return 2;
        }
        return stockInfo.priceTimes;
    }
    /**
     * 比较价格,用于颜色展示
     *
     * @param now
     * @param yesterdayPrice
     * @return -1(持平)，0(涨)，-2(跌)
     */
    public static int getBuyYesterdayCompareFlag(int now, int yesterdayPrice) {
        // The initial 0 is overwritten in every branch. For example, now = 990 and yesterday =
        // 1000 falls to the last branch and returns -2.
        int compareFlag = 0;
        if (now == yesterdayPrice) {
            compareFlag = -1;
        } else if (now > yesterdayPrice) {
            compareFlag = 0;
        } else {
            compareFlag = -2;
        }
        return compareFlag;
    }
}
