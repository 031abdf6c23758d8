/*
 * Receives a chosen begin date, end date and time tag, all as strings.
 */
package com.obnonia.hktrade.trade.view;

/**
 * 日期显示统一回调
 */
public interface IDateView {

    void choosedDate(String beginDate, String endDate, String timeTag);
}
