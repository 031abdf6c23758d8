/*
 * Pairs one stock with its list of TrendInfo points, which starts empty.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单只股票及其分时数据
 */

public class SelfGridBean {
    public StockInfo stockInfo;
    public List<TrendInfo> mTrendInfos = new ArrayList<>();
    
    /**
     * Builds a new StockInfo and copies eleven fields into it. Reassigning those fields on the
     * argument later does not change this copy. Other StockInfo fields stay at their defaults, and
     * the argument must not be null.
     */
    public void copyStock (StockInfo stockInfo)  {
        this.stockInfo = new StockInfo();
        this.stockInfo.zqmc = stockInfo.zqmc;
        this.stockInfo.zqdm = stockInfo.zqdm;
        this.stockInfo.market = stockInfo.market;
        this.stockInfo.now = stockInfo.now;
        this.stockInfo.yesterday = stockInfo.yesterday;
        this.stockInfo.high = stockInfo.high;
        this.stockInfo.low = stockInfo.low;
        this.stockInfo.priceTimes = stockInfo.priceTimes;
        this.stockInfo.zf = stockInfo.zf;
        this.stockInfo.average = stockInfo.average;
        this.stockInfo.minuteCount = stockInfo.minuteCount;
    }
}
