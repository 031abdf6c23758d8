/*
 * Sends request 37 built from a Hq37Bean and forwards the stock list from each StockListData reply
 * to IHq37View.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq37Bean;
import com.obnonia.wealth.hq.view.IHq37View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

public class Hq37Presenter extends BasePresenter<IHq37View> {
    private static final String TAG = Hq37Presenter.class.getSimpleName();

    public Hq37Presenter(IHq37View v) {
        attachView(v);
    }

    public void request_hq_37(Hq37Bean bean) {
        QlgLog.i(TAG, "request_hq_37", new Object[0]);
        // A HqNet is obtained from NettyManager on each call.
        HqNetProcess.request_hq_37(NettyManager.getInstance().createHqNet(), bean);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        // Only type 1 events for data id 37 are handled.
        if (dataId != 37 || type != 1)
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case 100:
                if (response instanceof StockListData) {
                    StockListData stockListData = (StockListData) response;
                    if (getView() != null) {
                        getView().showHq37Info(stockListData.mStockInfos);
                    }
                }
                break;
            // Status 101 is handled exactly like status 100 and no isPush flag is set, so the view
            // gets the same call for a reply and for a push and cannot tell them apart. With no
            // pending-request flag, pushes are never held back.
            case 101:
                if (response instanceof StockListData) {
                    StockListData stockListData = (StockListData) response;
                    if (getView() != null) {
                        getView().showHq37Info(stockListData.mStockInfos);
                    }
                }
                break;
        }
    }

}
