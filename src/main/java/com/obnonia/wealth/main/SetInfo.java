package com.obnonia.wealth.main;

/**
 * 设置/我的 页面的一行: label, resId (MineUtils 条目编号), and an optional value shown on the right.
 */
public class SetInfo {
    public String label;
    public int resId;
    public String value;
    public int valueTextColor;
    public boolean isValueEnable = true;
}
