/*
 * Maps trade and query menu entries to string keys. Fifteen keys use the nt prefix with a
 * three-digit number from 001 to 015, while the two IPO entries use descriptive keys instead.
 * Every value is a compile-time constant, so classes that read these fields get the literal
 * inlined and must be recompiled after a value changes.
 */
package com.obnonia.hktrade.common.constant;

public class MenuEntryDefine {

    /**买入*/
    public static final String TRADE_BUY= "nt001";
    /**卖出*/
    public static final String TRADE_SELL= "nt002";
    /**撤单*/
    public static final String QUERY_ID_NT3= "nt003";
    /**当日委托*/
    public static final String QUERY_ID_NT4= "nt004";
    /**历史委托*/
    public static final String QUERY_ID_NT5= "nt005";
    /**当日成交*/
    public static final String QUERY_ID_NT6= "nt006";
    /**历史成交*/
    public static final String QUERY_ID_NT7= "nt007";
    /**交割单*/
    public static final String QUERY_ID_NT8= "nt008";
    /**证券认购*/
    public static final String STOCK_SUBSCRIBE= "nt009";
    /**银证转账*/
    public static final String BANK_TRANSFER= "nt010";
    /**暗盘买入*/
    public static final String DARKPOOL_BUY= "nt011";
    /**暗盘卖出*/
    public static final String DARKPOOL_SELL= "nt012";
    /**暗盘行情*/
    public static final String DARKPOOL_HQ= "nt013";
    /**策略单买入*/
    public static final String STRATEGY_BUY = "nt014";
    /**策略单卖出*/
    public static final String STRATEGY_SELL = "nt015";
    /**新股认购*/
    public static final String QUERY_IPO_APPLY= "ipo_apply_page_config";

    /**
     * Key for the IPO history entry; like QUERY_IPO_APPLY it is a descriptive name rather than an
     * nt number.
     */
    public static final String QUERY_IPO_HISTORY= "ipo_history_protocol";
}
