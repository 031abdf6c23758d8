package com.obnonia.wealth.hq.view;

/**
 * [145,6] 经纪商名称表校验; updateFlag 1 = 表已变化.
 */
public interface IHq06View {
    void showHq06Info(int updateFlag);
}
