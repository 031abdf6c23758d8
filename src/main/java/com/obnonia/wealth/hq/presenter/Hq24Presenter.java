/*
 * Sends protocol 24 ranking requests for an HKRankBean and shows command 24 replies on the
 * IHq24View. Code 101 replies are filtered by isRequestSending in the same way as the other
 * ranking presenters. The no-argument overload gets an HqNet from NettyManager and asks the view
 * for its HKRankBean; the other overloads take the connection, the bean or both from the caller.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.view.IHq24View;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

/**
 * 排行协议24请求<br />
 * 推送方式+拉取
 */
public class Hq24Presenter extends BasePresenter<IHq24View> {

    private static final String TAG = Hq24Presenter.class.getSimpleName();
    /**
     * Set by each accepted request and cleared by a code 100 StockListData reply; while it is set,
     * 101 replies are dropped.
     */
    private boolean isRequestSending = false;

    public Hq24Presenter(IHq24View iView) {
        attachView(iView);
    }

    public void request_24() {
        request_24(NettyManager.getInstance().createHqNet());
    }

    public void request_24(HqNet hqNet) {
        // Calls getView() directly, so this path expects an attached view.
        request_24(hqNet, getView().getHKRankBean());
    }

    public void request_24(HKRankBean hKRankBean) {
        // A null bean or an empty boardId sends nothing and leaves isRequestSending unchanged.
        if (hKRankBean == null || TextUtils.isEmpty(hKRankBean.boardId)) {
            return;
        }
        isRequestSending = true;
        HqNetProcess.request_hq_24(NettyManager.getInstance().createHqNet(), hKRankBean);
    }

    public void request_24(HqNet hqNet, HKRankBean hKRankBean) {
        if (hKRankBean == null || TextUtils.isEmpty(hKRankBean.boardId)) {
            return;
        }
        isRequestSending = true;
        HqNetProcess.request_hq_24(hqNet, hKRankBean);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {

        if (command == 24 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            switch (msgCode) {
                case 100:
                    // The isPush tag (false for 100, true for 101) is set before the view check.
                    if (object instanceof StockListData) {
                        isRequestSending = false;
                        ((StockListData) object).isPush = false;
                        if (getView() != null) {
                            getView().showHq24Info((StockListData) object);
                        }
                    }
                    break;
                case 101:
                    if (object instanceof StockListData && !isRequestSending) {
                        ((StockListData) object).isPush = true;
                        if (getView() != null) {
                            getView().showHq24Info((StockListData) object);
                        }
                    }
                    break;
            }
        }
    }
}
