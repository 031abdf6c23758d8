/*
 * ARouter provider contract that takes a StockInfo with its Activity and Context, a View through
 * setShowUpView, and exits through exitQucikTrade.
 */
package com.gallenor.base.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.StockInfo;

/**
 * 直接交易接口。
 */
public interface QuickTradeService extends IProvider {

    public void setStockInfo(Activity activity, Context context, StockInfo stockInfo);

    public void exitQucikTrade();

    public void setShowUpView(View view);
}
