/*
 * One row of a detail list: a divider when isDivider is true, otherwise up to three labels.
 */
package com.obnonia.hktrade.common.bean;

import com.gallenor.base.bean.StockItemData;

public class FiveDetailItem {
    /** 分割线 */
    public boolean isDivider = false;

    public String label;

    /**
     * Holds a StockItemData object rather than text, unlike label and label3.
     */
    public StockItemData label2;

    public String label3;
}
