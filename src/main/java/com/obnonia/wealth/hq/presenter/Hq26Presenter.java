/*
 * Requests protocol 26 menu data for a market and menu time, with an optional sort type that
 * defaults to 0, and shows the returned TypeTmenu list on the IHq26View. The last menu list from a
 * code 100 reply is kept in mMenuLists.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq26View;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.List;

public class Hq26Presenter extends BasePresenter<IHq26View> {
    private static final String TAG = Hq26Presenter.class.getSimpleName();
    /**
     * Replaced only by code 100 replies; a -102 reply shows an empty list but leaves this field as
     * it was.
     */
    private List<TypeTmenu> mMenuLists;

    public Hq26Presenter(IHq26View iView) {
        attachView(iView, true);
    }

    public void request_hq_26(int marketCode, int tmenuTime) {
        HqNetProcess.request_hq_26(NettyManager.getInstance().createHqNet(), marketCode, tmenuTime, 0);
    }

    public void request_hq_26(int marketCode, int tmenuTime, int sortType) {
        HqNetProcess.request_hq_26(NettyManager.getInstance().createHqNet(), marketCode, tmenuTime, sortType);
    }

    /**
     * 接收响应数据
     */
    @Override
    public void ResponseListener(int type, int msgCode, int id, int commond, Object object) {
        // A -102 event for command 26 clears the menu by showing an empty list.
        if (type == 1) {
            // Every type 1 event is logged, whatever its command, because the command is checked
            // inside each case.
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + msgCode + "," + commond + "]");
            switch (msgCode) {
                case -102:
                    if (commond == 26 && getView() != null) {
                        getView().showHq26Info(new ArrayList<>());
                    }
                    break;

                case 100:
                    // Codes other than 100 and -102 are ignored.
                    if (commond == 26 && object instanceof TMenu) {
                        mMenuLists = ((TMenu) object).menuList;
                        if (getView() != null) {
                            getView().showHq26Info(mMenuLists);
                        }
                    }
                    break;
            }
        }

    }
}
