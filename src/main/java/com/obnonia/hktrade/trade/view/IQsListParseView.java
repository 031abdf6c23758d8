/*
 * Single callback signalling that a QsListInfo configuration is ready to use.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.QsListInfo;

/**
 * 券商列表接口
 */
public interface IQsListParseView {

    void initConfigFinished(QsListInfo qsListInfo);
}
