/*
 * Integer codes for the chart's period, indicator and price-adjustment menus.
 */
package com.obnonia.wealth.hq.chart.model;

public class MenuType {
  public static final int MENU_Type_ONE = 1;// 周期
  public static final int MENU_TYPE_TWO = 2;// 指标
  public static final int MENU_TYPE_THREE = 3;// 复权
}
