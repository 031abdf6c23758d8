/*
 * One labelled panel cell. value starts as an empty StockItemData, so it is never null by default.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

/**
 * 盘面数据结构
 */

public class DishGridInfo {
    public int index;
    public String label;//参数名字
    public StockItemData value = new StockItemData();//参数值
    public String text;//描述文本
}
