/*
 * Single callback that passes one JiayinStreamBean to the view for display.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.common.jsonbean.JiayinStreamBean;

/**
 * 资金流水和持仓盈亏接口
 */
public interface IJiayinStreamView {

    void showJiayinStream(JiayinStreamBean stream);

}
