/*
 * Sends protocol 12 requests for lists of SelfStockInfo and passes command 12 replies to the
 * IHq12View. The isRequestSending flag holds back code 101 replies until the code 100 reply for
 * the latest request has arrived. The overload without an HqNet uses NettyManager's createHqNet1
 * connection and type 12. The other overloads let the caller choose the connection and the type,
 * and pass either a List<Integer> or a byte array.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.List;

public class Hq12Presenter extends BasePresenter<IHq12View> {
    private static final String TAG = Hq12Presenter.class.getSimpleName();

    /**
     * Set by every request overload and cleared only by a code 100 reply carrying StockListData.
     */
    private boolean isRequestSending = false;

    public Hq12Presenter(IHq12View iView) {
        attachView(iView);
    }

    public void request_hq_12(List<SelfStockInfo> list, List<Integer> list2) {
        isRequestSending = true;
        request_hq_12(NettyManager.getInstance().createHqNet1(), list, list2, 12);
    }

    public void request_hq_12(HqNet hqNet, List<SelfStockInfo> list, List<Integer> list2, int type) {
        isRequestSending = true;
        HqNetProcess.request_hq_12(hqNet, list, list2, type);
    }

    public void request_hq_12(HqNet hqNet, List<SelfStockInfo> list, byte[] bytes, int type) {
        isRequestSending = true;
        HqNetProcess.request_hq_12(hqNet, list, bytes, type);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {

        // Both type 1 and type 8 events are accepted here.
        if (command == 12 && (type == 1 || type == 8)) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            switch (msgCode) {
                case 100:
                    if (object instanceof StockListData) {
                        isRequestSending = false;
                        if (getView() != null) {
                            getView().showHq12Info((StockListData) object);
                        }
                    }
                    break;

                // Example: after a request, a 101 reply that arrives before the 100 reply is
                // dropped. Once the 100 reply clears the flag, later 101 replies reach
                // showHq12Info.
                case 101:
                    if (object instanceof StockListData && !isRequestSending) {
                        if (getView() != null) {
                            getView().showHq12Info((StockListData) object);
                        }
                    }
                    break;
            }
        }
    }
}
