/*
 * Event naming a security by code, market byte and name, with an optional int type. The
 * three-argument constructor leaves type at 0, and neither constructor sets isPlate or zqlb, so
 * they stay false and 0 unless assigned after construction.
 */
package com.obnonia.hktrade.common.event;

/**
 * 股票改变
 *
 */
public class StockChangeEvent {
    public String zqdm;
    public byte market;
    public String zqmc;
    /** 是否是板块 */
    public boolean isPlate = false;
    public int type;
    /**
     * Not set by either constructor; 0 until assigned.
     */
    public int zqlb;

    public StockChangeEvent(String zqdm, byte market, String zqmc) {
        this.zqdm = zqdm;
        this.market = market;
        this.zqmc = zqmc;
    }

    public StockChangeEvent(String zqdm, byte market, String zqmc, int type) {
        this.zqdm = zqdm;
        this.market = market;
        this.zqmc = zqmc;
        this.type = type;
    }
}
