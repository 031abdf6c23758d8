/*
 * Opens the stock detail screen through the quote service found by ARouter. It passes stockInfo's
 * market, zqmc, zqdm and zqlb fields, so stockInfo must not be null.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;

/**
 * desc:   页面跳转统一方法存放
 */

public class PageSwitchUtils {
    public static void jumpToStockDetail(Context context, StockInfo stockInfo) {
        ARouter.getInstance().navigation(QlgSdkGetHqService.class)
                .entryStockDetail(context, stockInfo.market, stockInfo.zqmc, stockInfo.zqdm, stockInfo.zqlb);
    }
}
