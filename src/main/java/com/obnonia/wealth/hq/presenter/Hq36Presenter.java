/*
 * Requests data 36 for a list of stocks and chosen field indexes, and shows the returned StockInfo
 * list on IHq36View.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;

import java.util.ArrayList;
import java.util.List;

public class Hq36Presenter extends BasePresenter<IHq36View> {
    private static final String TAG = Hq36Presenter.class.getSimpleName();

    public Hq36Presenter(IHq36View v) {
        attachView(v, true);
    }

    /**
     * Each call asks NettyManager for an HqNet rather than holding one.
     */
    public void request_hq_36(List<StockInfo> list, List<Integer> indexs) {
        HqNetProcess.request_hq_36(NettyManager.getInstance().createHqNet(), list, indexs);
    }

    /**
     * Replies reach the view only when dataId is 36, since the listener filters on it.
     */
    public void request_hq_36(List<StockInfo> list, List<Integer> indexs, int dataId) {
        HqNetProcess.request_hq_36(NettyManager.getInstance().createHqNet(), list, indexs, dataId);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 36 || type != 1)
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case -102:
                // On status -102 the view gets an empty list, so it can clear what it showed.
                if (getView() != null) {
                    getView().showHq36Info(new ArrayList<StockInfo>());
                }
                break;

            case 100:
                // The response is cast without an instanceof check; only a null response is
                // skipped.
                List<StockInfo> stockInfoAdapters = (List<StockInfo>) response;
                if (stockInfoAdapters != null && getView() != null) {
                    getView().showHq36Info(stockInfoAdapters);
                }
                break;
        }
    }
}
