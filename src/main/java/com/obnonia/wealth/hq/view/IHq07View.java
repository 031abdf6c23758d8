package com.obnonia.wealth.hq.view;

/**
 * [145,7] 经纪商名称表已保存 (SP "hk_mamage_name").
 */
public interface IHq07View {
    void showHq07Info();
}
