package com.obnonia.hktrade.trade.bean;

/**
 * One row of a price-step table: prices from minvalue up to maxvalue move by priceunit.
 */
public class UsPriceUnitBean {
    public double minvalue;
    public double maxvalue;
    public String priceunit;
}
