/*
 * Asks the server, over a certificate connection, for a password for the phone number typed into
 * the view, and shows the reply text as a tip. getPwd checks the number, shows loading and sends a
 * request with the phone, the broker code, the app version and a fixed device id. ResponseListener
 * handles the reply only for event 0 with net id 2.
 */
package com.obnonia.wealth.hq.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.GlobalNetProcess;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.PhoneRegisterBean;
import com.obnonia.wealth.hq.view.IGetPwdView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class GetPwdPresenter extends BasePresenter<IGetPwdView> {

    private static final String TAG = "GetPwdPresenter";

    /**
     * Held weakly; getPwd needs the context still alive to read the version string.
     */
    private Reference<Context> mContextRef;

    public GetPwdPresenter(IGetPwdView view, Context context) {
        this.mContextRef = new WeakReference<>(context);
        attachView(view);
    }

    public void getPwd(){

        String phone =  getView().getPhone();
        // Only the length is checked, so any 11-character text passes, digits or not.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            getView().showTip("请输入正确的手机号");
            return;
        }

        if (getView() != null) {
            getView().showLoading();
        }

        PhoneRegisterBean registerBean = new PhoneRegisterBean();
        registerBean.phone = phone;
        // The broker code comes from the main INI file and falls back to 0 when absent.
        registerBean.qsdm = QlgHqApp.getInstance().getMIniFile().ReadInt("broker", "code", 0);
        registerBean.softVersion = mContextRef.get().getResources().getString(R.string.ql_version);
        registerBean.deviceid = "3131";
        GlobalNetProcess.Request_get_pwd(NettyManager.getInstance().createCertNet(), registerBean);

    }

    @Override
    public void ResponseListener(int eventId, int code, int module, int netId, Object data) {
        // Replies with any other event type are dropped.
        if (eventId != 0) {
            return;
        }
        QlgLog.i(TAG, "onEvent--->type:" + eventId + "--->[" + code + "," + netId + "]", new Object[0]);
        switch (netId) {
            case 2:
                // Loading is hidden only for an MDBF payload, and the tip is the string in field
                // 38; any other payload leaves the loading state shown.
                if (data instanceof MDBF) {
                    getView().hideLoading();
                    MDBF result = (MDBF) data;
                    if (getView() != null) {
                        getView().showTip(result.GetFieldValueString(38));
                    }
                }
                break;
        }
    }

}
