/*
 * Static helpers for packing colours and for screening indicator values as valid or near zero.
 */
package com.obnonia.wealth.hq.chart.indic;

public class IndicCalcUtils {

  protected static final double OVER_CTRL = 1e+15;
  protected static final double ZERO_CTRL = 1e-10;

  // RGB
  public static int RGB(int r, int g, int b) {
    // Packs red into the low byte and blue into bits 16 to 23 with no alpha, so RGB(1, 2, 3) is
    // 0x030201; the Get*Value methods read this same layout.
    return ((((b) & 0xFF) << 16)
        | (((g) & 0xFF) << 8)
        | ((r) & 0xFF));
  }

  public static short GetRValue(int rgb) {
    return (short) ((rgb) & 0xFF);
  }

  public static short GetGValue(int rgb) {
    return (short) (((rgb) >> 8) & 0xFF);
  }

  public static short GetBValue(int rgb) {
    return (short) (((rgb) >> 16) & 0xFF);
  }

  // 判断是否为有效数据，超出 ±1e+100 的范围就认为是无效数据
  public static boolean IsValid(double v) {
    return v > -1.0e+100 && v < 1.0e+100;
  }

  public static boolean sErrorData(float result) {
    if (result < -OVER_CTRL || result > OVER_CTRL) {
      return true;
    }
    return false;
  }

  /**
   * 判断浮点数是否为0
   */
  public static boolean IsSmallFloat(double v) {
    // Any value strictly inside ±1e-10 counts as zero.
    return v > -ZERO_CTRL && v < ZERO_CTRL;
  }


}
