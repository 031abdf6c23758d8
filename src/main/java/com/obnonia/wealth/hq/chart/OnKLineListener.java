package com.obnonia.wealth.hq.chart;

import com.gallenor.base.bean.StockInfo;

/**
 * Callback from the K-line chart for crosshair info and indicator selection.
 */
public interface OnKLineListener {

  /**
   * 显示收盘数据
   *
   * @param show true 显示 false 不显示
   * @param value 数据
   */
  void onShowKLineInfo(boolean show, StockInfo value);

  /**
   * 选中的指标曲线
   *
   * @param position 曲线位置
   */
  void onSelectedIndic(int position);
}
