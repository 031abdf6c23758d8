/*
 * Turns raw quote data into display text and colors, trims intraday trend points to a trading-time
 * window, fills in per-bar change for K-line lists and formats scaled integers as decimal text.
 * processHqbyIndex maps a screen index to one StockInfo field. Price-type fields are passed to
 * StockUtils together with yesterday's close, and the rest are formatted here into a
 * StockItemData. filterUsTradendData and calculateKineInfo write into the objects they are given
 * rather than copies: the trend filter zeroes average, and the K-line pass sets yesterday, zd and
 * fd. The class keeps no state beyond its log tag.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class HqDataUtils {
    private static final String TAG = "HqDataUtils";

    /**
     * 处理行情数据根据类型 价格
     */
    public static StockItemData processHqbyIndex(Context context, StockInfo stockInfo, int screenIndex) {
        // yesterdayClose is read once because every price case passes it to StockUtils as the base
        // for comparison.
        long value, yesterdayClose = stockInfo.yesterday;
        int dot = StockUtils.getStockPointDot(stockInfo);
        StockItemData stockItemData = new StockItemData();
        // Cases that fill stockItemData themselves keep this main text color unless they set
        // another one. Cases that return a StockUtils result drop this object.
        stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        switch (screenIndex) {
            case 5:
                value = stockInfo.now;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 2:
                value = stockInfo.open;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 1:
                value = stockInfo.yesterday;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 3:
                value = stockInfo.high;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 4:
                value = stockInfo.low;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 73:
                value = stockInfo.sell;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 72:
                value = stockInfo.buy;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 70:
                value = stockInfo.upprice;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 71:
                value = stockInfo.downprice;
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, stockInfo.priceTimes, dot);
            case 18:
                value = stockInfo.average;
                // This case passes a fixed 4 where the other price cases pass
                // stockInfo.priceTimes.
                return StockUtils.getStockItemByPrice(context, value, yesterdayClose, 4, dot);
            case 17:
                return StockUtils.getStockItemByPrice_QQ(context, stockInfo.zd, stockInfo.priceTimes, dot, true);
            case 24:
                return StockUtils.getStockItemPercent(context, stockInfo.amplitude, 2, 2);
            case 40:
                return StockUtils.getStockItemPercent(context, stockInfo.wb, 2, 2);
            case 14:
                return StockUtils.getStockItemByPrice_QQ(context, stockInfo.lb, 4, 2, true);
            case 15:
                // A zero hsl falls back to computing the value from volume and ltgb. Any nonzero
                // hsl is formatted directly with a percent sign.
                if (stockInfo.hsl == 0) {
                    stockItemData.stockItem = StockUtils.getHSL(stockInfo.volume, stockInfo.ltgb);
                } else {
                    stockItemData.stockItem = NumConverter.Int2Decimal(stockInfo.hsl, 2, 2) + "%";
                }
                return stockItemData;
            case 7:
                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.amount, 100);
                return stockItemData;
            case 6:
                stockItemData.stockItem = CommonUtils.limitStringWidth(stockInfo.volume, stockInfo.VOLUNIT, stockInfo.market);
                return stockItemData;
            case 16:
                return StockUtils.getStockItemByPrice_QQ(context, stockInfo.syl, 4, 2, false);
            case 25:
                return StockUtils.getStockItemByPrice_QQ(context, stockInfo.sj, 4, 2, false);
            case 26:
                return StockUtils.getStockItemPercent(context, stockInfo.zf5, 2, 2);
            case 23:
                return StockUtils.getStockItemPercentZF(context, stockInfo.zf, 2, 2);
            case 42:
                stockItemData.stockItem = String.valueOf(stockInfo.index_up);
                return stockItemData;
            case 43:
                stockItemData.stockItem = String.valueOf(stockInfo.index_same);
                return stockItemData;
            case 44:
                stockItemData.stockItem = String.valueOf(stockInfo.index_down);
                return stockItemData;
            case 85:
                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.zsz, 100);
                return stockItemData;
            case 84:
                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.ltsz, 100);
                return stockItemData;
            case 62:
                stockItemData.stockItem = CommonUtils.limitStringWidth(stockInfo.npzl, stockInfo.VOLUNIT, stockInfo.market);
                // This color is fixed whatever the sign of npzl, and the next case does the same
                // with wpzl.
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                return stockItemData;
            case 75:
                stockItemData.stockItem = CommonUtils.limitStringWidth(stockInfo.wpzl, stockInfo.VOLUNIT, stockInfo.market);
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                return stockItemData;

            // The code cell uses the secondary text color, while the name cell below keeps the
            // main color.
            case 10:
                stockItemData.stockItem = stockInfo.zqdm;
                stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
                return stockItemData;
            case 30:
                stockItemData.stockItem = stockInfo.zqmc;
                return stockItemData;
            case 65:
                /*涨跌额*/
                String zdValue = CommonUtils.delEndPoint(CommonUtils.delEndZero(NumConverter.Long2Decimal(stockInfo.zd * 100, stockInfo.priceTimes, 0)));
                // Only a positive change gets an explicit "+" prefix. A negative one gets the down
                // color, and zero gets the main color.
                if (stockInfo.zd > 0) {
                    zdValue = "+" + zdValue;
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else if (stockInfo.zd < 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                } else {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                stockItemData.stockItem = zdValue;
                return stockItemData;
            case 80:
                // ltgb and zgb pass 1 as the width argument, where amount and the market-value
                // cases pass 100.
                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.ltgb, 1);
                return stockItemData;
            case 83:
                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.zgb, 1);
                return stockItemData;
            case 111:

                stockItemData.stockItem = CommonUtils.limitStringWidth("" + stockInfo.zllx, 100);
                // The color follows the sign of zllx in the same way as the change-amount case.
                if (stockInfo.zllx > 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                } else if (stockInfo.zllx < 0) {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                } else {
                    stockItemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                return stockItemData;
            default:
                break;
        }
        // Any index with no case, and every index reaching default, shows "--" in the main text
        // color.
        stockItemData.stockItem = "--";
        return stockItemData;
    }

    /**
     * 过滤数据 排除时间不在美股交易的分时数据
     */
    public static List<TrendInfo> filterUsTradendData(TrendData trendData, StockInfo stockInfo) {
        // A null TrendData or point list gives null, so callers must check for it.
        if (trendData == null || trendData.mTrendInfos == null) {
            return null;
        }
        // Without stockInfo there is no window to apply, so the unfiltered point list itself is
        // returned.
        if (stockInfo == null) {
            return trendData.mTrendInfos;
        }
        List<TrendInfo> trendInfos = new ArrayList<>();
        // With start 930 and end 1600, a point at 930 is dropped and one at 1600 is kept. With
        // start 2130 and end 400, points at 2200 and 300 are kept and one at 1000 is dropped.
        int startTime = stockInfo.startTimeInt;
        int endTime = stockInfo.endTimeInt;
        for (TrendInfo trendInfo : trendData.mTrendInfos) {
            // average is zeroed on every point before the window test, including points that end
            // up excluded, because the loop changes the shared TrendInfo objects.
            trendInfo.average = 0;
            // When start is before end the window is (start, end], start excluded; otherwise
            // the window crosses midnight and points after start or up to end are kept, so equal
            // bounds keep every point.
            if (startTime < endTime) {
                if (trendInfo.hqTimeInt > startTime && trendInfo.hqTimeInt <= endTime) {
                    trendInfos.add(trendInfo);
                }
            } else {
                if (trendInfo.hqTimeInt > startTime || trendInfo.hqTimeInt <= endTime) {
                    trendInfos.add(trendInfo);
                }
            }
        }
        // When no point falls inside the window, the full original list is returned instead of an
        // empty one. Its averages have already been zeroed.
        if (trendInfos.size() == 0) {
            return trendData.mTrendInfos;
        }
        return trendInfos;
    }


    /**
     * 解析通用K线数据 然后计算涨额 涨幅
     *
     * @param kLineInfos kLine数据
     */
    public static void calculateKineInfo(List<KLineInfo> kLineInfos) {
        // A null list is ignored, and an empty list leaves the loop with nothing to do.
        if (kLineInfos == null) {
            return;
        }

        //计算涨幅 涨跌额
        int i = 0;
        for (KLineInfo info : kLineInfos) {
            // The first bar has no predecessor, so its own close becomes yesterday, which makes
            // its zd zero.
            if (i == 0) {
                info.yesterday = info.close;
            } else {
                // Each bar takes the preceding list element as the prior period, so the list must
                // be in time order from oldest to newest. The index i tracks the enhanced-for
                // position for this lookup.
                KLineInfo yesterInfo = kLineInfos.get(i - 1);
                info.yesterday = yesterInfo.close;
            }
            // fd is zd times 10000 divided by yesterday. For example, a close of 105 after 100
            // gives zd 5 and fd from 50000 divided by 100.
            info.zd = info.close - info.yesterday;
            // A zero previous close skips the division, so fd keeps whatever value it already
            // held.
            if (info.yesterday != 0) {
                info.fd = NumConverter.divide(info.zd * 10000, info.yesterday);
            }

            i++;
        }
    }

    /**
     * 根据行情精度转换数值为小数文本
     */
    public static String priceConvert(int value, int priceTimes) {
        // The price precision serves as both the scale and the decimal limit.
        return priceConvert(value, priceTimes, priceTimes);
    }

    public static String priceConvert(int value, int times, int dotLimit) {
        return NumConverter.Int2Decimal(value, times, dotLimit);
    }

    /**
     * 处理美股特殊数据
     */
    public static String getUsSpecialData(String value) {
        // Null or empty input is returned unchanged. A value that parses as positive gets a "+"
        // prefix, so "1.5" becomes "+1.5", while zero, negatives and unparseable text are returned
        // as given, with parse failures logged.
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }

            float f = Float.parseFloat(value);
            if (f > 0) {
                return "+" + value;
            }
        } catch (NumberFormatException e) {
            QlgLog.i(TAG, e.toString());
        }
        return value;
    }

}
