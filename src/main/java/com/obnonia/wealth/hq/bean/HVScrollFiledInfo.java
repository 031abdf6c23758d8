/*
 * Caches scroll-column data: header items and requested field ids, both in lists that start empty,
 * plus a fix byte array that starts null.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 横竖屏切换 滑动字段数据缓存
 */

public class HVScrollFiledInfo {
    public List<StockItemData> mMoveHead = new ArrayList<>();
    public List<Integer> requestFiledList = new ArrayList<>();
    public byte[] fix; // 固定字段;
}
