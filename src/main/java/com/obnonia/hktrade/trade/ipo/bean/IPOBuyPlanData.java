/*
 * Holds one planned subscription row as strings: stock code, quantity and entrust amount.
 */
package com.obnonia.hktrade.trade.ipo.bean;

public class IPOBuyPlanData {
    /**
     * 代码，申购数量，委托金额
     */
    public String stockCode, entrustAmount, entrustMoney;

    public IPOBuyPlanData() {
    }

}
