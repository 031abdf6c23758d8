package com.obnonia.wealth.hq.bean.jsonbean;

import com.gallenor.base.bean.StockBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页上一只/下一只切换用的缓存列表 (saved as Gson JSON across recreation).
 */
public class CacheMenu {
    public int index;
    public List<StockBase> stockBaseList = new ArrayList<>();
}
