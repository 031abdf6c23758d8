/*
 * Sends a stock dictionary request over a connection taken from NettyManager. Matching network
 * responses are routed to the IDictCallback given at construction.
 */
package com.obnonia.wealth.hq.dict;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Hq05Presenter extends BasePresenter {

    private static final String TAG = "Hq05Presenter";
    private IDictCallback mCallback = null;

    public Hq05Presenter(IDictCallback callback) {
        mCallback = callback;
    }

    public void queryStockDict(Hq05Bean hqbean) {
        if (hqbean == null) {
            // With a null bean no request is sent.
            return;
        }
        HqNetProcess.request_hq_05(NettyManager.getInstance().createHqNet1(), hqbean);
    }

    @Override
    public void ResponseListener(int type, int cmd, int seqId, int qid, Object obj) {
        // Only events with qid 5 and a type of 1 or 8 are handled, and all others return before
        // logging.
        if (qid !=5 || !(type == 1 || type == 8)){
            return;
        }
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + cmd + "," + qid + "]");

        switch (cmd) {

            case 100:
                // Payloads that are not a StockDictResp are dropped without calling back.
                if (obj instanceof StockDictResp) {
                    StockDictResp resp = (StockDictResp)obj;
                    QlgLog.i(TAG, "market:" + resp.market + "  totalNum:" + resp.mDictList.size());
                    // The callback may be null, in which case the response is only logged.
                    if (mCallback != null) {
                        mCallback.showDictList(resp);
                    }
                }
                break;
            case -101:
                if (mCallback != null) {
                    mCallback.showError();
                }
                break;

        }
    }


}
