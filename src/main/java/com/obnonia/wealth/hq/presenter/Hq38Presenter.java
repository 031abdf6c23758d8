/*
 * Sends request 38 with a bean taken from IHq38View and returns StockListData replies to that
 * view. Status 100 replies are marked isPush false and status 101 replies isPush true.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.view.IHq38View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

public class Hq38Presenter extends BasePresenter<IHq38View> {
    private static final String TAG = Hq38Presenter.class.getSimpleName();

    public Hq38Presenter(IHq38View v) {
        attachView(v);
    }


    /**
     * Reads the bean from getView(), so a view must be attached when this is called; a null view
     * throws NullPointerException here.
     */
    public void request_hq_38() {
        Hq38Bean hq38Bean = getView().getHq38Bean();
        HqNetProcess.request_hq_38(NettyManager.getInstance().createHqNet(), hq38Bean);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 38 || type != 1)
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case 100:
                if (response instanceof StockListData && getView() != null) {
                    StockListData stockListData = (StockListData) response;
                    stockListData.isPush = false;
                    getView().showHq38Info(stockListData);
                }
                break;
            // No pending-request flag is kept, so pushes are always forwarded, even before the
            // reply to the latest request.
            case 101:
                if (response instanceof StockListData && getView() != null) {
                    StockListData stockListData = (StockListData) response;
                    stockListData.isPush = true;
                    getView().showHq38Info(stockListData);
                }
                break;
        }
    }

}
