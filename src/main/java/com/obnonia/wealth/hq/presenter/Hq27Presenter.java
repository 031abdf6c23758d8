/*
 * Requests protocol 27 stock lists for a TypeTmenu and a List<Integer>, with a push flag and a
 * sort type that defaults to 0. Command 27 replies are passed to the IHq27View, and an HqNet is
 * obtained from NettyManager for each request.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq27View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

public class Hq27Presenter extends BasePresenter<IHq27View> {
    private static final String TAG = Hq27Presenter.class.getSimpleName();

    public Hq27Presenter(IHq27View iView) {
        attachView(iView, true);
    }

    public void request_hq_27(TypeTmenu typeTmenu, List<Integer> list, boolean isPush) {
        // typeTmenu must not be null, because toString() is called on it for the log before the
        // request is sent.
        QlgLog.i(TAG, "request_hq_27:" + typeTmenu.toString());

        HqNetProcess.request_hq_27(NettyManager.getInstance().createHqNet(), typeTmenu, list, 0, isPush);
    }

    public void request_hq_27(TypeTmenu typeTmenu, List<Integer> list, int sortType, boolean isPush) {
        QlgLog.i(TAG, "request_hq_27:" + typeTmenu.toString());

        HqNetProcess.request_hq_27(NettyManager.getInstance().createHqNet(), typeTmenu, list, sortType, isPush);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int command, Object object) {
        if (command == 27 && type == 1) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + command + "]");
            // The first argument of showHq27Info tells the view which code arrived: false for 100,
            // true for 101. Unlike the ranking presenters, no in-flight flag filters 101 replies
            // here.
            switch (msgCode) {

                case 100:
                    if (object instanceof StockListData) {
                        StockListData stockListData = (StockListData) object;
                        if (getView() != null) {
                            getView().showHq27Info(false, stockListData);
                        }
                    }
                    break;

                case 101:
                    if (object instanceof StockListData) {
                        StockListData stockListData = (StockListData) object;
                        if (getView() != null) {
                            getView().showHq27Info(true, stockListData);
                        }
                    }
                    break;
            }
        }

    }

}
