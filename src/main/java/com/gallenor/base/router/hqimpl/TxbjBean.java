/*
 * Holds data for a board with left, middle and right rankings. Each side keeps a StockInfo list
 * and a copy-on-write list of SparseArray rows, which can be iterated without
 * ConcurrentModificationException while being modified. Each section also records the index of its
 * highest group.
 */
package com.gallenor.base.router.hqimpl;

import android.util.SparseArray;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 特效榜参数请求类
 */


public class TxbjBean {
    /**
     * 左侧股票列表信息
     */
    public List<StockInfo> mLeftStockList = new ArrayList<StockInfo>();
    /**
     * 左侧排行榜
     */
    public CopyOnWriteArrayList<SparseArray<StockItemData>> leftDatas = new CopyOnWriteArrayList<SparseArray<StockItemData>>();
    /**
     * 右侧股票列表信息
     */
    public List<StockInfo> mRightStockList = new ArrayList<StockInfo>();
    /**
     * 右侧排行榜
     */
    public CopyOnWriteArrayList<SparseArray<StockItemData>> rightDatas = new CopyOnWriteArrayList<SparseArray<StockItemData>>();
    /**
     * 中间排行榜
     */
    public List<StockItemData> mindDatas = new ArrayList<StockItemData>();

    /**
     * 记录其最高的那一组的索引
     */
    public int leftHighIndex;
    public int mindHighIndex;
    public int rightHighIndex;
}
