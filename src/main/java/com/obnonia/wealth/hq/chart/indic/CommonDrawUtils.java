/*
 * Draws indicator sub-charts onto an Android Canvas: polylines, two-sided up/down bars and a
 * three-colour band line, plus a point-only variant and a value-to-colour lookup for bars. All
 * drawing methods share one horizontal layout, in which slot k starts at 10 + k * (rectW + 10) and
 * curve points sit at its centre, so they line up with candles drawn from the same KLineDrawInfo.
 * Vertically, values map linearly from the range maximum at the top margin (space) down to the
 * minimum at CanvasParams.viewH. The qlHJJTInfo-based methods take the visible window from
 * mStartPos and mShowNum, capped by mResultLength.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

public class CommonDrawUtils {

  /**
   * 画一行线
   */
  public static void drawLineByList(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo,
      List<Float> value, int colorId, float max, float min) {
    // Points sit at the centre of each slot, so with i starting at 0 the first x is rectW / 2 +
    // 10.
    float offsetX = drawInfo.rectW / 2;
    float offsetY = 0;

    Path path = new Path();

    float height = params.viewH;
    // The whole list is drawn from index 0 with no top margin: max maps to y 0 and min to y viewH.
    // For example, viewH 100, max 20 and min 10 give ratioY 10, and the value 15 lands at y 50.
    float ratioY = (height) / (max - min);

    int i = 0;
    for (float temp : value) {
      // i is read both before and after the pre-increment in this expression. For i = 0 it
      // evaluates rectW * 0 + 1 * 10 + offsetX, and i is already 1 afterwards, which is why the
      // first-point test checks i == 1.
      float x = drawInfo.rectW * i + ++i * 10 + offsetX;
      float y = (max - temp) * ratioY + offsetY;

      if (i == 1) {
        path.moveTo(x, y);
      } else {
        path.lineTo(x, y);
      }
    }

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
    paint.setStyle(Paint.Style.STROKE); // 空心
    paint.setColor(SkinManager.getInstance().getColor(colorId));

    canvas.drawPath(path, paint);
  }

  /**
   * 绘制单行曲线
   */
  public static void DrawCurve(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo,
      final qlHJJTInfo hjjt_info,
      final double[] result, final LINE_INFO line_info, int space) {
    // Returns silently on any null input. result is indexed by absolute position, so it must hold
    // at least min(mStartPos + mShowNum, mResultLength) entries.
    if (null == result || null == hjjt_info || null == line_info) {
      return;
    }

    int top = space;
    int height = params.viewH;
    int iLineStat; // 0 - path not started, 1 - path started
    int pointx, pointy;

    Paint paint = new Paint();
    paint.setColor(line_info.dwFillColor);
    paint.setStyle(Paint.Style.STROKE); // 空心
    paint.setStrokeWidth(line_info.fWidth);

    double realMax = hjjt_info.mMax;

    // Example: viewH 110, space 10, max 50 and min 0 give a ratio of 2, and a value of 25 is drawn
    // at (50 - 25) * 2 + 10 = 60.
    double ratio = (height - space) / (realMax - hjjt_info.mMin);
    int nStart = hjjt_info.mStartPos;
    int nEnd = nStart + hjjt_info.mShowNum;
    int offset = (int) drawInfo.rectW / 2 + 10;

    iLineStat = 0;
    pointx = offset;
    pointy = height;

    Path path = new Path();
    for (int j = nStart; j < nEnd && j < hjjt_info.mResultLength; j++) {

      // Values outside ±1e100 count as missing and add no point. Because iLineStat stays 1 once
      // set, the next valid value is joined to the previous one with lineTo, so gaps are bridged
      // rather than broken.
      boolean isValidValue = IndicCalcUtils.IsValid(result[j]);
      if (isValidValue) {
        if (IndicCalcUtils.IsSmallFloat(result[j])) {
          // Near-zero values are written back into the caller's array as exactly 0, so drawing
          // mutates result.
          result[j] = 0;
        }
        pointy = (int) ((realMax - result[j]) * ratio) + top;
        // Clamping pins out-of-range values to the top margin or the bottom edge instead of
        // leaving the drawing area.
        if (pointy > height) {
          pointy = height;
        }
        if (pointy < top) {
          pointy = top;
        }
      }
      if (j > 0 && iLineStat != 0 && isValidValue) {
        path.lineTo(pointx, pointy);
      } else {
        if (isValidValue) {
          path.moveTo(pointx, pointy);
        }
        if (0 == iLineStat && j >= 0 && isValidValue) {
          iLineStat = 1;
        }
      }
      // x advances for every index, valid or not, so each point stays over its own candle slot.
      pointx += (int) drawInfo.rectW + 10;
    }

    canvas.drawPath(path, paint);
  }

  /**
   * 绘制上下柱状图
   */
  public static void DrawUpDownBar(Canvas canvas, CanvasParams params,
      KLineDrawInfo drawInfo, final qlHJJTInfo info, double[][] value, LINE_INFO[] line_info,
      int space, boolean singleSide) {
    // value[0] holds the upward series and value[1] the downward one. When line_info is given it
    // needs at least two entries, whose fill colours replace the skin's up and down colours.
    if (value == null) {
      return;
    }
    if (info == null) {
      return;
    }
    final double[] up = value[0];
    final double[] down = value[1];
    if (up == null || down == null) {
      return;
    }
    int upColor;
    int downColor;
    if (line_info == null) {
      upColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
      downColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);
    } else {
      upColor = line_info[0].dwFillColor;
      downColor = line_info[1].dwFillColor;
    }
    double maxMacdValue = info.mMax;
    double minMacdValue = info.mMin;
    // A flat range would make dis infinite, so nothing is drawn.
    if (maxMacdValue - minMacdValue == 0) {
      return;
    }
    int top = space;
    int height = params.viewH;
    Paint lineMacdPaint = new Paint();
    Paint macddownPaint = new Paint();
    float macdWidth = TrendGridChart.NORML_LINE_WIDTH;
    int OFFSET = 10;
    double dis = (height - top) / (maxMacdValue - minMacdValue);
    // y0 is the pixel row of value 0, the baseline both bar directions share. For example, viewH
    // 110, space 10, max 5 and min -5 give dis 10 and y0 = 5 * 10 + 10 = 60; clamping puts the
    // baseline on an edge when the range is all positive or all negative.
    int y0 = (int) ((maxMacdValue - 0) * dis) + space;
    if (y0 > height) {
      y0 = height;
    }
    if (y0 < top) {
      y0 = top;
    }

    // Bars fill the full slot width from its left edge x, unlike the curve methods, which plot at
    // the slot centre.
    int w = (int) drawInfo.rectW;
    // 保证最低是1个像素
    int x = OFFSET;
    macddownPaint.setAntiAlias(true);
    macddownPaint.setStyle(Paint.Style.STROKE);
    macddownPaint.setStrokeWidth(macdWidth);
    macddownPaint.setColor(downColor);

    lineMacdPaint.setAntiAlias(true);
    lineMacdPaint.setStyle(Paint.Style.STROKE);
    lineMacdPaint.setStrokeWidth(macdWidth);
    lineMacdPaint.setColor(upColor);

    final int nStart = info.mStartPos;
    final int nEnd = nStart + info.mShowNum;
    boolean isPut = false;
    for (int i = nStart; i < nEnd && i < info.mResultLength; i++) {
      // isPut records that this index's up bar was drawn as thin lines touching the baseline, so
      // the down bar starts one pixel lower and does not overdraw it.
      isPut = false;
      {
        // 向上的bar
        if (IndicCalcUtils.IsValid(up[i]) && !IndicCalcUtils.IsSmallFloat(up[i])) {
          int y = (int) ((maxMacdValue - up[i]) * dis) + space;
          if (y > height) {
            y = height;
          }
          if (y < top) {
            y = top;
          }
          // An up bar never extends below the baseline, and only non-negative up values are drawn.
          if (y > y0) {
            y = y0;
          }

          if (up[i] >= 0) {
            isPut = false;
            double heightMacd = (up[i] - minMacdValue) * dis;

            // A bar is a filled rectangle when it is at least 2 px tall or when heightMacd (its
            // value above the minimum, in pixels) is near zero. Otherwise two lines, at its top
            // and at the baseline, keep it visible.
            if (y0 - y >= 2 || IndicCalcUtils.IsSmallFloat((float) heightMacd)) {
              lineMacdPaint.setStyle(Paint.Style.FILL);
              canvas.drawRect(x, y, x + w, y0, lineMacdPaint);
            } else {
              lineMacdPaint.setStyle(Paint.Style.STROKE);
              canvas.drawLine(x, y, x + w, y, lineMacdPaint);
              canvas.drawLine(x, y0, x + w, y0, lineMacdPaint);
              isPut = true;
            }
          }
        }
      }

      if (IndicCalcUtils.IsValid(down[i]) && !IndicCalcUtils.IsSmallFloat(down[i])) {
        double downValue = down[i];
        // 只支持取反算出另一个数据然后绘图
        if (singleSide && downValue > 0) {
          downValue = -downValue;
        }
        int y = (int) ((maxMacdValue - downValue) * dis) + space;
        if (y > height) {
          y = height;
        }
        if (y < top) {
          y = top;
        }
        // A down bar never rises above the baseline, and only values at or below zero, after the
        // optional negation, are drawn.
        if (y < y0) {
          y = y0;
        }

        if (downValue <= 0) {
          int preY = y0;
          if (isPut) {
            preY += 1;
          }
          double heightMacd = (downValue - minMacdValue) * dis;
          if (y - preY >= 2 || IndicCalcUtils.IsSmallFloat((float) heightMacd)) {
            macddownPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, preY, x + w, y, macddownPaint);
          } else {
            macddownPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(x, preY, x + w, preY, macddownPaint);
            canvas.drawLine(x, y, x + w, y, macddownPaint);
          }
        }
      }

      // Moves to the next slot: bar width plus the 10 px gap, matching the curve layout.
      x += w + OFFSET;
    }
  }

  /**
   * 绘制历史波段感觉
   */
  public static void DrawPositionScene2(Canvas canvas, CanvasParams params,
      KLineDrawInfo drawInfo, qlHJJTInfo hjjtinfo,
      LINE_INFO[] line_info, int space) {
    int offset = 10;
    int realW, pointx, pointy;
    int preX = 0;
    int preY = 0;

    Paint linePaint1, linePaint2, linePaint3;
    int height = params.viewH;
    double maxValue;
    double minValue;
    double high, low;
    double result1[], result2[], result3[], result4[];

    // line_info must hold at least three entries, whose colours mark the cases result1 > result2,
    // result1 < result2 and the two nearly equal.
    if (line_info == null || space < 5) {
      return;
    }

    linePaint1 = new Paint();
    linePaint1.setAntiAlias(true);
    linePaint1.setStyle(Paint.Style.STROKE);
    linePaint1.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
    linePaint1.setColor((int) line_info[0].dwColor);

    linePaint2 = new Paint();
    linePaint2.setAntiAlias(true);
    linePaint2.setStyle(Paint.Style.STROKE);
    linePaint2.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
    linePaint2.setColor((int) line_info[1].dwColor);

    linePaint3 = new Paint();
    linePaint3.setAntiAlias(true);
    linePaint3.setStyle(Paint.Style.STROKE);
    linePaint3.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
    linePaint3.setColor((int) line_info[2].dwColor);

    result1 = hjjtinfo.mResultList[0]; // 下界
    result2 = hjjtinfo.mResultList[1]; // 警戒
    result3 = hjjtinfo.mResultList[2]; // 观望
    result4 = hjjtinfo.mResultList[3]; // 上界

    if (null == result1 || null == result2 || null == result3 || null == result4) {
      return;
    }

    double currValue;
    realW = (int) drawInfo.rectW;
    maxValue = hjjtinfo.mMax;
    minValue = hjjtinfo.mMin;

    // max/min 相同，扩展一个ratio
    if (maxValue - minValue == 0) {
      maxValue += 0.1;
    }

    // No top margin here: max maps to y 0 and min to viewH.
    double ratio = height / (maxValue - minValue);

    int begin = hjjtinfo.mStartPos;
    int end = begin + hjjtinfo.mShowNum;

    // 从x = 10的位置开始画
    int isFirst = 0;
    float startX = drawInfo.rectW / 2 + 10;
    pointx = offset + realW / 2;
    for (int i = begin; i < end && i < hjjtinfo.mResultLength; i++) {
      // 两条线都要有才能绘制
      if (!IndicCalcUtils.IsValid(result1[i])
          || !IndicCalcUtils.IsValid(result2[i])
          || IndicCalcUtils.IsSmallFloat(result1[i])
          || IndicCalcUtils.IsSmallFloat(result2[i])) {
        // A skipped index still advances x, and the next valid point is joined straight to the
        // last drawn one across the gap.
        pointx += realW + offset;

        continue;
      }

      high = result1[i]; // 下界
      double temp1 = high;

      pointy = (int) ((maxValue - temp1) * ratio);
      if (pointy >= height) {
        pointy = height;
      }
      if (pointy < 0) {
        pointy = 0;
      }
      // A value that clamps onto the bottom edge but is not at the minimum is lifted 1 px off the
      // border row.
      if (pointy == height && !IndicCalcUtils.IsSmallFloat((float) ((temp1 - minValue) * ratio))) {
        pointy -= 1;
      }

      {
        low = result3[i]; // 观望
        currValue = low;
        int pointy2 = (int) ((maxValue - currValue) * ratio);
        if (pointy2 >= height) {
          pointy2 = height;
        }
        if (pointy2 < 0) {
          pointy2 = 0;
        }
        if (pointy2 == height && !IndicCalcUtils
            .IsSmallFloat((float) ((currValue - minValue) * ratio))) {
          pointy2 -= 1;
        }
      }

      {
        high = result4[i]; // 上界
        currValue = high;
        int pointy3 = (int) ((maxValue - currValue) * ratio);
        if (pointy3 >= height) {
          pointy3 = height;
        }
        if (pointy3 < 0) {
          pointy3 = 0;
        }
        if (pointy3 == height && !IndicCalcUtils
            .IsSmallFloat((float) ((currValue - minValue) * ratio))) {
          pointy3 -= 1;
        }
      }

      if (isFirst == 0) {
        // The first valid point draws nothing when it sits at the window start. Otherwise a
        // horizontal stub runs from the first slot's centre (startX) to this point at its height,
        // filling the leading gap.
        if (i != hjjtinfo.mStartPos) {
          if (!IndicCalcUtils.IsSmallFloat(result1[i] - result2[i])) {
            if (result1[i] > result2[i]) {
              canvas.drawLine(startX, pointy, pointx, pointy, linePaint1);
            } else {
              canvas.drawLine(startX, pointy, pointx, pointy, linePaint2);
            }
          } else {
            canvas.drawLine(startX, pointy, pointx, pointy, linePaint3);
          }
        }
        isFirst = 1;
      } else {
        // Each segment takes the colour decided at its right-hand point, so a colour change shows
        // on the segment that ends at the first changed index.
        if (IndicCalcUtils.IsSmallFloat(result1[i] - result2[i])) {
          canvas.drawLine(preX, preY, pointx, pointy, linePaint3);
        } else if (result1[i] > result2[i]) {
          canvas.drawLine(preX, preY, pointx, pointy, linePaint1);
        } else {
          canvas.drawLine(preX, preY, pointx, pointy, linePaint2);
        }
      }
      preX = pointx;
      preY = pointy;
      pointx += realW + offset;
    }
  }

  /**
   * 获取曲线上的点的位置，但不绘图
   */
  public static void GetCurvePoint(qlHJJTInfo hj, CanvasParams params,
      KLineDrawInfo drawInfo, double data[],
      List<Point> pointList, int space) {
    // Uses the same mapping as DrawCurve but only appends Points to pointList, which is not
    // cleared first. hj must not be null, since its fields are read without a check.
    if (null == data) {
      return;
    }

    int top = space;
    int height = params.viewH;
    int iLineStat; // 0 - no valid point yet, 1 - valid point found
    int pointx, pointy;

    double high;
    double low;
    double master_Max;
    double master_Min;

    if (hj.mMax != 0) {
      master_Max = hj.mMax;
    } else {
      master_Max = hj.mMax;
    }

    if (hj.mMin != 0) {
      master_Min = hj.mMin;
    } else {
      master_Min = hj.mMin;
    }

    high = master_Max;
    low = master_Min;

    // A flat range returns before any point is added.
    if (high - low == 0) {
      return;
    }

    double ratio = (height - top) / (high - low);
    int nStart = hj.mStartPos;
    int nEnd = nStart + hj.mShowNum;
    iLineStat = 0;
    pointx = (int) (drawInfo.rectW / 2 + 10);
    pointy = height;

    for (int j = nStart; j < nEnd && j < hj.mResultLength; j++) {
      boolean isValidValue = IndicCalcUtils.IsValid(data[j]);
      if (isValidValue) {
        // As in DrawCurve, near-zero entries of data are overwritten with 0.
        if (IndicCalcUtils.IsSmallFloat(data[j])) {
          data[j] = 0;
        }
        pointy = (int) ((high - data[j]) * ratio) + top;
        if (pointy > height) {
          pointy = height;
        }
        if (pointy < top) {
          pointy = top;
        }
      }
      if (j > 0 && iLineStat != 0 && isValidValue) {
        //  画线
      } else {
        if (0 == iLineStat && j >= 0 && isValidValue) {
          iLineStat = 1;
        }
      }
      // A point is added for every index in the window, including invalid ones, which repeat the
      // last valid y (or viewH before any valid value). This keeps list position k matched to slot
      // k.
      Point point = new Point();
      point.x = pointx;
      point.y = pointy;
      pointList.add(point);

      pointx += (int) drawInfo.rectW + 10;
    }
  }

  /**
   * 根据数值所在区间返回MM图柱的颜色
   */
  public static int GetBarColor(double value) {
    // The cast truncates toward zero, so 20.9 falls in the 1 to 20 band and -0.5 becomes 0.
    long longValue = (long) value;
    long minStdFb = -100;
    // 普通指标
    long mdmq_colors0 = 0;
    long mdmq_colors1 = 20;
    long mdmq_colors2 = 40;
    long mdmq_colors3 = 70;
    long mdmq_colors4 = 100;
    long mdmq_colors5 = -20;
    long mdmq_colors6 = -40;
    long mdmq_colors7 = -70;

    int mdmqColor0 = R.color.qlColorMmq0;
    int mdmqColor1 = R.color.qlColorMmq1;
    int mdmqColor2 = R.color.qlColorMmq2;
    int mdmqColor3 = R.color.qlColorMmq3;
    int mdmqColor4 = R.color.qlColorMmq4;
    int mdmqColor5 = R.color.qlColorMmq5;
    int mdmqColor6 = R.color.qlColorMmq6;
    int mdmqColor7 = R.color.qlColorMmq7;
    int mdmqColor8 = R.color.qlColorMmq8;

    if (longValue == mdmq_colors0) {
      return SkinManager.getInstance().getColor(mdmqColor0); // 0
    } else if (longValue > mdmq_colors0 && longValue <= mdmq_colors1) {
      return SkinManager.getInstance().getColor(mdmqColor1); // 1~20
    } else if (longValue > mdmq_colors1 && longValue <= mdmq_colors2) {
      return SkinManager.getInstance().getColor(mdmqColor2); // 21~40
    } else if (longValue > mdmq_colors2 && longValue <= mdmq_colors3) {
      return SkinManager.getInstance().getColor(mdmqColor3); // 41 ~ 70
    } else if (longValue > mdmq_colors3 && longValue <= mdmq_colors4) {
      return SkinManager.getInstance().getColor(mdmqColor4); // 71 ~ 100
    } else if (longValue >= minStdFb && longValue < mdmq_colors7) {
      return SkinManager.getInstance().getColor(mdmqColor8); // -100~-71
    } else if (longValue >= mdmq_colors7 && longValue <= mdmq_colors6) {
      return SkinManager.getInstance().getColor(mdmqColor7); // -70~-40
    } else if (longValue >= mdmq_colors6 && longValue < mdmq_colors5) {
      return SkinManager.getInstance().getColor(mdmqColor6); //-40~-21
    } else if (longValue >= mdmq_colors5 && longValue <= mdmq_colors0) {
      return SkinManager.getInstance().getColor(mdmqColor5); // -20~0
    }
    // Values above 100 or below -100 return 0, which as an Android colour int is fully
    // transparent.
    return 0;
  }
}
