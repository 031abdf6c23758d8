/*
 * Holds the list result of a quote request. It inherits code, market and date from CacheKey,
 * carries the paging position and total count, and holds the StockInfo, AH-pair and BetaInfo
 * lists, so one object can be refilled and reused via reset().
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准行情P股票列表信息绑定
 */


public class StockListData extends CacheKey {
    /**
     * 是否为推送协议
     */
    public boolean isPush = false;
    /**
     * 一级标志
     */
    public byte mainNo = -1;
    /**
     * 二级标志
     */
    public  byte   secondNo = -1;
    /**
     * 请求在总数据的起始位置
     */
    public int startPos = 0;
    /**
     * 总数量
     */
    public int totalNum;
    /**
     * 缓存使用
     */
    public int extFlag;

    /**
     * 客户端本地协议页面ID
     */
    public int pageId;
    /**
     * 自选股列表数据 StockInfo
     */
    public List<StockInfo> mStockInfos = new ArrayList<StockInfo>();
    /**
     * AH股数据
     */
    public List<StockInfoAH> mStockInfoAHs = new ArrayList<StockInfoAH>();
    /**
     * 基金自选股列表数据 StockInfo
     */
    public List<BetaInfo> mBetaInfos = new ArrayList<BetaInfo>();

    public int clxgType;
    /**
     * 加入时间
     */
    public int clxgTime;
    /**
     * 加入价格
     */
    public int clxgQrFlag;

    public StockListData(){

    }

    /**
     * 重置数据
     */
    public void reset() {
        // reset() restores the header fields and empties the three lists. It leaves pageId,
        // extFlag, the clxg fields and the inherited CacheKey fields unchanged, so a caller
        // reusing an instance must set those itself.
        isPush = false;
        mainNo = -1;
        secondNo  = -1;
        startPos = 0;
        totalNum = 0;
        mStockInfos.clear();
        mStockInfoAHs.clear();
        mBetaInfos.clear();
    }
}
