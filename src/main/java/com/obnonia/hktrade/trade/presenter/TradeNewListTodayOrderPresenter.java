/*
 * Loads two lists, today's orders through 0X2510 and today's bargains through 0X2511, and also
 * cancels orders. The protocol pairs for the two lists come from two separate table
 * configurations. The revoke pair is recorded only when a cancel is sent. ResponseListener sends
 * order data to showTradeNewListContentData, bargain data to showTradeNewListContentNextData, and
 * a successful cancel to showDisentrustOrderResultInfo. Logging here goes through L.
 */
package com.obnonia.hktrade.trade.presenter;

import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.view.ITradeNewListTodayOrderView;
import com.obnonia.net.MDBFNew;

public class TradeNewListTodayOrderPresenter extends BasePresenter
{
    private static final String TAG = TradeNewListTodayOrderPresenter.class.getSimpleName();
    private ITradeNewListTodayOrderView mView;

    private int todayOrderMainType; //当日委托信息类型
    private int todayOrderChildType;
    private int todayBargainMainType; //当日成交信息类型
    private int todayBargainChildType;

    private int revokeMainType;
    private int revokeChildType;


    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();


    public TradeNewListTodayOrderPresenter(ITradeNewListTodayOrderView view,TableProtocolConfigBean tableProtocolModelreq,TableProtocolConfigBean tableProtocolModelrsp)
    {
        mView = view;

       // The order pair is taken from the first configuration and the bargain pair from the
       // second, each from its today_protocol_id.
       todayOrderMainType =  tableProtocolModelreq.getBase_config().getToday_protocol_id().getMaintype();
       todayOrderChildType =  tableProtocolModelreq.getBase_config().getToday_protocol_id().getChildtype();
       todayBargainMainType =  tableProtocolModelrsp.getBase_config().getToday_protocol_id().getMaintype();
       todayBargainChildType =  tableProtocolModelrsp.getBase_config().getToday_protocol_id().getChildtype();
    }

    public void request_0X2510(){
        HKTradeNetProcess.Request_0X2510(mQlApp.mTradeHkNet,mQlApp.newsAccountInfo,todayOrderMainType,todayOrderChildType);
    }

    public void request_0X2511(){
        HKTradeNetProcess.Request_0X2511(mQlApp.mTradeHkNet,mQlApp.newsAccountInfo,todayBargainMainType,todayBargainChildType);
    }

    /** 撤单请求 */
    public void request_revoke(TradeOrderBean mOrderBean)
    {
        // The choice works as in the change-order presenter: qsdm 106 sends 0X2312 and records
        // 0x23/18, any other value sends 0X2301 and records 0x23/1.
        if (mQlApp.qsdm == 106)
        {
            revokeMainType = 0x23;
            revokeChildType = 18;
            HKTradeNetProcess.Request_0X2312(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mOrderBean);
        } else
        {
            revokeMainType = 0x23;
            revokeChildType = 1;
            HKTradeNetProcess.Request_0X2301(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, mOrderBean);
        }

    }

    @Override
    public void ResponseListener(int type, int msg, int MAINTYPE, int CHILDTYPE, Object value, int id)
    {
        if (type != 8)
        {
            return;
        }

        String text;
        // The order and revoke pairs are tested before the bargain pair. If the two configurations
        // share a pair, bargain replies are handled as order data. Before any cancel the revoke
        // pair is 0/0.
        if ((MAINTYPE == todayOrderMainType && CHILDTYPE == todayOrderChildType) || (MAINTYPE == revokeMainType && CHILDTYPE == revokeChildType))
        {
            L.i(TAG, "onEvent--->type:" + type + "--->[" + msg + "," + CHILDTYPE + "]");

            switch (msg) {
                case 100:
                    if (value instanceof MDBFNew)
                    {
                        MDBFNew bf = (MDBFNew) value;
                        if (MAINTYPE == todayOrderMainType && CHILDTYPE == todayOrderChildType)
                        {
                            mView.showTradeNewListContentData(bf);
                        }else if (MAINTYPE == revokeMainType && CHILDTYPE == revokeChildType)
                        {
                            mView.showDisentrustOrderResultInfo();
                        }
                    }
                    break;
                case 102:
                    // Order errors go to showError and cancel errors go to
                    // showDisentrustOrderError, so the view can tell which action failed.
                    if (MAINTYPE == todayOrderMainType && CHILDTYPE == todayOrderChildType)
                    {
                        text = (String) value;
                        mView.showError(text);
                        L.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                    }else if (MAINTYPE == revokeMainType && CHILDTYPE == revokeChildType)
                    {
                        text = (String) value;
                        mView.showDisentrustOrderError(text);
                        L.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                    }
                    break;
                default:
                    break;
            }
        } else if (MAINTYPE == todayBargainMainType && CHILDTYPE == todayBargainChildType)
        {
            switch (msg) {
                case 100:
                    if (value instanceof MDBFNew)
                    {
                        mView.showTradeNewListContentNextData((MDBFNew) value);
                    }
                    break;
                case 102:
                    // Bargain errors also go to showError, so the method alone does not show the
                    // view whether the order list or the bargain list failed.
                    text = (String) value;
                    mView.showError(text);
                    L.i(TAG, "MSG_RET_ERROR：" + "msg：" + text);
                    break;
                default:
                    break;
            }
        }
    }
}
