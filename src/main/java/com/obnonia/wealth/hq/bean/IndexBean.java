/*
 * Extends RankBean with a list of sub-index StockInfo entries, which is empty but non-null by
 * default.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数信息
 */

public class IndexBean extends RankBean {
    public List<StockInfo> mSubIndexList = new ArrayList<>();
}
