/*
 * Turns each bar's ddx field into four chart lines. These are the raw value divided by 100, a
 * 60-period smoothed line from CalcSpEma, and two exponential averages of that smoothed line over
 * 5 and 10 periods from Calc_EMA. The public methods smooth over the whole list, so bars before
 * start give history, then copy start..start+showCount into DDXInfo with the window's min and max.
 * DDX_EMA_WLF rounds with a power-of-ten scale from the stock's decimal count, while DDX_EMA
 * rounds through NumConverter and also keeps the unrounded EMA values.
 */
package com.obnonia.wealth.hq.chart.model;

import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;
import com.obnonia.wealth.hq.chart.bean.DDXItem;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力动向线
 */
public class DDXModel {

  private static final String TAG = DDXModel.class.getSimpleName();

  private static final int N1 = 60;
  private static final int N2 = 5;
  private static final int N3 = 10;

  /**
   * Leading invalid inputs are copied through, and the output is seeded with the first valid
   * input. From there the smoothing factor is 2/(n+1), with n starting at 2 and growing by one per
   * bar until it reaches iEmaPeriod. A period of 0 or less copies pIn unchanged from iStartPos.
   */
  private static void CalcSpEma(float[] pIn, float[] pOut, int nSize, int iEmaPeriod, int iStartPos) {
    float fRealLine = 0;
    int nRealPeriod;
    int i = 0;
    if (iEmaPeriod <= 0) {
      for (i = iStartPos; i < nSize; i++) {
        pOut[i] = pIn[i];
      }
      return;
    }
    // 跳过开头的无效数据
    for (i = iStartPos; i < nSize; i++) {
      if (!IsValid(pIn[i])) {
        pOut[i] = pIn[i];
      } else {
        break;
      }
    }
    if (i >= nSize) {
      return;
    }
    pOut[i] = pIn[i];
    i++;
    // 周期从第一个有效数据之后开始计算
    iStartPos = i;
    fRealLine = 2.0f / (iEmaPeriod + 1);
    nRealPeriod = iEmaPeriod;
    for (; i < nSize; i++) {
      if (i - iStartPos + 1 < iEmaPeriod) {
        //change spmean
        nRealPeriod = i - iStartPos + 2;
        fRealLine = 2.0f / (nRealPeriod + 1);
        nRealPeriod = nRealPeriod - 1;
      } else {
        nRealPeriod = iEmaPeriod;
        fRealLine = 2.0f / (nRealPeriod + 1);
      }
      if (IsValid(pIn[i])) {
        pOut[i] = pOut[i - 1] + (pIn[i] - pOut[i - 1]) * fRealLine;
      } else {
        pOut[i] = pOut[i - 1];
      }
      // Bar i's step above has already used pOut[i-1] unscaled; only afterwards is that stored
      // value multiplied by the current period count. If the previous input was invalid, the value
      // two bars back is copied instead, once i exceeds 2.
      if (IsValid(pIn[i - 1])) {
        pOut[i - 1] = pOut[i - 1] * nRealPeriod;
      } else if (i > 2) {
        pOut[i - 1] = pOut[i - 2];
      }
    }
    // The last bar has no following step, so it is rescaled here. While still warming up it uses
    // nRealPeriod+1, which equals the count its own step used; otherwise it uses the full period.
    if (IsValid(pIn[i - 1])) {
      pOut[i - 1] = pOut[i - 1] * ((nRealPeriod != iEmaPeriod) ? (nRealPeriod + 1) : iEmaPeriod);
    }
  }


  /**
   * EMA移动平均
   */
  private static void Calc_EMA(float[] pResult, float[] pData, int nSize, int nPeriodEma) {
    // Seeds with the first input, then applies (prev*(n-1) + 2*x)/(n+1); for n = 5, prev 1 and x 4
    // this gives (4+8)/6 = 2.
    if (pResult == null || pData == null || nSize <= 0 || nPeriodEma <= 0) {
      return;
    }
    //O1 =   （W1*2+  O0 *（DYNAINFO(9）-1））/（DYNAINFO(9）+1）
    int i = 0;
    //首次计算时为 第一天数据
    pResult[0] = pData[0];
    for (i = 1; i < nSize; i++) {
      pResult[i] = (pResult[i - 1] * (nPeriodEma - 1) + pData[i] * 2.0f) / (nPeriodEma + 1);
    }
  }

  /**
   * EMA指数移动平均的计算
   */
  private static final float EMA(float fInput, int period, float fLastEma) {
    return NumConverter.divide(2 * fInput + (period - 1) * fLastEma, period, 4);
  }

  private static boolean IsValid(final double value) {
    // For float inputs this rejects only NaN and the infinities, since finite floats stay far
    // below 1e100.
    if (value > -1e100 && value < 1e100) {
      return true;
    }
    return false;
  }

  public static DDXInfo DDX_EMA_WLF(int start, int showCount, List<KLineInfo> klineList, StockInfo stockInfo) {
    DDXInfo info = new DDXInfo();
    if (klineList == null || klineList.size() == 0) {
      return info;
    }

    int nSize = klineList.size();
    float[] dateX1 = new float[nSize];
    float[] dateX2 = new float[nSize];
    float[] dateX3 = new float[nSize];
    float[] dateX4 = new float[nSize];
    int pointDot = StockUtils.getIndexPointDot(stockInfo);
    int scale = 1;
    for (int i = 0; i < pointDot; i++) {
      scale *= 10;
    }
    for (int i = 0; i < nSize; i++) {
      // Example with two decimals: ddx 123.456 becomes 1.23456, scales to 123.456, rounds to 123
      // and divides back to 1.23.
      dateX1[i] = (float) Math.round((klineList.get(i).ddx / 100f) * scale) / scale;
    }
    CalcSpEma(dateX1, dateX2, nSize, N1, 0);// X1
    Calc_EMA(dateX3, dateX2, nSize, N2);// X2
    // Both EMAs read dateX2, the 60-period line, not the raw ddx values.
    Calc_EMA(dateX4, dateX2, nSize, N3);// X3
    info.mShowXList.clear();
    info.mShowX1List.clear();
    info.mShowX2List.clear();
    info.mShowX3List.clear();
    for (int i = start; i < start + showCount && i < klineList.size(); i++) {
      DDXItem DDXItem = new DDXItem();
      DDXItem.x = (float) Math.round((dateX1[i]) * scale) / scale;
      DDXItem.x1 = Math.round(dateX2[i] * scale) / (float) scale;
      DDXItem.x2 = (float) Math.round((dateX3[i]) * scale) / scale;
      DDXItem.x3 = (float) Math.round((dateX4[i]) * scale) / scale;
      info.mShowXList.add(DDXItem.x);
      info.mShowX1List.add(DDXItem.x1);
      info.mShowX2List.add(DDXItem.x2);
      info.mShowX3List.add(DDXItem.x3);
      // min is seeded from the first shown x, while max starts from DDXInfo's own initial value.
      if (i == start) {
        info.min = DDXItem.x;
      }
      info.max = Math.max(info.max, DDXItem.x);
      info.max = Math.max(info.max, DDXItem.x1);
      info.max = Math.max(info.max, DDXItem.x2);
      info.max = Math.max(info.max, DDXItem.x3);
      info.min = Math.min(info.min, DDXItem.x);
      info.min = Math.min(info.min, DDXItem.x1);
      info.min = Math.min(info.min, DDXItem.x2);
      info.min = Math.min(info.min, DDXItem.x3);
    }
    QlgLog.i(TAG, "DDXList--->max:" + info.max + " min:" + info.min);
    return info;
  }

  /**
   * 主力动向线计算
   */
  public static DDXInfo DDX_EMA(int start, int showCount, List<KLineInfo> klineList, StockInfo stockInfo) {
    DDXInfo info = new DDXInfo();
    List<DDXItem> tList = new ArrayList<>();
    if (klineList == null || klineList.size() == 0) {
      return info;
    }
    int nSize = klineList.size();
    float[] dateX1 = new float[nSize];
    float[] dateX2 = new float[nSize];
    float[] dateX3 = new float[nSize];
    float[] dateX4 = new float[nSize];
    for (int i = 0; i < nSize; i++) {
      // NumConverter.divide returns a String here, given the stock's decimal count as its scale
      // argument, so it is parsed back to float.
      String divide = NumConverter.divide(klineList.get(i).ddx, 100, StockUtils.getIndexPointDot(stockInfo));
      dateX1[i] = Float.parseFloat(divide);
    }
    CalcSpEma(dateX1, dateX2, nSize, N1, 0);// X1
    Calc_EMA(dateX3, dateX2, nSize, N2);// X2
    Calc_EMA(dateX4, dateX2, nSize, N3);// X3

    for (int i = 0; i < nSize; i++) {
      DDXItem DDXItem = new DDXItem();
      DDXItem.x = dateX1[i];
      DDXItem.x1 = NumConverter.scaleValue(dateX2[i], StockUtils.getIndexPointDot(stockInfo));
      // x1..x3 hold values passed through scaleValue for display, while ema1Y..ema3Y keep the raw
      // smoothed floats.
      DDXItem.ema1Y = dateX2[i];
      DDXItem.x2 = NumConverter.scaleValue(dateX3[i], StockUtils.getIndexPointDot(stockInfo));
      DDXItem.ema2Y = dateX3[i];
      DDXItem.x3 = NumConverter.scaleValue(dateX4[i], StockUtils.getIndexPointDot(stockInfo));
      DDXItem.ema3Y = dateX4[i];
      tList.add(DDXItem);
    }
    info.mShowXList.clear();
    info.mShowX1List.clear();
    info.mShowX2List.clear();
    info.mShowX3List.clear();
    for (int i = start; i < start + showCount && i < klineList.size(); i++) {
      DDXItem DDXItem = tList.get(i);
      info.mShowXList.add(DDXItem.x);
      info.mShowX1List.add(DDXItem.x1);
      info.mShowX2List.add(DDXItem.x2);
      info.mShowX3List.add(DDXItem.x3);
      if (i == start) {
        info.min = DDXItem.x;
      }
      info.max = Math.max(info.max, DDXItem.x);
      info.max = Math.max(info.max, DDXItem.x1);
      info.max = Math.max(info.max, DDXItem.x2);
      info.max = Math.max(info.max, DDXItem.x3);
      info.min = Math.min(info.min, DDXItem.x);
      info.min = Math.min(info.min, DDXItem.x1);
      info.min = Math.min(info.min, DDXItem.x2);
      info.min = Math.min(info.min, DDXItem.x3);
    }
    QlgLog.i(TAG, "DDXList--->max:" + info.max + " min:" + info.min);
    return info;
  }
}
