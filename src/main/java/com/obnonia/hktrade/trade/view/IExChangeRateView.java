/*
 * Single callback that hands an exchange-rate bean to the view for display.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.MoneyInfoBean;

/**
 * 汇率显示统一回调
 */
public interface IExChangeRateView {

    void showRateInfo(MoneyInfoBean.ExChangeRateBean rateBean);
}
