package com.gallenor.base.router.hqimpl;

/**
 * 页面缓存key值
 */


public class CacheKey {
    /**
     * 场内品种代码
     */
    public String zqdm;
    /**
     * 市场代码
     */
    public byte market;
    /**
     * 日期
     */
    public int hydate;
}
