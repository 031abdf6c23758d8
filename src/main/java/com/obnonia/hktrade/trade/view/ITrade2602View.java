/*
 * View contract that receives an OrderFeeBean on success or an error string otherwise.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.OrderFeeBean;

public interface ITrade2602View {

    void show2602Data(OrderFeeBean feeBean);

    void show2602error(String s);
}
