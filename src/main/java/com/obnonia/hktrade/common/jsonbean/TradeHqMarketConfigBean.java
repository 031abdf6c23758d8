/*
 * Pairs a trade market number with a quote market number, a display name and an icon name, forming
 * one entry of the trade_hq_market list that JsonConfig reads with Gson. In the sample, trade_mid
 * 100 goes with hq_mid 0.
 */
package com.obnonia.hktrade.common.jsonbean;

/**
 * 交易界面-交易市和行情市场编号配置
 */
public class TradeHqMarketConfigBean {
    /**
     * trade_mid : 100
     * hq_mid : 0
     * market_name : 港股
     * icon : hk
     */

    private int trade_mid;
    /**
     * 0 is both the sample value and the default left when hq_mid is missing, so a missing key
     * cannot be told apart from an explicit 0.
     */
    private int hq_mid;
    private String market_name;
    private String icon;

    public int getTrade_mid() {
        return trade_mid;
    }

    public void setTrade_mid(int trade_mid) {
        this.trade_mid = trade_mid;
    }

    public int getHq_mid() {
        return hq_mid;
    }

    public void setHq_mid(int hq_mid) {
        this.hq_mid = hq_mid;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
