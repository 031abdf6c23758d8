/*
 * Sends intraday trend requests and forwards their replies to the view. The overloads differ only
 * in the connection and net id used; the default is this presenter's own connection with net id
 * 48. Only replies with net id 48 and event type 1 or 8 are handled.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

/**
 * @Description: 分时走势请求与回调
 */
public class Hq0448Presenter extends BasePresenter<IHq0448View> {

    private static final String TAG = "Hq0448Presenter";

    /**
     * Created together with the presenter and reused for every default-connection request.
     */
    private HqNet hqNet = NettyManager.getInstance().createHqNet();

    public Hq0448Presenter(IHq0448View view) {
        attachView(view);
    }

    public void request_hq_0448(TrendBean trendBean){
        HqNetProcess.request_hq_0448(hqNet, trendBean, 48);
    }

    public void request_hq_0448(TrendBean trendBean,  int netId){
        HqNetProcess.request_hq_0448(hqNet, trendBean, netId);
    }

    public void request_hq_0448(HqNet net, TrendBean trendBean,  int netId){
        HqNetProcess.request_hq_0448(net, trendBean, netId);
    }

    @Override
    public void ResponseListener(int eventId, int code, int module, int netId, Object data) {
        // A request sent with any other net id gets no reply through this listener.
        if(netId != 48) return;
        if (eventId == 1 || eventId == 8) {
            QlgLog.i(TAG, "onEvent--->type:" + eventId + "--->[" + code + "," + netId + "]", new Object[0]);
            switch (code) {
                // Success: null data is reported as an error with an empty message, and a
                // non-TrendData payload is ignored.
                case 100:
                    if (data == null) {
                        getView().showHq0448Error("");
                        return;
                    }
                    if (data instanceof TrendData && getView() != null) {
                        getView().showHq0448Info((TrendData) data);
                    }
                    break;
                // Both failure codes carry a String message, cast directly.
                case -101:
                case -102:
                    String msg = (String) data;
                    getView().showHq0448Error(msg);
                    break;
            }
        }
    }
}
