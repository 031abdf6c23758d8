/*
 * One line point: a value, whether it is drawn, and a data-gap flag; both flags start false.
 */
package com.obnonia.hktrade.common.bean;

/**
 * 画线 实体
 */
public class MA {
    public boolean isShow = false;
    public float value;
    public boolean isDisConnect = false;//数据中断
}
