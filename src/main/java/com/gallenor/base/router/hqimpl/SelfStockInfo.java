/*
 * Serializable record of one self-selected stock: market, code and name, plus flags for deletion,
 * trade entry, new-stock status and search reselection. The no-argument constructor leaves every
 * flag at its declared default.
 */
package com.gallenor.base.router.hqimpl;

import java.io.Serializable;

/**
 * 自选股合集
 */


public class SelfStockInfo implements Serializable {
    /**
     * 市场代码
     */
    public byte market;
    /**
     * 场内品种代码
     */
    public String zqdm;
    /**
     * 名称
     */
    public String name;
    /**
     * 合约对照表id
     */
    public String hytype;
    /**
     * 是否删除合约 true 删除
     */
    public boolean isDel = false;
    /**
     * 是否是交易操作进去的 -1 不是 0买入 1 卖出
     */
    public int openType = -1;
    /**
     * 是否是新股的标志
     */
    public int bdFlag = -1;
    /**
     * 是否是在搜索中选择的自选股
     */
    public boolean isReSelect = false;

    public SelfStockInfo(){

    }

    public SelfStockInfo(String stockName,int market,String code){
        this.name = stockName;
        // The int market is narrowed by a byte cast that keeps only the low 8 bits, so 300 becomes
        // 44.
        this.market = (byte)market;
        this.zqdm = code;
    }

    @Override
    public String toString() {
        return "[name:"+name+" market:"+market+" zqdm:"+zqdm+"]";
    }
}
