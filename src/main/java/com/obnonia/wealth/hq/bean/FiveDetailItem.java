/*
 * One row of a five-level quote list. isDivider marks a row that stands for a divider instead of
 * data.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

/**
 * 五档信息
 */

public class FiveDetailItem {
    public String label; //参数名字
    public StockItemData label2; //参数名字2
    public String label3; //参数名字3
    public boolean isDivider = false; //是否为分割线
}
