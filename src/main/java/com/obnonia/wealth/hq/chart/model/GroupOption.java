/*
 * Integer codes 1 to 6 tag chart option groups: indicator choice plus portrait and landscape
 * screen regions.
 */
package com.obnonia.wealth.hq.chart.model;

public class GroupOption {
  public static final int ZF_GROUP = 1;//指标分组
  public static final int CQ_CFQ_GROUP = 2;
  public static final int UP_GROUP = 3;//坚屏主图分组
  public static final int MIDDLE_GROUP = 4;//坚屏副图分组
  public static final int BOTTOM_GROUP = 5;//坚屏底部分组
  public static final int LAND_BTM_GROUP = 6;//横屏底部分组
}
