/*
 * Requests market list data 04 for one market, with or without push. Both the query reply (code
 * 100) and later pushes (code 101) reach the view as Hq04Bean. isPush is set on each so the view
 * can tell them apart. Only type 1 events with net id 4 are handled.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.view.IHq04View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Hq04Presenter extends BasePresenter<IHq04View> {

    private static final String TAG = "Hq04Presenter";

    public Hq04Presenter(IHq04View view){
        attachView(view);
    }

    public void requestHq04(byte market, boolean pushFlag){
        Hq04Bean bean = new Hq04Bean();
        bean.market = market;
        // The push flag goes out as byte 1 or 0.
        bean.pushFlag = pushFlag ? (byte) 1 : (byte) 0;
        // Each call takes a connection from NettyManager rather than keeping one in the presenter.
        HqNetProcess.request_hq_04(NettyManager.getInstance().createHqNet(), bean);
    }

    @Override
    public void ResponseListener(int type, int code, int module, int netId, Object data) {
        if(netId != 4) return;
        if (type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + code + "," + netId + "]", new Object[0]);
            switch (code) {
                case 100://查询结果
                    if (data instanceof Hq04Bean) {
                        Hq04Bean listData = (Hq04Bean) data;
                        // isPush is set on the received bean before the view sees it, false here
                        // and true for code 101.
                        listData.isPush = false;
                        if (getView() != null) {
                            getView().showHq04Info(listData);
                        }
                    }
                    break;
                case 101://推送数据
                    if (data instanceof Hq04Bean) {
                        Hq04Bean listData = (Hq04Bean) data;
                        listData.isPush = true;
                        if (getView() != null) {
                            getView().showHq04Info(listData);
                        }
                    }
                    break;
            }
        }
    }

}
