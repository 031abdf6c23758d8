/*
 * Requests protocol 14 details for one code and market and shows the QQDetailList from a code 100
 * reply on the IHq14View.
 */
package com.obnonia.wealth.hq.presenter;

import android.text.TextUtils;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.QQDetailBean;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.view.IHq14View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Hq14Presenter extends BasePresenter<IHq14View> {

    private static final String TAG = Hq14Presenter.class.getSimpleName();

    public Hq14Presenter(IHq14View iView) {
        attachView(iView);
    }

    public void request_hq_14(String code, int market) {
        // A null or empty code sends nothing.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        QQDetailBean qqDetailBean = new QQDetailBean();
        qqDetailBean.code = code;
        // The market int is narrowed to a byte, so values outside -128..127 wrap; 200, for
        // example, is sent as -56. The requested length is fixed at 50.
        qqDetailBean.market = (byte) market;
        qqDetailBean.requestLen = (short) 50;
        HqNetProcess.request_hq_14(NettyManager.getInstance().createHqNet(), qqDetailBean);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        if (command == 14 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            // Other codes and payload types are ignored, as are replies that arrive with no view
            // attached.
            if (msgCode == 100 && command == 14 && object instanceof QQDetailList && getView() != null) {
                getView().showHq14Info((QQDetailList) object);
            }
        }
    }
}
