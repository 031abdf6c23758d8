/*
 * Sends data request 28 for a HybjBean and a list of integer fields, and passes StockListData
 * replies to the attached IHq28View. Each request raises isRequestSending. A status 100 reply
 * carrying StockListData lowers the flag, is marked isPush false and is shown. Status 101 replies
 * are marked isPush true and are shown only while the flag is down, so a push cannot overtake the
 * answer to the latest request.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.IHq28View;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.List;

public class Hq28Presenter extends BasePresenter<IHq28View> {
    private String TAG = Hq28Presenter.class.getSimpleName();
    /**
     * Stays true from a request until a status 100 reply that carries StockListData; no other
     * status clears it, so pushes stay blocked until that reply arrives.
     */
    private boolean isRequestSending = false;

    public Hq28Presenter(IHq28View iHq28View) {
        attachView(iHq28View, true);
    }

    /**
     * Same as the tagged overload, with tag 0.
     */
    public void request_hq_28(HybjBean hybjBean, List<Integer> list) {
        QlgLog.i(TAG, "request_hq_28:" + hybjBean.toString(), new Object[0]);
        isRequestSending = true;
        HqNetProcess.request_hq_28(NettyManager.getInstance().createHqNet(), hybjBean, list, 0);
    }

    public void request_hq_28(HybjBean hybjBean, List<Integer> list, int tag) {
        QlgLog.i(TAG, "request_hq_28:" + hybjBean.toString(), new Object[0]);
        isRequestSending = true;
        HqNetProcess.request_hq_28(NettyManager.getInstance().createHqNet(), hybjBean, list, tag);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 28 || type != 1) return;

        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case 100:
                if (response instanceof StockListData) {
                    isRequestSending = false;
                    StockListData stockListData = (StockListData) response;
                    // The same response type also arrives on status 101 with isPush true, so the
                    // view tells a reply from a push by this field.
                    stockListData.isPush = false;
                    if (getView() != null) {
                        getView().showHq28Info(stockListData);
                    }
                }
                break;
            case 101:
                // pushed data is ignored while a request is still pending
                if (response instanceof StockListData && !isRequestSending) {
                    StockListData stockListDataPush = (StockListData) response;
                    stockListDataPush.isPush = true;
                    if (getView() != null) {
                        getView().showHq28Info(stockListDataPush);
                    }
                }
                break;
        }
    }
}
