/*
 * Receives one stock's alert settings as the query returns them.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.WarningStockItem;

/**
 * [150,3] 个股预警查询
 */
public interface IWarning03View {
    void showStockWarning(WarningStockItem item);
}
