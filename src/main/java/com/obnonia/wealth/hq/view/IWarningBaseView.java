package com.obnonia.wealth.hq.view;

/**
 * [150,x] 预警应答的结果文本 (field 15)
 */
public interface IWarningBaseView {
    void showWarningResult(String result);
}
