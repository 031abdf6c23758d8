/*
 * Plain request holder; code stays null until a caller sets it.
 */
package com.obnonia.wealth.hq.bean;

/**
 * [145,14] 分笔成交请求参数
 */
public class QQDetailBean {
    public byte market;
    public String code;
    public short requestLen;    //请求笔数
}
