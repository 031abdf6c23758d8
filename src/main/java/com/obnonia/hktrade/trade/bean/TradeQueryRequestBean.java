package com.obnonia.hktrade.trade.bean;

/**
 * A config-driven query (table_protocol): the function to send and the fields of its body.
 */
public class TradeQueryRequestBean {
    public int funcMainId;
    public int funcChildId;
    /** 资金帐号 (148) */
    public String zjzh;
    /** 密码 (29) */
    public String password;
    /** 历史查询起止日期 (229/230), yyyyMMdd */
    public String startDate;
    public String endDate;
}
