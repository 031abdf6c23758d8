/*
 * Requests K-line data through requests 15 and 32 on one HqNet created in the constructor, and
 * passes KLineData replies to IHq32View with a push flag. Both requests share isRequest32Sending.
 * A status 100 KLineData reply clears the flag and is shown as non-push. Status 101 replies are
 * shown as push only while the flag is clear, and any other status also clears it.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.view.IHq32View;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Hq32Presenter extends BasePresenter<IHq32View> {
    private static final String TAG = Hq32Presenter.class.getSimpleName();
    private boolean isRequest32Sending = false;
    private HqNet hqNet;


    public Hq32Presenter(IHq32View view) {
        hqNet = NettyManager.getInstance().createHqNet();
        attachView(view);
    }

    public void request_hq_15(KLineBean kLineBean) {
        // A null bean or an empty code sends nothing and leaves the flag unchanged.
        if (kLineBean == null || TextUtils.isEmpty(kLineBean.code)) return;
        isRequest32Sending = true;
        HqNetProcess.request_hq_15(hqNet, kLineBean);
    }


    public void request_hq_32(KLineBean kLineBean) {
        if (kLineBean == null || TextUtils.isEmpty(kLineBean.code)) return;
        isRequest32Sending = true;
        HqNetProcess.request_hq_32(hqNet, kLineBean);
    }

    @Override
    public void ResponseListener(int type, int status, int serviceId, int dataId, Object response) {
        // Replies to both requests come through here, and only type 1 events are acted on.
        if (dataId != 32 && dataId != 15)
            return;
        if (type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + status + "," + dataId + "]", new Object[0]);
            switch (status) {
                case 100:
                    // A status 100 reply that is not KLineData leaves the flag set.
                    if (response instanceof KLineData) {
                        isRequest32Sending = false;
                        if (getView() != null) {
                            getView().showHq32Info(false, (KLineData) response);
                        }
                    }
                    break;
                case 101:
                    if (response instanceof KLineData && !isRequest32Sending && getView() != null) {
                        getView().showHq32Info(true, (KLineData) response);
                    }
                    break;
                default:
                    isRequest32Sending = false;
                    break;
            }
        }
    }


}
