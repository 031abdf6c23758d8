/*
 * Announces a stock change by code, market and name. The second constructor also sets type. zqlb
 * and isPlate are left for the sender to assign. ConstituentStockFragment reads zqdm from it.
 */
package com.obnonia.wealth.hq.event;

public class StockChangeEvent {
    public String zqdm;
    public byte market;
    public String zqmc;
    public int zqlb;

    public int type;
    public boolean isPlate = false; //是否是板块股票

    /**
     * With this constructor type and zqlb stay 0 and isPlate stays false.
     */
    public StockChangeEvent(String zqdm, byte market, String zqmc) {
        this.zqdm = zqdm;
        this.market = market;
        this.zqmc = zqmc;
    }

    public StockChangeEvent(String zqdm, byte market, String zqmc,int type){
        this.zqdm = zqdm;
        this.market = market;
        this.zqmc = zqmc;
        this.type = type;
    }
}
