/*
 * Single callback that receives a QsInfo object once its configuration is ready.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.QsInfo;

/**
 * 券商信息加载
 */
public interface IQsParView {

    void initConfigFinished(QsInfo qsInfo);
}
