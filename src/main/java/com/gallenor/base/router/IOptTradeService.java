/*
 * ARouter provider contract exposing Opt trade login state, screen launchers that take an
 * Activity, and queries such as getBuySellNumber.
 */
package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.opttradeimpl.IOpt1602View;

public interface IOptTradeService extends IProvider {
    boolean isOptLogin();

    void startQQTradeOrderUi(Activity activity, StockInfo stockInfo);

    void importanNotice();

    void zhdc(Activity activity);

    void strategyTrade();

    void qq_quick_trade(Activity activity, String code, String name, int m, int d, String price, String count, long createTime, double num);

    /**
     * 获取某只标的下单最大数量和最大可买张数
     */
    void getBuySellNumber(String code, int security, int exchangeCode, int productIdType, int pChannelCode, String PortfolNo,IOpt1602View mIOpt1602View);

    /**
     * Both getters return Strings, so callers must parse them if they need numbers.
     */
    String getBrokerage();

    String getDefaultCount();

    void init(Activity mActivity);

    void startZdbUi(Activity activity);

    /**
     * 释放数据
     */
    void onDestroy();

}
