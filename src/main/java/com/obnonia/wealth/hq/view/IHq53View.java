/*
 * Supplies the self-stock bean to upload or download, and receives the server's parsed reply.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Self53Response;
import com.obnonia.wealth.hq.bean.SelfStockBean;

/**
 * [145,53] 自选股上传/下载 (legacy)
 */
public interface IHq53View {
    SelfStockBean getSelfStockBean();

    void showHq53Info(Self53Response self53Response);
}
