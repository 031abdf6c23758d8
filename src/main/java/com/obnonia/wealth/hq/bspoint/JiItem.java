/*
 * Pairs a text label with a stock data value; both fields are public and can be reassigned after
 * construction.
 */
package com.obnonia.wealth.hq.bspoint;

import com.gallenor.base.bean.StockItemData;

public class JiItem {

    public JiItem(String label, StockItemData value) {
        this.label = label;
        this.value = value;
    }

    public String label;
    public StockItemData value;


}
