/*
 * Computes trend-following buy and sell signals over a stock's K-line bars and summarises them for
 * display. calcBuySellPoint is the entry point: it fills pMax and pMin with rolling highs and
 * lows, and runs calcSar over them to build a stop line in pSAR. It then marks each bar where the
 * close crosses that line and keeps the marks from the last DAY bars in the buy and sell lists.
 * The getters read those lists together with open and close, so they reflect the latest
 * calcBuySellPoint, setRealClose or clear. One shared instance holds all this state.
 */
package com.obnonia.wealth.manager;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：买卖点统计
 */
public class BuySellPointCalc {
    private static final String TAG = "BuySellPointCalc";
    //数据最多取180天
    private static final int DAY = 180;
    private static final String SPILT_DATE = " ";
    /**
     * Created lazily by getInstance and shared by all callers, so every caller sees the latest
     * calculation.
     */
    private static BuySellPointCalc mInstance;
    //记录PSAR的值
    private float[] pSAR;
    //记录最高值
    private float[] pMax;
    //记录最低值
    private float[] pMin;
    //买入前的价格
    private float open;
    //收盘价
    private float close;

    private List<BuySellPoint> mAllPointList = new ArrayList<>();
    /**
     * Buy and sell markers in bar order, filled by addPointToList; the statistics pair them by
     * position.
     */
    private List<BuySellPoint> mBuyPointList = new ArrayList<>();
    private List<BuySellPoint> mSellPointList = new ArrayList<>();

    private String startDate = "";
    private String endDate = "";

    private boolean isShowBsp = false;

    private BuySellPointCalc() {
        //买卖点功能初始化后就固定是否显示
        isShowBsp = QlgHqApp.getInstance().getHqIniFile().ReadInt("买卖点", "enable", 0) == 1;
    }

    public static BuySellPointCalc getInstance() {
        if (mInstance == null) {
            mInstance = new BuySellPointCalc();
        }
        return mInstance;
    }

    /**
     * 计算PSAR最高值，最低值数据
     *
     * @param peroid  周期数
     * @param k_lines 所有数据
     */
    private void calcMaxMinList(int peroid, List<KLineInfo> k_lines, int timeR) {
        // pMax and pMin get one entry per bar, which calcSar reads at the same index, so this must
        // run first.
        int size = k_lines.size();
        pMax = new float[size];
        pMin = new float[size];
        for (int i = 0; i < size; i++) {
            calcMaxMinInPeroid(peroid, i, k_lines, timeR);
        }
    }

    /**
     * 计算指定周期内的最大值和最小值
     *
     * @param peroid         周期数
     * @param current_offset 当前偏移量，第几个最后算
     * @param k_lines        所有数据
     * @param timesr         小数位
     */
    private void calcMaxMinInPeroid(int peroid, int current_offset, List<KLineInfo> k_lines, int timesr) {
        long max;
        long min;
        //以当前数据作为max和min的初始值
        max = k_lines.get(current_offset).high;
        min = k_lines.get(current_offset).low;
        //开始比较
        int preStart = 0;
        // The window is the last peroid bars ending at current_offset, shorter near the start:
        // with peroid 10, offset 3 covers bars 0..3 and offset 15 covers bars 6..15.
        if (current_offset >= peroid) {
            preStart = current_offset + 1 - peroid;
        }
        for (int i = preStart; i <= current_offset; ++i) {
            max = Math.max(max, k_lines.get(i).high);
            min = Math.min(min, k_lines.get(i).low);
        }
        // K-line prices are longs scaled by 10^timesr and are converted here to real prices.
        pMax[current_offset] = calcPrice(max, timesr);
        pMin[current_offset] = calcPrice(min, timesr);
    }

    /**
     * 计算PSAR
     *
     * @param k_lines 所有数据
     */
    private void calcSar(List<KLineInfo> k_lines, int timesr) {
        //初始化数组
        int size = k_lines.size();
        // One slot longer than the bar count because each step writes the value for the next bar.
        pSAR = new float[size + 1];
        //状态 0：转为上涨  1：上，上  2：转为下跌  3：下，下
        int state = 0;
        //加速因子
        float aFactor = 0.1f;

        // Bar 0 always takes case 0, so cases 1 and 3, which read the previous bar, only run from
        // index 1.
        for (int index = 0; index < size; index++) {
            KLineInfo kLine = k_lines.get(index);
            //比较max和min， 比较k_lines参数，确定当天状态
            switch (state) {
                case 0:
                    //初始买入点
                    pSAR[index] = pMin[index];
                    // Start of an up phase: the line sits at the window low and moves 10% of the
                    // way to the window high, e.g. low 10 and high 12 give 10.2 for the next bar.
                    pSAR[index + 1] = pSAR[index] + (pMax[index] - pSAR[index]) * 0.1f;
                    //进入上，上状态
                    state = 1;
                    break;
                case 1:
                    //上，上
                    if (pSAR[index] <= calcPrice(kLine.close, timesr)) {
                        //上，上；如果第二天出现了一个最高的k线，aFactor + 0.1,最大不超过0.2f
                        if (kLine.high > k_lines.get(index - 1).high) {
                            // The factor grows only on a new high, by 0.1, from 0.1 to at most
                            // 0.2.
                            if (aFactor < 0.2) {
                                aFactor += 0.1f;
                            }
                        }
                        pSAR[index + 1] = pSAR[index] + (pMax[index] - pSAR[index]) * aFactor;
                    } else {
                        //进入上，下状态; 重新赋值
                        state = 2;
                        // A close below the line ends the up phase; the next bar's value is left
                        // for case 2 to set, which restarts the line at the window high.
                        aFactor = 0.1f;
                    }
                    break;
                case 2:
                    //上，下，sell
                    pSAR[index] = pMax[index];
                    // Mirror of case 0: the line starts at the window high and moves 10% toward
                    // the window low.
                    pSAR[index + 1] = pSAR[index] + (pMin[index] - pSAR[index]) * 0.1f;
                    state = 3;
                    break;
                case 3:
                    //下，下
                    if (pSAR[index] >= calcPrice(kLine.close, timesr)) {
                        // The down phase grows the factor on a new low, under the same 0.2 cap.
                        if (kLine.low < k_lines.get(index - 1).low) {
                            if (aFactor < 0.2) {
                                aFactor += 0.1f;
                            }
                        }
                        pSAR[index + 1] = pSAR[index] + (pMin[index] - pSAR[index]) * aFactor;
                    } else {
                        //进入下，上状态; 重新赋值
                        state = 0;
                        aFactor = 0.1f;
                    }
                    break;
            }

        }
    }

    /**
     * 计算指定周期的买卖点
     *
     * @param peroid  计算最高最低值的周期数
     * @param list    K线数据
     * @param info    本地存的stockInfo信息
     */
    public void calcBuySellPoint(int type, int peroid, List<KLineInfo> list, StockInfo info) {
        // Returns without touching the lists when the INI switch or the permission check is off,
        // so earlier results stay in place.
        if (!isShowBsp || !HqPermAuth.isShowBuySellPoint(info)) {
            return;
        }

        mAllPointList.clear();
        mSellPointList.clear();
        mBuyPointList.clear();
        calcMaxMinList(peroid, list, info.priceTimes);
        calcSar(list, info.priceTimes);

        int curStatus;
        int preStatus = 0;
        int size = list.size();
        boolean isDown = true;    //持续下降
        QlgLog.i(TAG, "size:" + size);

        for (int index = 0; index < size; index++) {
            KLineInfo kLineInfo = list.get(index);
            float price = calcPrice(kLineInfo.close, info.priceTimes);
            // Only the last bar sets the summary figures: close from the live price, and open and
            // both dates from the first bar of the window.
            if (index == size - 1) {
                //最后一根k线
                close = calcPrice(info.now, info.priceTimes);
                //没有现价时，取前一根k线的昨收价
                if (close == 0) {
                    // When the live price is 0, the previous bar's yesterday field is used.
                    close = calcPrice(list.get(index - 1).yesterday, info.priceTimes);
                }
                //-180 是起始买入点
                int startIndex = size >= DAY ? size - DAY : 0;
                // The window starts DAY bars back: 250 bars give startIndex 70, and 120 bars give
                // 0.
                KLineInfo kLineInfo1 = list.get(startIndex);
                open = calcPrice(kLineInfo1.open, info.priceTimes);

                startDate = DateUtils.convertoKLinetime(kLineInfo1.time);
                endDate = DateUtils.convertoKLinetime(list.get(index).time);
            }
            // A close at or above the line is BUY and one below it is SELL, so equality counts as
            // BUY.
            if (price >= pSAR[index]) {
                curStatus = BuySellPointConstant.BUY;
            } else {
                curStatus = BuySellPointConstant.SELL;
            }
            // preStatus starts as NONE, so the first bar always counts as a change. The first
            // recorded change cannot be a SELL; after it isDown is false and every change is
            // recorded.
            if (curStatus != preStatus && (!isDown || curStatus != BuySellPointConstant.SELL)) {
                //买卖点出现, 第一次出现时不要卖出
                isDown = false;
                // bspState is set on every recorded change, even outside the window, while only
                // changes inside it become list entries.
                kLineInfo.bspState = curStatus;
                // With 250 bars only indices 70..249 are listed, the same window as startIndex;
                // with DAY or fewer bars, every change is listed.
                if (size > DAY) {
                    if (index >= size - DAY) {
                        addPointToList(kLineInfo, info.priceTimes, pSAR[index], curStatus);
                    }
                } else {
                    addPointToList(kLineInfo, info.priceTimes, pSAR[index], curStatus);
                }
            }

            preStatus = curStatus;

        }
    }


    private float calcPrice(long value, int timesR) {
        // Example: value 1234 with timesR 2 gives 12.34; the division is done in double before
        // narrowing to float.
        return (float) ((double) value / Math.pow(10, timesR));
    }

    /**
     * 过滤点
     */
    private void filterPoint(int index) {
        //过滤点
        int filterIndex = 0;
        if (index >= DAY) {
            for (BuySellPoint point : mAllPointList) {
                if (point.index < index - DAY) {
                    filterIndex++;
                } else {
                    break;
                }
            }

            //取180天的买入点
            if (mAllPointList.get(filterIndex).state == BuySellPointConstant.SELL) {
                filterIndex--;
            }
        }

        int indexCount = 0;
        for (BuySellPoint point : mAllPointList) {
            if (indexCount >= filterIndex) {
                if (point.state == BuySellPointConstant.BUY) {
                    mBuyPointList.add(point);
                } else {
                    mSellPointList.add(point);
                }
            }
            indexCount++;
        }

        BuySellPoint point = mAllPointList.get(filterIndex);
        startDate = DateUtils.convertorDate("yyyyMMdd", "yyyy-MM-dd", String.valueOf(point.time));
        open = point.open;
    }

    /**
     * 增加有效买卖点
     *
     * @param index        K线索引
     * @param timeR        小数位
     * @param curBspState  买点/卖出点
     * @param kLineInfo    k线数据
     * @param pSar         pSar值
     */
    private void addPointToAll(int index, KLineInfo kLineInfo, int timeR, float pSar, int curBspState) {
        BuySellPoint buySellPoint = new BuySellPoint();
        buySellPoint.index = index;
        buySellPoint.state = curBspState;
        buySellPoint.time = kLineInfo.time;

        buySellPoint.close = calcPrice(kLineInfo.close, timeR);
        buySellPoint.high = calcPrice(kLineInfo.high, timeR);
        buySellPoint.low = calcPrice(kLineInfo.low, timeR);
        buySellPoint.open = calcPrice(kLineInfo.open, timeR);
        buySellPoint.price = pSar;

        mAllPointList.add(buySellPoint);

    }
    /**
     * 增加有效买卖点
     *
     * @param timeR        小数位
     * @param curBspState  买点/卖出点
     * @param kLineInfo    k线数据
     * @param pSar         pSar值
     */
    private void addPointToList(KLineInfo kLineInfo, int timeR, float pSar, int curBspState) {
        // Sets time, close, high, low and the line value; the statistics use time to align the
        // lists, high and low for the exit price and price as the entry.
        BuySellPoint buySellPoint = new BuySellPoint();
        buySellPoint.time = kLineInfo.time;
        buySellPoint.close = calcPrice(kLineInfo.close, timeR);
        buySellPoint.high = calcPrice(kLineInfo.high, timeR);
        buySellPoint.low = calcPrice(kLineInfo.low, timeR);
        buySellPoint.price = pSar;
        if (curBspState == BuySellPointConstant.BUY) {
            mBuyPointList.add(buySellPoint);
        } else {
            mSellPointList.add(buySellPoint);
        }

    }

    public String getStartDate() {
        // Returns the text before the first space when there is one.
        if (startDate.contains(SPILT_DATE))
            return startDate.split(SPILT_DATE)[0];

        return startDate;
    }

    public String getEndDate() {
        if (endDate.contains(SPILT_DATE))
            return endDate.split(SPILT_DATE)[0];

        return endDate;
    }

    /**
     * 获取买入点操作次数
     */
    public StockItemData getOperCount() {
        // Counts buy markers only, shown in the main text colour.
        StockItemData keyInfo = new StockItemData();
        keyInfo.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        keyInfo.stockItem = mBuyPointList.size() + "";
        return keyInfo;
    }

    /**
     * 计算买入卖出次数
     */
    private int calcOperCount() {
        return Math.min(mBuyPointList.size(), mSellPointList.size());
    }

    /**
     * 获取成功占比
     */
    public StockItemData getSuccessRate() {
        int successCount = 0;
        float successRate = 0;
        StockItemData stockItemData = new StockItemData();
        // Either list empty returns an unfilled item.
        if (mSellPointList.size() == 0 || mBuyPointList.size() == 0) {
            return stockItemData;
        }

        int curBuyRecordCount = 0;

        curBuyRecordCount = mSellPointList.size();
        // A sell before the first buy has no entry to close, so it is skipped and one fewer pair
        // is scored; sell i+skip is paired with buy i.
        if (mSellPointList.get(0).time < mBuyPointList.get(0).time) {
            curBuyRecordCount--;
        }
        int skip = 0;
        if (mSellPointList.get(0).time < mBuyPointList.get(0).time) {
            skip = 1;
        }
        for (int i = 0; i < curBuyRecordCount; i++) {
            BuySellPoint buySellPoint = mSellPointList.get(skip != 0 ? i + 1 : i);
            // The exit price is the midpoint of the sell bar's high and low, and a pair succeeds
            // when it exceeds the buy's line value.
            float closePrice = (buySellPoint.high + buySellPoint.low) / 2;
            float buyPrice = mBuyPointList.get(i).price;
            float profit = closePrice - buyPrice;
            if (profit > 0) {
                successCount++;
            }
        }

        if (curBuyRecordCount != 0) {
            // Example: 1 success in 2 pairs gives a rate of 50, formatted to 2 places with a
            // percent sign.
            successRate = (float) (successCount * 100) / curBuyRecordCount;
        }
        //成功占比
        stockItemData.colorId = getItemColorId(successRate);
        stockItemData.stockItem = NumConverter.scaleValue(successRate, 2) + "%";
        return stockItemData;
    }

    /**
     * 买卖点收益统计
     */
    public StockItemData getProfitRate() {
        StockItemData stockItemData = new StockItemData();
        if (mSellPointList.size() == 0 || mBuyPointList.size() == 0){
            return stockItemData;
        }
        //收益率
        float profitRate = 0;

        int curBuyRecordCount = 0;

        curBuyRecordCount = mSellPointList.size();
        // Same pairing as getSuccessRate.
        if (mSellPointList.get(0).time < mBuyPointList.get(0).time) {
            curBuyRecordCount--;
        }
        int skip = 0;
        if (mSellPointList.get(0).time < mBuyPointList.get(0).time) {
            skip = 1;
        }
        for (int i = 0; i < curBuyRecordCount; i++) {
            BuySellPoint buySellPoint = mSellPointList.get(skip != 0 ? i + 1 : i);
            float closePrice = (buySellPoint.high + buySellPoint.low) / 2;
            BuySellPoint buyPoint = mBuyPointList.get(i);
            float buyPrice = buyPoint.price;
            // Per-pair percentages are summed, not compounded: buy 10 to exit 11 is 10, buy 20 to
            // exit 19 is -5, total 5.
            float profit = (closePrice - buyPrice) * 100 / buyPrice;
            QlgLog.i(TAG, "买点日期" + buyPrice + "(" + buyPoint.time+ ") 买点日期" + closePrice + "(" + (buySellPoint.time) + ")");
            profitRate += profit;
            QlgLog.i(TAG, "profitRate:" + profitRate + " profit:" + profit);
        }
        //收益（率%）
        stockItemData.colorId = getItemColorId(profitRate);
        stockItemData.stockItem = NumConverter.scaleValue(profitRate, 2) + "%";

        return stockItemData;
    }

    public void setRealClose(long price, int newdig) {
        // Lets a live price update close, so getSamePeroidIncrease tracks it without recomputing
        // the signals.
        close = calcPrice(price, newdig);
    }

    /**
     * 股票涨幅
     */
    public StockItemData getSamePeroidIncrease() {
        StockItemData stockItemData = new StockItemData();
        // open is 0 after clear or before any calculation, so the division is skipped; otherwise
        // open 10 and close 12 give 20.
        if (open == 0f) {
            return stockItemData;
        }
        //区间涨幅
        float increasePercent = (close - open) * 100 / open;
        stockItemData.colorId = getItemColorId(increasePercent);
        stockItemData.stockItem = NumConverter.scaleValue(increasePercent, 2) + "%";
        return stockItemData;
    }

    private int getItemColorId(float value) {
        int textColor;
        // The sign picks the colour: positive up, negative down, zero main text.
        if (value > 0) {
            textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (value < 0) {
            textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
        } else {
            textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }

        return textColor;
    }

    public void clear() {
        // Resets what the getters read, so until the next calcBuySellPoint the rate getters return
        // unfilled items and getSamePeroidIncrease sees open 0.
        mBuyPointList.clear();
        mSellPointList.clear();
        open = 0f;
        close = 0f;
        pSAR = null;
        pMax = null;
        pMin = null;
        startDate = "";
    }

}
