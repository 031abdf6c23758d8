/*
 * Supplies the alert settings to send and shows the result text.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.WarningSetBean;

/**
 * [150,1] 预警设置
 */
public interface IWarning01View {
    WarningSetBean getWarningSet();

    void showResult(String result);
}
