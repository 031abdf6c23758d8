/*
 * Sends protocol 17 ranking requests over one HqNet held for the presenter's lifetime and delivers
 * command 17 replies to the IHq17View. Every request overload sets isRequestSending, and the
 * listener drops code 101 replies while it stays set. As a result, updates are not shown until the
 * code 100 reply for the latest request arrives. Each overload ignores a null RankBean without
 * touching the flag.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.List;

/**
 * 排行协议17请求
 */


public class Hq17Presenter extends BasePresenter<IHq17View> {

    private static final String TAG = Hq17Presenter.class.getSimpleName();

    /**
     * Created in the field initializer, which runs before the constructor body attaches the view.
     */
    private HqNet hqNet = NettyManager.getInstance().createHqNet();

    private boolean isRequestSending = false;

    public Hq17Presenter(IHq17View iView) {
        attachView(iView);
    }

    public void request_17(RankBean rankBean, int type) {
        if (rankBean == null) {
            return;
        }
        isRequestSending = true;
        // rankBean.fix is passed for both of the last two arguments.
        HqNetProcess.request_hq_17(hqNet, rankBean, type, rankBean.fix, rankBean.fix);
    }

    public void request_17(RankBean rankBean, List<Integer> list, int type) {
        if (rankBean == null) {
            return;
        }
        isRequestSending = true;
        HqNetProcess.request_hq_17(hqNet, rankBean, list, type);
    }

    /**
     * Same as request_17 with the type fixed at 4.
     */
    public void request_self_17(RankBean rankBean) {
        if (rankBean == null) {
            return;
        }
        isRequestSending = true;
        HqNetProcess.request_hq_17(hqNet, rankBean, 4, rankBean.fix, rankBean.fix);
    }

    /** 不推送 */
    public void request_selfNoPush_17(RankBean rankBean) {
        if (rankBean == null) {
            return;
        }
        isRequestSending = true;
        HqNetProcess.request_hq_17(hqNet, rankBean, 17, rankBean.fix, rankBean.fix);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {

        if (command == 17 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + id + "," + command + "]---->" + "resultCode:" + msgCode);

            switch (msgCode) {
                case 100:
                    // isPush is set false for 100 replies and true for 101 replies before the view
                    // check, so the payload is tagged even when no view is attached.
                    if (object instanceof StockListData) {
                        isRequestSending = false;
                        ((StockListData) object).isPush = false;
                        if (getView() != null) {
                            getView().showHq17Info((StockListData) object);
                        }
                    }
                    break;

                case 101:
                    if (object instanceof StockListData && !isRequestSending) {
                        ((StockListData) object).isPush = true;
                        if (getView() != null) {
                            getView().showHq17Info((StockListData) object);
                        }
                    }
                    break;
            }
        }
    }
}
