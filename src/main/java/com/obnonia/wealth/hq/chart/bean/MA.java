package com.obnonia.wealth.hq.chart.bean;

/**
 * K线图移动平均值实体类
 */
public class MA {

  // 移动平均值
  public double value;
  // 是否显示
  public boolean isShow = false;
  // 是否断点
  public boolean isDisConnect = false;
}
