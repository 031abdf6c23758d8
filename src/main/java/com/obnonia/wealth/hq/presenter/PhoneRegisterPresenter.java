/*
 * Registers a mobile number with the server and shows the reply. phoneRegister checks the number,
 * shows loading, and sends a request carrying the broker code from the ini file and the app's
 * version string over a cert connection. ResponseListener handles the reply to that command: it
 * hides loading and shows either the server's text or a failure tip.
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
import com.obnonia.wealth.hq.view.IPhoneRegisterView;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

public class PhoneRegisterPresenter extends BasePresenter {
    private static final String TAG = PhoneRegisterPresenter.class.getSimpleName();
    private IPhoneRegisterView view;
    private Context mContext;

    public PhoneRegisterPresenter(IPhoneRegisterView v, Context ctx) {
        this.view = v;
        mContext = ctx;
    }

    /**
     * 手机号码注册
     */
    public void phoneRegister() {
        String phone = view.getPhone();
        // Only emptiness and a length of exactly 11 are checked. The characters themselves are
        // not, so any 11-character string passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            view.showTip("请输入正确的手机号");
            return;
        }
        view.showLoading();
        PhoneRegisterBean phoneRegisterBean = new PhoneRegisterBean();
        phoneRegisterBean.phone = phone;
        // The broker code defaults to 0 when the ini has no broker/code entry.
        phoneRegisterBean.qsdm = QlgHqApp.getInstance().getMIniFile().ReadInt("broker", "code", 0);
        phoneRegisterBean.softVersion = mContext.getResources().getString(R.string.ql_version);
        phoneRegisterBean.deviceid = "3131";
        GlobalNetProcess.Request_phone_register(NettyManager.getInstance().createCertNet(), phoneRegisterBean);
    }

    @Override
    public void ResponseListener(int type, int arg1, int arg2, int status, Object data) {
        // Replies of any other type are ignored, and the loading state stays as it is.
        if (type == 0) {
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + arg1 + "," + status + "]");
            // status is the reply's command: 1 is this registration ([144,1]). Its server text is
            // shown for an MDBF payload; any other reply to it, such as an error frame, fails.
            if (status == 1 && data instanceof MDBF) {
                view.hideLoading();
                MDBF mdbf = (MDBF) data;
                view.showTip(mdbf.GetFieldValueString(38));
            } else if (status == 1) {
                view.hideLoading();
                view.showTip("注册失败");
            }
        }
    }
}
