/*
 * Holds fixed Chinese header-detail label strings as public constants, so callers share one
 * spelling for each variant.
 */
package com.obnonia.wealth.hq.utils;

public class KeyCfgConstant {
    public static final String HEAD_HSG = "头部沪深港详情";
    public static final String HEAD_KCB = "头部沪科创板详情";
    public static final String HEAD_US = "头部美股详情";
    public static final String HEAD_OPTION = "头部期权详情";
    public static final String HEAD_QIHUO = "头部期货详情";
    public static final String HEAD_GUOZHAI = "头部国债详情";
    public static final String HEAD_BDZS = "头部波动指数详情";
    public static final String HEAD_HSGZ="头部沪深国债详情";
}
