/*
 * Connects to the warning service and, once area 7 reports status 99, registers the push device id
 * and user name that connectReg stored; it then passes the text of an [150,11] reply to the view.
 * The id and name are kept in fields because regJPushDeviceid reads them later, from the response
 * callback. For that reason connectReg sets them before it calls connect.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.WarningRequest;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.view.IWarningBaseView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class Warning11Presenter extends BasePresenter<IWarningBaseView> {
    private static final String TAG = "Warning11Presenter";

    public Warning11Presenter(IWarningBaseView view) {
        attachView(view);
    }

    private String regID;
    private String username;

    /**
     * 连接预警服务,注册用户JPush ID
     * @param regID
     */
    public void connectReg(String regID, String username) {
        register();
        this.regID = regID;
        this.username = username;
        java.util.List<String> addr = AddrUtils.ResaveAddr("addr_warning", "WarnIp");
        NettyManager.getInstance().createWarningNet().connect(addr);
    }
    /**
     * 注册用户JPush ID
     */
    private void regJPushDeviceid() {
        // The broker code comes from the "broker" section of the app ini file, and an empty string
        // is sent when it is absent; phone is the user name given to connectReg, unchanged.
        QlgHqApp mApp = QlgHqApp.getInstance();
        WarningBaseBean mWarningBaseBean = new WarningBaseBean();
        mWarningBaseBean.phone = username;
        String qsdm = mApp.getMIniFile().ReadString("broker", "code", "");
        mWarningBaseBean.qsdm = qsdm;
        WarningRequest.RegJPushDeviceid(NettyManager.getInstance().createWarningNet(),mWarningBaseBean,regID);
    }

    @Override
    public void ResponseListener(int erea, int status, int type, int id, Object obj) {
        // Only area-7 events are handled; a status-100 reply reaches the view only for type 150
        // with id 11 and an MDBF payload, and field 15 is read only when a view is attached.
        if(erea==7) {
            if (status == 99) {
                QlgLog.i(TAG,"预警连接成功,开始注册Jpush id");
                regJPushDeviceid();
            }
            else if (status==100){
                if (type == 150 && id == 11) {
                    QlgLog.i(TAG, "onEvent--->type:" + erea + "--->[" + status + "," + id + "]");
                    if (obj instanceof MDBF) {
                        if (getView()==null)
                            return;
                        MDBF mdbf = (MDBF) obj;
                        String response =  mdbf.GetFieldValueString(15);
                        getView().showWarningResult(response);
                    }
                }
            }

        }


    }
}
