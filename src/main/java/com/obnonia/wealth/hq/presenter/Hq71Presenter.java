/*
 * Sends request 71 for a BetaInfo and passes StockListData replies to IHq71View with a flag that
 * is false for status 100 and true for status 101.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq71View;
import com.gallenor.base.router.hqimpl.StockListData;

public class Hq71Presenter extends BasePresenter<IHq71View> {
    private static final String TAG = Hq71Presenter.class.getSimpleName();

    public Hq71Presenter(IHq71View v) {
        attachView(v, true);
    }

    /**
     * Callers may pick the data id, but the listener acts only on 71, so replies under other ids
     * do not reach this view.
     */
    public void request_hq_71(BetaInfo betaInfo, int dataId) {
        HqNetProcess.request_hq_71(NettyManager.getInstance().createHqNet(), betaInfo, dataId);
    }

    /**
     * Same as the two-argument call with data id 71.
     */
    public void request_hq_71(BetaInfo betaInfo) {
        HqNetProcess.request_hq_71(NettyManager.getInstance().createHqNet(), betaInfo, 71);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 71 || type != 1) {
            return;
        }
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case 100:
                if (response instanceof StockListData && getView() != null) {
                    getView().showHq71Info(false, (StockListData) response);
                }
                break;

            // No pending-request flag is kept, so pushes are forwarded at any time.
            case 101:
                if (response instanceof StockListData && getView() != null) {
                    getView().showHq71Info(true, (StockListData) response);
                }
                break;
        }
    }
}
