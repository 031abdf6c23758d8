/*
 * Holds the per-stock subscription terms that IPO2522Presenter reads from one reply record, with
 * isFinance as an int.
 */
package com.obnonia.hktrade.trade.ipo.bean;

public class IPORelatedInfo {
    /**
     * 现金认购费率,申购费率,可用额度,每手买卖单位,实际最高可用融资认购额,是否可以融资,融资占比,币种,币种名称
     */
    public String cashFee, applyFee, ipoAvailable, lotSize,maxQtyPerEIPO,
            finanPercent,moneyType,moneyName;
    public int   isFinance;

    public IPORelatedInfo() {

    }
}
