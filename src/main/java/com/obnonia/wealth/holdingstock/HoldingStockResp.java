package com.obnonia.wealth.holdingstock;

/**
 * Plain copy of one deal row. hsTradeType and hsCjl stay 0 when the stored string is empty.
 */
public class HoldingStockResp {

    public String hsCode;//代码
    public String hsName;//名称
    public String hsMarket;//市场
    public String hsZqlb;//证券类别
    public String hsCbj;//成本价
    public int hsTradeType;//交易类型
    public String hsCjDate;//成交日期
    public String hsCjTime;//成交时间
    public long hsCjl;//成交量
    public int holdType;//持有类型

}
