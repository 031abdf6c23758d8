/*
 * Callback that receives a 0x2522 result as one IPORelatedInfo.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.ipo.bean.IPORelatedInfo;

public interface IPO2522View {
    void show2522Info(IPORelatedInfo ipoRelatedInfo);
}
