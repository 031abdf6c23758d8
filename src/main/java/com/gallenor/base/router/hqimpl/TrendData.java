package com.gallenor.base.router.hqimpl;

import java.util.ArrayList;

/**
 * 分时走势数据
 */


public class TrendData {
    /**
     * 市场代码
     */
    public byte market;
    /**
     * 场内品种代码
     */
    public String zqdm;

    /**
     * 必须的 0448返回数据用
     */
    public int pageId;

    /**
     * 分时走势数据
     */
    public ArrayList<TrendInfo> mTrendInfos = new ArrayList<TrendInfo>();

}
