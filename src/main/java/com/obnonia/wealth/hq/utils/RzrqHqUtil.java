/*
 * Static checks for StockInfo: isRzrq holds only when the stock's market passes isHsMarket,
 * meaning market 1 or 2, and its rzrqStatus equals 1.
 */
package com.obnonia.wealth.hq.utils;

import com.gallenor.base.bean.StockInfo;

/**
 * 融资融券行情 工具类
 */
public class RzrqHqUtil {
    public static boolean isRzrq(StockInfo stockInfo)
    {
        if (isHsMarket(stockInfo.market) && stockInfo.rzrqStatus == 1)
            return true;
        return false;
    }

    public static boolean isHsMarket(int market)
    {
        if (market == 1 || market == 2)
            return true;
        return false;
    }
    
}
