/*
 * Sends a fee trial calculation for an order and passes the parsed fees to a view. send_Request
 * hands the TradeOrderBean to Request_2602. ResponseListener accepts replies with type 8, main
 * code 38 and child code 2: on code 102 it forwards the error text, and on 100 it forwards a
 * freshly built OrderFeeBean. decodeData always reads the amounts from field 577, but picks the
 * records by their label in field 576 or by their position, depending on the broker code qsdm.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.OrderFeeBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.view.ITrade2602View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade2602Presenter extends BasePresenter {
    private static final String TAG = Trade2602Presenter.class.getSimpleName();
    private ITrade2602View mView;
    private OrderFeeBean orderFeeBean;
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    public Trade2602Presenter(ITrade2602View mView) {
        this.mView = mView;
    }

    public void send_Request(TradeOrderBean orderBean) {
        HKTradeNetProcess.Request_2602(qlApp.mTradeHkNet, qlApp.newsAccountInfo, orderBean);
    }

    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {
        if (type == 8) {
            if (mc == 38 && cc == 2){ //0x2602 费用试算
                QlgLog.i(TAG, "type:" + type + ",resultCode:" + err_code + ",mainType:" + mc + ",childType:" + cc);
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        mView.show2602error(msg);
                        break;
                    case 100: // 成功
                        if (obj instanceof MDBFNew) {
                            decodeData((MDBFNew) obj);
                            mView.show2602Data(orderFeeBean);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 数据解析
     *
     * @param mdbf 0X2602 返回数据对象
     */
    private void decodeData(MDBFNew mdbf) {
        // A new bean is built for every reply, so a fee not found in this reply stays at the
        // bean's default instead of keeping an earlier value.
        orderFeeBean = new OrderFeeBean();
        int mRecNum = mdbf.GetRecNum();
        // Broker 213 matches labels exactly, broker 108 matches a label substring, and any other
        // broker relies on record position.
        if (qlApp.qsdm == 213) {
            String tag;
            for (int i = 0; i < mRecNum; i++) {
                mdbf.Goto(i);
                tag = mdbf.GetFieldValueString(576);
                if (TextUtils.equals(tag, "总费用")) {
                    orderFeeBean.taxFee = mdbf.GetFieldValueString(577);
                } else if (TextUtils.equals(tag, "交易金额（含费用）")) {
                    orderFeeBean.tradeFee = mdbf.GetFieldValueString(577);
                }
            }
        } else if (qlApp.qsdm == 108) {
            String s;
            for (int i = 0; i < mRecNum; i++) {
                mdbf.Goto(i);
                s = mdbf.GetFieldValueString(576);
                if (s.contains("委托总费用")) {
                    orderFeeBean.taxFee = mdbf.GetFieldValueString(577);
                }
            }
        } else if (mRecNum == 2) {
            mdbf.Goto(0);
            orderFeeBean.taxFee = mdbf.GetFieldValueString(577);
            mdbf.Goto(1);
            orderFeeBean.tradeFee = mdbf.GetFieldValueString(577);
        }
    }
}
