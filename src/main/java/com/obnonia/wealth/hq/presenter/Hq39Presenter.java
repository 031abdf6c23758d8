/*
 * Sends request 39 for market 1 with a type byte and a stored SHA-1 value. HltResp replies with
 * status 100 or 101 are handed to the attached IRespView.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq39Bean;
import com.obnonia.wealth.hq.hlt.HltResp;
import com.obnonia.wealth.hq.view.IRespView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

public class Hq39Presenter extends BasePresenter<IRespView<HltResp>> {
    private static final String TAG = Hq39Presenter.class.getSimpleName();

    /**
     * Attaches no view, so replies are dropped until getView() returns one.
     */
    public Hq39Presenter() {
    }

    //type
    //0 带上 hlt_sha1
    //1 科创板，带上 kcb_sha1
    public void request_145_39(byte type) {
        // Any type other than 0 or 1 sends the bean with sha1 left unset.
        Hq39Bean bean = new Hq39Bean();
        bean.market = 1;
        bean.type = type;
        if (type == 0) {
            bean.sha1 = QLSpUtils.getInstance().getString("hlt_sha1");
        } else if (type == 1) {
            bean.sha1 = QLSpUtils.getInstance().getString("kcb_sha1");
        }

        HqNetProcess.request_hq_39(NettyManager.getInstance().createHqNet(), bean);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        if (dataId != 39 || type != 1)
            return;

        // This log line also prints serviceId and puts status after the ids.
        QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + serviceId + "," + dataId + "]" + "---->resultCode:" + status, new Object[0]);

        switch (status) {
            case 101:
            case 100:
                // Returning here ends the call just as break would, since nothing follows the
                // switch.
                if (!(response instanceof HltResp) || getView() == null)
                    return;
                HltResp resp = (HltResp) response;
                getView().showResp(resp);

                break;
        }
    }
}
