/*
 * Integer codes for the three cross states: none, golden and death.
 */
package com.obnonia.wealth.hq.chart;

public class QLCX2Constant {

  public static final int CrossStateNull = 0; // 无交叉
  public static final int CrossStateGolden = 1; // 金叉
  public static final int CrossStateDeath = 2; // 死叉
}
