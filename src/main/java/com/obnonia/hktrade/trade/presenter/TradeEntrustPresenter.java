/*
 * Sends buy and sell orders of several kinds and reports the entrust number and message to a view.
 * Each send_ method first sets orderBean.bsType from the entrust type. It then records in MainType
 * and ChildType the reply codes it expects, and calls one request of HKTradeNetProcess, chosen by
 * the broker code qsdm or by the order's exchange number. ResponseListener handles only type 8
 * replies whose codes equal the last recorded pair. On success, decodeData reads the entrust
 * number and message into a new OrderResultBean.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.view.ITradeEntrustView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

/**
 * 交易的委托结果控制层
 */
public class TradeEntrustPresenter extends BasePresenter {
    private static final String TAG = TradeEntrustPresenter.class.getSimpleName();
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    private ITradeEntrustView mView;
    private OrderResultBean orderResultBean;
    /**
     * Reply codes expected for the most recent request; both stay 0 until a send_ method has run.
     */
    private int MainType;
    private int ChildType;

    public TradeEntrustPresenter(ITradeEntrustView mView) {
        this.mView = mView;
    }

    /**
     * 港股委托
     *
     * @param orderBean
     */
    public void send_HKOrder_Request(TradeOrderBean orderBean, String entrustType) {
        // The caller's bean is changed in place before it is sent.
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(entrustType);

        // Broker 106 uses the 2311 request with child code 17; every other broker uses 2300 with
        // child code 0. Both use main code 35.
        if (mQlApp.qsdm == 106) {
            MainType = 35;
            ChildType = 17;
            HKTradeNetProcess.Request_0X2311(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean); // 2311
        } else {
            MainType = 35;
            ChildType = 0;
            HKTradeNetProcess.Request_2300(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);  // 2300
        }
    }

    /**
     * 美股交易
     *
     * @param orderBean
     */
    public void send_USOrder_Request(TradeOrderBean orderBean, String entrustType) {
        MainType = 35;
        ChildType = 7;
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(entrustType);
        HKTradeNetProcess.Request_2307(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);
    }


    /**
     * 修改单操作，
     *
     * @param orderBean
     */
    public void send_ChangeOrder_Request(TradeOrderBean orderBean, String entrustType) {
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(entrustType);
        // Same split by broker as for new orders: 106 sends 2313 expecting child code 19, and
        // others send 2302 expecting child code 2.
        if (mQlApp.qsdm == 106) {
            MainType = 35;
            ChildType = 19;
            HKTradeNetProcess.Request_2313(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);
        } else {
            MainType = 35;
            ChildType = 2;
            HKTradeNetProcess.Request_2302(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);
        }
    }


    /**
     * 按交易所类别发送委托，0X0300 或 0X2900
     */
    public void send_HSOrder_Request(TradeOrderBean orderBean, String entrustType) {
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(entrustType);
        // Exchange numbers 3 and 4 go to 0300 with codes 3 and 0, while 12 and 128 go to 2900 with
        // codes 41 and 0. Any other number sends nothing and keeps the previous codes, although
        // bsType has already been set.
        if (orderBean.exchangeNum == 3 || orderBean.exchangeNum == 4) {
            MainType = 3;
            ChildType = 0;
            HKTradeNetProcess.Request_0300(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);
        } else if (orderBean.exchangeNum == 12 || orderBean.exchangeNum == 128) {
            MainType = 41;
            ChildType = 0;
            HKTradeNetProcess.Request_2900(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);
        }
    }

    /**
     * 暗盘交易相关的委托
     *
     * @param orderBean
     * @param entrustType
     */
    public void send_DarkPool_Request(TradeOrderBean orderBean, String entrustType) {
        MainType = 35;
        ChildType = 26;
        orderBean.bsType = HkTradeGlobalUtil.getTradeType(entrustType);
        HKTradeNetProcess.Request_0X231a(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, orderBean);

    }

    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {
        if (type == 8) {
            // Because only the last recorded pair is compared, sending a new kind of order means a
            // later reply to an earlier kind is ignored.
            if (mc == MainType && cc == ChildType) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + err_code + "," + cc + "]");
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        mView.showEntrustError(msg);
                        break;
                    case 100: // 成功
                        // A success payload that is not an MDBFNew gives the view no callback.
                        if (obj instanceof MDBFNew) {
                            decodeData((MDBFNew) obj);
                            mView.showTradeEntrustInfo(orderResultBean);
                        }
                        break;
                }
            }
        }
    }

     /**
     * 数据解析
     *
     * @param mdbf 数据对象
     */
    private void decodeData(MDBFNew mdbf) {
        // Only fields 193 and 196 are read, and only from the current record, without a Goto.
        orderResultBean = new OrderResultBean();
        orderResultBean.enrustNo = mdbf.GetFieldValueString(193);//(0XC1) 委托序号
        orderResultBean.entrustMsg = mdbf.GetFieldValueString(196);//(0XC4)委托提示信息
    }
}
