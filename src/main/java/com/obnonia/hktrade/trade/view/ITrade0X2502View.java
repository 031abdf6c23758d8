/*
 * View contract that receives either a list of MoneyInfoBean amounts or an error string.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.MoneyInfoBean;

import java.util.List;

/**
 * 金额显示接口
 */
public interface ITrade0X2502View {

    void showTrade0X2502Info(List<MoneyInfoBean> listAmount);

    void showError(String str);
}
