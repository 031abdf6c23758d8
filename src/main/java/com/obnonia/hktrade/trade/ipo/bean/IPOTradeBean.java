/*
 * Serializable holder for one IPO subscription or trade row, mostly string fields, with applyType,
 * refundStatus and exchangeNum as ints.
 */
package com.obnonia.hktrade.trade.ipo.bean;

import java.io.Serializable;

/**
 * ipo正常交易查询bean
 */
public class IPOTradeBean implements Serializable {

    /**
     * 证券名字 ，港股代码，成交股数, 成交均价,成交金额, 成交日期,
     */
    public String stockName,stockCode,  filedyQty, entrustAmount, filedAmount,tradeDate;

    /**
     * 委托金额,委托编号, 委托状态,币种编码, 币种名称,汇率
     */
    public String entrustMoney, entrustNo, status, moneyType, moneyName,exchangeRate,financeTotal;
    /**
     * IPO2521Presenter sets exchangeNum from the market code, or to 9 when that code is empty.
     */
    public int applyType,refundStatus,exchangeNum;
    public String refundAmount,finanPercen,financeRate,applyFee,appStartDate,appEndDate,stockCName;
    public IPOTradeBean() {

    }

}
