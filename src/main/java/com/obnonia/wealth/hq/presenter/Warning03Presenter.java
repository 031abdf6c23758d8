/*
 * Fetches one security's warning setting and shows it. Request_150_3 fills the caller's bean with
 * the user's number and broker code, overwriting those fields, and sends the query.
 * ResponseListener takes index-7, type-3 MDBF replies and reads the first record into a
 * WarningStockItem for the view.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.WarningRequest;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.bean.WarningStockItem;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.view.IWarning03View;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Warning03Presenter extends BasePresenter
{
    private static final String TAG = Warning03Presenter.class.getSimpleName();
    private IWarning03View view;

    public Warning03Presenter(IWarning03View v)
    {
        view = v;
    }

    /**
     * 查询个股预警信息
     */
    public void Request_150_3(WarningBaseBean warningSet)
    {
        // The broker code is read as a string and defaults to empty.
        QlgHqApp app = QlgHqApp.getInstance();
        warningSet.phone = UserManager.getInstance().getQl18User();
        warningSet.qsdm = app.getMIniFile().ReadString("broker", "code", "");
        WarningRequest.RequestStockWarningQuery(NettyManager.getInstance().createWarningNet(),warningSet);
    }
    @Override
    public void ResponseListener(int nIndex, int nCmdNo, int nRef,
            int nType, Object obj)
    {
        if(nType == 3 && nIndex == 7){
            QlgLog.i(TAG,"onEvent--->type:"+nIndex+"--->["+nCmdNo+","+nType+"]");
            // Any other payload is dropped and the view isn't called.
            if(obj instanceof MDBF){
                MDBF mdbf = (MDBF) obj;
                // Only the first record is read; any others are ignored.
                mdbf.GotoFirst();
                WarningStockItem item = new WarningStockItem();
                // Chained assignments store each value both in the item and in a local used only
                // by the log line below.
                int up = item.priceUp =  mdbf.GetFieldValueINT(12);
                int down = item.priceDown = mdbf.GetFieldValueINT(13);
                int zhangfu = item.priceZf = mdbf.GetFieldValueINT(30);
                int diefu = item.priceDf = mdbf.GetFieldValueINT(31);
                item.flag = mdbf.GetFieldValueINT(32);
                int warnFlag= item.warnFlag = mdbf.GetFieldValueINT(33);
                item.vaildFlag = mdbf.GetFieldValueINT(34);
                QlgLog.i(TAG,"priceUp:"+up
                        +"  priceDown:"+down+"  priceZf:"+zhangfu+"  priceDf:"+diefu + " warnFlag:"+warnFlag
                        + " vaildFlag:"+ item.vaildFlag);
                view.showStockWarning(item);
            }
        }
    }
}
