/*
 * Sends IPO subscription orders (0x2303) or 0x2305 requests and reports the reply to IPOTradeView.
 * Each request method records its main and child type in MainType and ChildType before sending.
 * ResponseListener accepts only replies that match the most recent request, so a late reply to an
 * earlier, different request is ignored. On success, the order number and message are decoded into
 * a fresh OrderResultBean.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.view.IPOTradeView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

/**
 * 新股委托界面逻辑层
 */
public class IPOTradePresenter extends BasePresenter {
    private static final String TAG = IPOTradePresenter.class.getSimpleName();
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    private IPOTradeView mView;
    private OrderResultBean orderResultBean;

    public IPOTradePresenter(IPOTradeView view) {
        this.mView = view;
    }

    /**
     * 新股认购委托（0X2303）
     */
    public void request_2303(IPOTradeBean ipoTradeBean) {

        // These are set before sending, so the reply is already matched by the filter when it
        // arrives.
        MainType = 0x23;
        ChildType = 0x03;
        HKTradeNetProcess.Request_2303(qlApp.mTradeHkNet, qlApp.newsAccountInfo, ipoTradeBean);
    }

    /**
     * Both start at 0, so before any request only a reply with main and child type 0 would pass
     * the filter.
     */
    private int MainType;
    private int ChildType;

    /**
     * 发送0X2305请求
     */
    public void request_2305(IPOTradeBean ipoTradeBean) {
        MainType = 0x23;
        ChildType = 0x05;
        HKTradeNetProcess.Request_2305(qlApp.mTradeHkNet, qlApp.newsAccountInfo, ipoTradeBean);
    }

    @Override
    public void ResponseListener(int type, int responeCode, int mainType, int childType, Object data, int sessionid) {
        // Matching against the last request means that calling request_2305 after request_2303
        // makes a later 0x2303 reply be dropped.
        if (type != 8 || !(mainType == MainType && childType == ChildType)) {
            return;
        }

        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + responeCode + "," + childType + "]");
        switch (responeCode) {

            case 102:// 返回错误信息
                String msg = (String) data;
                mView.showEntrustError(msg);
                break;
            case 100:
                if (data instanceof MDBFNew) {
                    decodeData((MDBFNew) data);
                    mView.showIPOEntrustInfo(orderResultBean);
                }
                break;

        }
    }

    /**
     * 解析委托结果
     */
    private void decodeData(MDBFNew mdbf) {
        // A new bean per reply, so the view never sees fields left over from an earlier order.
        this.orderResultBean = new OrderResultBean();
        // Field 193 holds the order number, the same key that IPORequestUtils reads from record
        // rows.
        orderResultBean.enrustNo = mdbf.GetFieldValueString(193);
        orderResultBean.entrustMsg = mdbf.GetFieldValueString(1961);
    }
}
