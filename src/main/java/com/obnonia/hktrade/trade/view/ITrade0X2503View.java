/*
 * View contract that receives one MoneyInfoBean together with an integer count, or an error
 * message.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.MoneyInfoBean;

/**
 * 最大买入数量接口
 */
public interface ITrade0X2503View {

    void showTrade0X2503Info(MoneyInfoBean amountInfo, int num);

    void showError(String error);
}
