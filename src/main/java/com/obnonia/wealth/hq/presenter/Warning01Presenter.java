/*
 * Submits a price-warning setting and shows the server's reply text. Request_150_1 takes the
 * setting from the view, fills in the user's number and broker code, and sends it over a warning
 * connection. ResponseListener shows field 15 of the matching MDBF reply.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.WarningRequest;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.WarningSetBean;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IWarning01View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Warning01Presenter extends BasePresenter
{
    private static final String TAG = Warning01Presenter.class.getSimpleName();
    private IWarning01View view;

    public Warning01Presenter(IWarning01View v)
    {
        view = v;
    }

    /**
     * 提交设置预警信息
     */
    public void Request_150_1()
    {
        QlgHqApp app = QlgHqApp.getInstance();
        WarningSetBean warningSet = view.getWarningSet();
        warningSet.phone = UserManager.getInstance().getQl18User();
        // The broker code is read as a string here and defaults to empty.
        warningSet.qsdm = app.getMIniFile().ReadString("broker", "code", "");
        WarningRequest.RequestWarningSet(NettyManager.getInstance().createWarningNet(),warningSet);
    }
    @Override
    public void ResponseListener(int nIndex, int nCmdNo, int nRef,
            int nType, Object obj)
    {
        // Only replies with index 7 and type 1 are handled. A payload that isn't MDBF is dropped
        // without telling the view.
        if(nType == 1 && nIndex == 7){
            QlgLog.i(TAG,"onEvent--->type:"+nIndex+"--->["+nCmdNo+","+nType+"]");
            if(obj instanceof MDBF){
                MDBF mdbf = (MDBF) obj;
                view.showResult(mdbf.GetFieldValueString(15));
            }
        }
    }
}
