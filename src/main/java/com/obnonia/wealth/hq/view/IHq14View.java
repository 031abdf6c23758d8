/*
 * Receives the trade-by-trade list of one reply for display.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.QQDetailList;

/**
 * [145,14] 分笔成交
 */
public interface IHq14View {
    void showHq14Info(QQDetailList list);
}
