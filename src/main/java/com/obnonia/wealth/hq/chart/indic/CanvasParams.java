/*
 * Mutable bundle of view size, colour ids, a paint and bitmaps, passed to drawIndic;
 * CommonDrawUtils reads only viewH from it.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class CanvasParams {
  public int viewW;
  public int viewH;
  public int defaultColorId;
  public int upColorId;
  public int downColorId;
  public int upColumnColorId;
  public int downColumnColorId;
  public int defaultColumnColorId;
  public int resultHeight;
  public Paint linePaint; // 画笔
  public Bitmap qlcx2Bp1;
  public Bitmap qlcx2Bp2;
}
