/*
 * Holds one financing tier as strings: an amount (finacAmount) and its rate (finacRate).
 */
package com.obnonia.hktrade.trade.ipo.bean;

public class FinancRateBean {
    /**
     * 融资金额，费率
     */
    public String finacAmount,finacRate;

    public FinancRateBean(){
    }

}
