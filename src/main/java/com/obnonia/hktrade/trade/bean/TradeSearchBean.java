package com.obnonia.hktrade.trade.bean;

import java.io.Serializable;

/**
 * A stock picked for the order ticket (search result, holding or history), handed back as the
 * extra "searchBean".
 */
public class TradeSearchBean implements Serializable {
    public String zqmc;
    public String zqdm;
    /** Quote market id. */
    public byte market;
    /** Trade market id. */
    public int tradeMarket;
    /** 证券类别 */
    public int zqlb;

    public TradeSearchBean() {
    }

    public TradeSearchBean(String zqmc, String zqdm, byte market, int tradeMarket, int zqlb) {
        this.zqmc = zqmc;
        this.zqdm = zqdm;
        this.market = market;
        this.tradeMarket = tradeMarket;
        this.zqlb = zqlb;
    }
}
