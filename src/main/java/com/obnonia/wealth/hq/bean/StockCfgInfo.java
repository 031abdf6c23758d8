package com.obnonia.wealth.hq.bean;

import java.io.Serializable;

/**
 * 列表页配置项 (hq cfg "label,market,stockType"), passed to list pages as the "stockcfginfo" extra.
 */
public class StockCfgInfo implements Serializable {
    public String label;
    public int market;
    public int stockType;
    public int sortFiled;           //默认排序字段
    /**
     * 0 不排序, 1 逆序 (default, so a page given only sortFiled ranks from the top), 其他正序
     */
    public int sortState = 1;
    public boolean isDefaultSkin = true;
}
