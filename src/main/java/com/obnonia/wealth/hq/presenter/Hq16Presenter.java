/*
 * Sends protocol 16 requests from an Hq16Bean and reports either a CqData result or an error to
 * the IHq16View.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.CqData;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.view.IHq16View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

/**
 * 协议16客户端请求
 */

public class Hq16Presenter extends BasePresenter<IHq16View> {

    private static final String TAG = Hq16Presenter.class.getSimpleName();

    public Hq16Presenter(IHq16View iView) {
        attachView(iView);
    }

    public void request_145_16(Hq16Bean hq16Bean) {
        // A null bean is reported through show16Error at once, the same callback a -101 reply
        // uses, so the view sees one error path for both cases.
        if (hq16Bean == null) {
            getView().show16Error();
            return;
        }
        HqNetProcess.request_hq_16(NettyManager.getInstance().createHqNet(), hq16Bean);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        // Code 100 with a CqData payload goes to show16Result and code -101 goes to show16Error;
        // every other code is ignored.
        if (command == 16 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            switch (msgCode) {
                case 100:
                    if (object instanceof CqData && getView() != null) {
                        CqData cqData = (CqData) object;
                        getView().show16Result(cqData);
                    }
                    break;

                case -101:
                    //加载数据失败
                    if (getView() != null) {
                        getView().show16Error();
                    }
                    break;

            }
        }
    }
}
