/*
 * Single callback that passes one TradeBuyInfoBean, named fundInfo, to the view.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;

public interface ITrade2502View {

    void showTrade0X2502Info(TradeBuyInfoBean fundInfo);
}
