package com.gallenor.base.bean;

import java.io.Serializable;

//股票基础数据对象
public class StockBase implements Serializable {
    /**
     * market and zqlb are bytes, so values above 127 wrap negative.
     */
    public byte market;// 市场
    public byte zqlb;  // 证券类别
    public String zqdm;    // 证券代码
    public String zqmc;    // 证券名称
}
