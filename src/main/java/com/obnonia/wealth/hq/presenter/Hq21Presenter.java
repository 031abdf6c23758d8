/*
 * Sends protocol 21 for a list of StockInfo over an HqNet supplied by the caller and passes any
 * List payload from a command 21 reply to the IHq21View.
 */
package com.obnonia.wealth.hq.presenter;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.view.IHq21View;
import com.obnonia.wealth.net.HqNet;
import com.gallenor.base.bean.StockInfo;

import java.util.List;

public class Hq21Presenter extends BasePresenter<IHq21View> {

    private static final String TAG = Hq21Presenter.class.getSimpleName();

    public Hq21Presenter(IHq21View iView) {
        attachView(iView);
    }

    public void request_21(HqNet hqNet, List<StockInfo> list) {
        // A null or empty list sends nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        HqNetProcess.request_hq_21(hqNet, list);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        if (command == 21 && type == 1) {
            L.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            switch (msgCode) {
                // Codes 100 and 101 are handled the same way, with no in-flight filtering.
                case 100:
                case 101:
                    if (object instanceof List) {
                        // The raw List cast is unchecked, so element types are not verified here.
                        // Any exception thrown by showHq21Info is caught and its stack trace
                        // printed.
                        try {
                            List list = (List) object;
                            if (getView() != null) {
                                getView().showHq21Info(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
