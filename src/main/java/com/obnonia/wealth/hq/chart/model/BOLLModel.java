/*
 * Builds Bollinger band series (middle, upper, lower) over K-line closes with a fixed 20-bar
 * period, then copies the window start..start+showCount into a BOLLInfo. Both methods run the same
 * three passes. The first takes a 20-bar close average per bar. The second sets a band width of
 * 1.96 times the population standard deviation of the last 20 closes around each bar's own
 * average. The third copies the window. BOLL_Cal also rejects lists shorter than 20 and passes its
 * mean and width through NumConverter.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.BOLLInfo;
import com.obnonia.wealth.hq.chart.bean.BOLLItem;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

// 布林线
public class BOLLModel {

    private static final String TAG = BOLLModel.class.getSimpleName();
    // 默认参数20
    private static final int N = 20;

    /**
     * Returns an empty BOLLInfo only for a null list; a list shorter than 20 still yields a window
     * filled with zeros.
     */
    public static BOLLInfo BOLL_Cal_WLF(int start, int showCount, List<KLineInfo> klineList) {
        BOLLInfo bollInfo = new BOLLInfo();
        if (klineList == null) {
            return bollInfo;
        }
        List<BOLLItem> tList = new ArrayList<>();
        int totalSize = klineList.size();
        // 计算MD公式
        for (int i = 0; i < totalSize; i++) {
            BOLLItem item = new BOLLItem();
            //(1)收盘价的20日均线：boll
            if (i >= N - 1) {
                float value = 0;
                for (int j = i - N + 1; j <= i; j++) {
                    value += klineList.get(j).close;
                }
                item.boll = value / N;
            }
            tList.add(item);
        }
        //(2)标准差：md
        for (int i = 0; i < totalSize; i++) {
            BOLLItem item = tList.get(i);
            // Bands start at bar 38 because this loop reads the middle line of bars i-19..i, and
            // all of those have an average only once i-19 reaches 19. For bars 19 to 37 the window
            // gets the middle line, but uBoll and dBoll keep whatever a new BOLLItem holds.
            if (i >= (N - 1) * 2) {
                float value = 0;
                for (int j = i - N + 1; j <= i; j++) {
                    value += Math.pow(klineList.get(j).close - tList.get(j).boll, 2);
                }
                value = (float) Math.sqrt(value / N);
                value = value * 1.96f;
                item.uBoll = item.boll + value;
                item.dBoll = item.boll - value;
            }
        }
        for (int i = start; i < start + showCount && i < klineList.size(); i++) {
            if (i >= N - 1) {
                bollInfo.mBollList.add(tList.get(i).boll);
                bollInfo.mUBollList.add(tList.get(i).uBoll);
                bollInfo.mDBollList.add(tList.get(i).dBoll);
            } else {
                bollInfo.mBollList.add(new Float(0));
                bollInfo.mUBollList.add(new Float(0));
                bollInfo.mDBollList.add(new Float(0));
            }
        }
        return bollInfo;
    }

    public static BOLLInfo BOLL_Cal(int start, int showCount, List<KLineInfo> klineList) {
        BOLLInfo bollInfo = new BOLLInfo();
        // Fewer than 20 bars returns an empty BOLLInfo here, whereas BOLL_Cal_WLF still emits
        // zeros for the window.
        if (klineList == null || klineList.size() < N) {
            return bollInfo;
        }
        List<BOLLItem> tList = new ArrayList<>();
        int totalSize = klineList.size();
        // 计算MD公式
        //(1)收盘价的20日均线：boll
        for (int i = 0; i < totalSize; i++) {
            BOLLItem item = new BOLLItem();
            if (i >= N - 1) {
                float value = 0;
                for (int j = i - N + 1; j <= i; j++) {
                    value += klineList.get(j).close;
                }
                item.boll = NumConverter.divide(value, N, 2);
            }
            tList.add(item);
        }
        //(2)标准差：md
        for (int i = 0; i < totalSize; i++) {
            BOLLItem item = tList.get(i);
            if (i >= (N - 1) * 2) {
                float value = 0;
                for (int j = i - N + 1; j <= i; j++) {
                    value += Math.pow(klineList.get(j).close - tList.get(j).boll, 2);
                }
                // Example: 20 closes all equal to 10 give a middle line of 10 and zero deviation,
                // so both bands sit at 10.
                value = NumConverter.multiply(Math.sqrt(value / N), 1.96f);
                item.uBoll = item.boll + value;
                item.dBoll = item.boll - value;
            }
        }
        for (int i = start; i < start + showCount && i < klineList.size(); i++) {
            // Bars before index 19 are emitted as 0 so the lists stay aligned with
            // start..start+showCount.
            if (i >= N - 1) {
                bollInfo.mBollList.add(tList.get(i).boll);
                bollInfo.mUBollList.add(tList.get(i).uBoll);
                bollInfo.mDBollList.add(tList.get(i).dBoll);
            } else {
                bollInfo.mBollList.add(new Float(0));
                bollInfo.mUBollList.add(new Float(0));
                bollInfo.mDBollList.add(new Float(0));
            }
        }
        return bollInfo;
    }
}
