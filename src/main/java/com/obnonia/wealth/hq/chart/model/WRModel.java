/*
 * Computes Williams %R values from candlestick records. For each record it finds the highest high
 * and the lowest low over a trailing window of `time` records, then expresses how far the close
 * sits below that high as a percentage of the range. The instance methods build the high list and
 * the low list separately and combine them index by index. The static WR_DAY does both in one pass
 * over a sub-range and returns the results.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class WRModel {

    /**
     * Each window holds at most `time` records ending at index, and begin is clamped to 0, so with
     * time 3 index 1 uses records 0 and 1. The running maximum starts at 0, so when time is 0 or
     * negative every entry is 0.
     */
    public List<Long> getMaxHighList(List<KLineInfo> lineModelList, int time) {
        List<Long> maxHighList = new ArrayList<>();

        for (int index = 0; index < lineModelList.size(); index++) {
            long maxHigh = 0;
            if (time > 0) {

                int begin = Math.max(0, index - (time - 1));
                for (int i = begin; i <= index; i++) {

                    maxHigh = Math.max(maxHigh, lineModelList.get(i).high);

                }

            }
            maxHighList.add(maxHigh);

        }
        return maxHighList;
    }

    public List<Long> getMinLowList(List<KLineInfo> lineModelList, int time) {
        List<Long> minLowList = new ArrayList<>();

        long minLow = 0;
        for (int index = 0; index < lineModelList.size(); index++) {
            // The minimum is seeded with the current record's low rather than 0, so a time of 0 or
            // less yields that low itself.
            minLow = lineModelList.get(index).low;

            if (time > 0) {

                int begin = Math.max(0, index - (time - 1));
                for (int i = begin; i <= index; i++) {

                    minLow = Math.min(minLow, lineModelList.get(i).low);

                }
            }
            minLowList.add(minLow);

        }
        return minLowList;
    }

    public void getWRList(List<KLineInfo> lineModelList, int time) {
        List<Long> maxHighList = getMaxHighList(lineModelList, time);
        List<Long> minLowList = getMinLowList(lineModelList, time);
        List<Float> ret = new ArrayList<>();
        int wrIndex = 0;
        for (KLineInfo lineModel : lineModelList) {
            long high = maxHighList.get(wrIndex);
            long low = minLowList.get(wrIndex);
            // When high equals low the value is 0, which avoids dividing by a zero range.
            ret.add(high == low ? 0F : (high - lineModel.close) * 100.0F / (high - low));
            wrIndex++;
        }
    }

    // Williams %R for records [begin, begin + count), each over the preceding `time` records
    public static List<Float> WR_DAY(int begin, int count, List<KLineInfo> listData, int time, StockInfo stock) {
        List<Float> wrList = new ArrayList<>();
        if (listData == null) {
            return wrList;
        }

        // The loop also stops at the end of the list, so when begin + count runs past it the
        // result holds fewer than count values.
        for (int j = begin; j < begin + count && j < listData.size(); j++) {
            KLineInfo lineModel = listData.get(j);

            long max = 0;
            long min = lineModel.low;

            // Records with fewer than time - 1 predecessors use every record from 0 up to j
            // instead of a full window.
            if (j < time - 1) {
                for (int k = 0; k <= j ; k++) {
                    KLineInfo subModle = listData.get(k);
                    max = Math.max(max, subModle.high);
                    min = Math.min(min, subModle.low);
                }
            } else {
                for (int i = j - (time - 1); i <= j; i++) {
                    KLineInfo subModle = listData.get(i);
                    max = Math.max(max, subModle.high);
                    min = Math.min(min, subModle.low);
                }
            }

            // Example: max 120, min 100, close 105 gives 15 * 100 / 20 = 75. A flat window (max
            // equals min, e.g. a suspended stock) gives 0.
            wrList.add(max == min ? 0F : (max - lineModel.close) * 100.0F / (max - min));
        }
        QlgLog.i("MAList size:" + wrList.size());
        return wrList;
    }

}
