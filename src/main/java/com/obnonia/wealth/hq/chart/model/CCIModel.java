/*
 * Computes the Commodity Channel Index per bar over a display window. It compares each bar's
 * typical price (close+low+high)/3 with that price's moving average over `day` bars, scaled by the
 * mean absolute deviation from that average.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class CCIModel {
  private static final String TAG = CCIModel.class.getSimpleName();

  public static List<Float> CCI_DAY(int start, int showCount, List<KLineInfo> klineList, int day, StockInfo stockInfo) {
    List<Float> CCIList = new ArrayList<>();
    if (klineList == null) {
      return CCIList;
    }
    for (int i = start; i < start + showCount && i < klineList.size(); i++) {
      KLineInfo item = klineList.get(i);
      float ma = 0;
      float tp = 0;
      float md = 0;
      float sum = (item.close + item.low + item.high) / 3.0f;
      // With fewer than `day` bars, ma averages TP from bar 0 and md is ma minus the current TP,
      // so any nonzero result here equals -1/0.015, about -66.67.
      if (i < day - 1) {//取前N天TP的算术平均
        for (int j = 0; j <= i; j++) {
          KLineInfo item1 = klineList.get(j);
          float sum1 = (item1.close + item1.low + item1.high) / 3.0f;
          tp += sum1;
        }
        ma = tp / (i + 1);
        md = ma - sum;
      } else {
        for (int j = i - day + 1; j <= i; j++) {
          KLineInfo item2 = klineList.get(j);
          float sum2 = (item2.close + item2.low + item2.high) / 3.0f;
          tp += sum2;
        }
        ma = tp / day;
        //计算MD=取N天内（TP-MA）的分离度之绝对值之和。
        float mdtp = 0;
        for (int j = i - day + 1; j <= i; j++) {
          KLineInfo item2 = klineList.get(j);
          float sum2 = (item2.close + item2.low + item2.high) / 3.0f;
          mdtp += Math.abs(sum2 - ma);
        }
        // Example: day 3 with TPs 9, 10 and 11 gives ma 10 and md 2/3, so CCI =
        // (11-10)/(0.015*2/3) = 100.
        md = mdtp / day;
      }
      if (md != 0) {
        //		 CCI=(TP-MA)/(0.015×MD)  0.015为计算系数（常数）
        CCIList.add((sum - ma) / (0.015f * md));
      } else {
        CCIList.add(0f);
      }
    }
    QlgLog.i(TAG, "CCIList size:" + CCIList.size());
    return CCIList;
  }
}
