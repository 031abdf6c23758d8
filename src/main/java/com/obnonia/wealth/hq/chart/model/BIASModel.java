/*
 * Computes the BIAS (deviation-rate) indicator from K-line closes for a window of bars. BIAS_DAY
 * gives the percent gap between each bar's close and the mean of up to `day` closes ending at that
 * bar. BIAS_MA_6 runs BIAS_DAY with day 6 over the whole list, then averages those values over up
 * to six bars, aligned with the same window.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class BIASModel {
  private static final String TAG = BIASModel.class.getSimpleName();

  /**
   * Returns one value per bar in start..start+showCount, clipped to the list size. A bar with
   * fewer than `day` bars behind it averages all closes from bar 0, and a zero mean yields 0.
   * Example: day 6, bar 2 with closes 6, 8, 10 gives a mean of 8 and a result of (10-8)*100/8 =
   * 25.
   */
  public static List<Float> BIAS_DAY(int start, int showCount, List<KLineInfo> klineList, int day, StockInfo stockInfo) {
    List<Float> BIASList = new ArrayList<>();
    if (klineList == null) {
      return BIASList;
    }
    int pointDot = StockUtils.getIndexPointDot(stockInfo);
    int scale = 1;
    for (int i = 0; i < pointDot; i++) {
      scale *= 10;
    }
    for (int i = start; i < start + showCount && i < klineList.size(); i++) {
      KLineInfo item = klineList.get(i);
      float ma = 0;
      float sum = 0;
      if (i < day - 1) {//前N-1天收盘价的算术平均
        for (int j = 0; j <= i; j++) {
          sum += klineList.get(j).close;
        }
        ma = sum / (i + 1);
      } else {
        for (int j = i - day + 1; j <= i; j++) {
          sum += klineList.get(j).close;
        }
        ma = sum / day;
      }
      if (ma != 0) {
        //乖离率=(当日收盘指数-N日内平均指数）/N日内平均指数× 100%
        BIASList.add((item.close - ma) * 100 / ma);
      } else {
        BIASList.add(0f);
      }
    }
    QlgLog.i(TAG, "BIASList size:" + BIASList.size());
    return BIASList;
  }

  public static List<Float> BIAS_MA_6(int start, int showCount, List<KLineInfo> klineList, StockInfo stockInfo) {
    List<Float> maList = new ArrayList<>();
    if (klineList == null) {
      return maList;
    }
    int pointDot = StockUtils.getIndexPointDot(stockInfo);
    int scale = 1;
    for (int i = 0; i < pointDot; i++) {
      scale *= 10;
    }
    // This runs from bar 0 over the full list, so index i here is bar i and the averaging window
    // can reach bars before start.
    List<Float> BIASList = BIAS_DAY(0, klineList.size(), klineList, 6, stockInfo);
    for (int i = start; i < start + showCount && i < BIASList.size(); i++) {
      float sum = 0;
      float ma = 0;
      if (i < 6 - 1) {
        for (int j = 0; j <= i; j++) {
          sum += BIASList.get(j);
        }
        ma = sum / (i + 1);
      } else {
        for (int j = i - 6 + 1; j <= i; j++) {
          sum += BIASList.get(j);
        }
        ma = sum / 6;
      }
      maList.add(ma);
    }
    QlgLog.i(TAG, "MA6 size:" + maList.size());
    return maList;
  }
}
