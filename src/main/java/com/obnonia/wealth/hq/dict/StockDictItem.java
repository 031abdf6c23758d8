/*
 * Plain data holder with public fields and no behaviour or checks.
 */
package com.obnonia.wealth.hq.dict;

/**
 * 码表中的一只证券
 */
public class StockDictItem {
    public int market;
    public String zqdm;
    public String zqmc;
    public int zqlb;
}
