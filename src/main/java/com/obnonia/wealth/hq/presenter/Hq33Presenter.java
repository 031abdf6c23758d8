/*
 * Requests trend data (request 33) for one TrendBean or for a list of stocks. Status 100 TrendData
 * replies with data id 33 and type 1 or 8 are shown on IHq33View.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import java.util.ArrayList;
import java.util.List;

public class Hq33Presenter extends BasePresenter<IHq33View> {
    private static final String TAG = Hq33Presenter.class.getSimpleName();

    private HqNet hqNet;


    public Hq33Presenter(IHq33View v) {
        hqNet = NettyManager.getInstance().createHqNet();
        attachView(v);
    }


    /**
     * Uses the presenter's own HqNet with data id 33, the id the listener accepts.
     */
    public void request_hq_33(TrendBean bean) {
        HqNetProcess.request_hq_33(hqNet, bean, 33);
    }

    /**
     * Replies sent under any other data id are ignored by this presenter's listener.
     */
    public void request_hq_33(TrendBean bean, int dataId) {
        HqNetProcess.request_hq_33(hqNet, bean, dataId);
    }

    /**
     * Sends on a caller-supplied HqNet instead of the one created in the constructor.
     */
    public void request_hq_33(HqNet net, TrendBean bean, int dataId) {
        HqNetProcess.request_hq_33(net, bean, dataId);
    }

    /**
     * Builds one TrendBean per StockInfo from zqdm and market, keeping the list order, and sends
     * them under data id 94, which the listener here does not accept. An empty list sends an empty
     * request list.
     */
    public void request_hq_33_list(List<StockInfo> lists) {
        List<TrendBean> trendBeanLists = new ArrayList<>();
        for (StockInfo info : lists) {
            TrendBean bean = new TrendBean();
            bean.code = info.zqdm;
            bean.market = info.market;
            trendBeanLists.add(bean);
        }
        HqNetProcess.request_hq_33_list(hqNet, trendBeanLists, 94);
    }


    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 33 || (type != 1 && type != 8))
            return;
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
        switch (status) {
            case 100:
                if (response instanceof TrendData && getView() != null) {
                    getView().showHq33Info((TrendData) response);
                }
                break;
        }
    }
}
