/*
 * Sends protocol 124 requests built from an Hq124Bean and delivers command 124 results to the
 * IHq124View, getting an HqNet from NettyManager on each call; a null bean sends nothing and gives
 * the view no callback.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.Hq124Bean;
import com.obnonia.wealth.hq.view.IHq124View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

public class Hq124Presenter extends BasePresenter<IHq124View> {

    private static final String TAG = Hq124Presenter.class.getSimpleName();

    public Hq124Presenter(IHq124View iView) {
        attachView(iView);
    }

    public void request_124(Hq124Bean hq124Bean) {
        if (hq124Bean == null) {
            return;
        }
        HqNetProcess.request_hq_124(NettyManager.getInstance().createHqNet(), hq124Bean);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        if (command == 124 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + id + "," + command + "]---->" + "resultCode:" + msgCode);

            // Codes 100 and 101 both deliver the StockListData, and the view tells them apart by
            // its isPush flag: false for 100, true for 101. The flag is only set when a view is
            // attached, and other codes are ignored.
            switch (msgCode) {
                case 100:
                    if (object instanceof StockListData) {
                        if (getView() != null) {
                            ((StockListData) object).isPush = false;
                            getView().showHq124Result((StockListData) object);
                        }
                    }
                    break;

                case 101:
                    if (object instanceof StockListData) {
                        if (getView() != null) {
                            ((StockListData) object).isPush = true;
                            getView().showHq124Result((StockListData) object);
                        }
                    }
                    break;
            }
        }
    }
}
