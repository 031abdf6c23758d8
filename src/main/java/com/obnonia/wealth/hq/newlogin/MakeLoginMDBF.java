/*
 * Turns login beans into MDBF field sets for the certification, quote login and logout requests,
 * and logs the values. The three builders share field ids for common values, such as 0x33 for
 * qsdm, 0x21 for phone or username, 0x44 for yybdm and 0x3b and 0x3c for osType and product, so a
 * value keeps one id across requests.
 */
package com.obnonia.wealth.hq.newlogin;

import android.os.Build;

import com.obnonia.wealth.common.net.utils.MDBF;
import com.gallenor.base.logger.QlgLog;

/**
 * 这里处理请求的字段的组装，对外提供方法
 */
public class MakeLoginMDBF {
    private static final String TAG = MakeLoginMDBF.class.getSimpleName();

    /**
     * The passport goes under 0x47, the same id CertLoginPresenter reads it from in the
     * certification reply. 0x2f and 0x43 are sent empty and 0x49 as "0", where certification sends
     * deviceid and deviceToken. deviceToken and pmd_version are logged but not added as fields.
     */
    public static MDBF prepareHqLoginMdbf(QlghLoginBean hqLoginInfo) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldINT(0x33, hqLoginInfo.qsdm);
        mdbf.AddFieldString(0x21, hqLoginInfo.phone);
        mdbf.AddFieldString(0x17, hqLoginInfo.password);
        mdbf.AddFieldString(0x14, hqLoginInfo.version);
        // Both login requests describe the device as MODEL:RELEASE taken from android.os.Build.
        mdbf.AddFieldString(0x15, Build.MODEL + ":" + Build.VERSION.RELEASE);
        mdbf.AddFieldINT(0x3b, hqLoginInfo.osType);
        mdbf.AddFieldINT(0x3c, hqLoginInfo.product);
        mdbf.AddFieldINT(0x44, hqLoginInfo.yybdm);
        mdbf.AddFieldString(0x2f, "");
        mdbf.AddFieldString(0x43, "");
        mdbf.AddFieldString(0x47, hqLoginInfo.passport); // 认证返回参数
        mdbf.AddFieldINT(0x48, hqLoginInfo.pmd_type);
        mdbf.AddFieldString(0x49, "0");
        mdbf.AddFieldString(0x50, hqLoginInfo.ext);
        QlgLog.i(TAG, "hqLoginInfo.version: " + hqLoginInfo.version);
        QlgLog.i(TAG, "hqLoginInfo.osType: " + hqLoginInfo.osType);
        QlgLog.i(TAG, "hqLoginInfo.product: " + hqLoginInfo.product);
        QlgLog.i(TAG, "hqLoginInfo.qsdm: " + hqLoginInfo.qsdm);
        QlgLog.i(TAG, "hqLoginInfo.yybdm: " + hqLoginInfo.yybdm);
        QlgLog.i(TAG, "hqLoginInfo.phone: " + hqLoginInfo.phone);
        QlgLog.i(TAG, "hqLoginInfo.deviceToken: " + hqLoginInfo.deviceToken);
        QlgLog.i(TAG, "hqLoginInfo.pmd_type: " + hqLoginInfo.pmd_type);
        QlgLog.i(TAG, "hqLoginInfo.pmd_version: " + hqLoginInfo.pmd_version);
        QlgLog.i(TAG, "hqLoginInfo.ext: " + hqLoginInfo.ext);
        return mdbf;
    }

    /**
     * Fills the [144,5] request. LoginRequest.certLogin sets only phone, password, qsdm and
     * version, so the other fields go out with CertBean's defaults: osType 5, product 256, empty
     * deviceid and deviceToken, and yybdm 0.
     */
    public static MDBF prepareCertifyMDBF(CertBean certBean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldINT(0x33, certBean.qsdm);
        mdbf.AddFieldString(0x21, certBean.phone);
        mdbf.AddFieldString(0x17, certBean.password);
        mdbf.AddFieldString(0x14, certBean.version);
        mdbf.AddFieldINT(0x3b, certBean.osType);
        mdbf.AddFieldINT(0x3c, certBean.product);
        mdbf.AddFieldString(0x15, Build.MODEL + ":" + Build.VERSION.RELEASE);
        mdbf.AddFieldString(0x2f, certBean.deviceid);
        mdbf.AddFieldINT(0x44, certBean.yybdm);
        mdbf.AddFieldString(0x43, certBean.deviceToken);
        QlgLog.i(TAG, "certBean.phone: " + certBean.phone);
        QlgLog.i(TAG, "certBean.osType: " + certBean.osType);
        QlgLog.i(TAG, "certBean.product: " + certBean.product);
        QlgLog.i(TAG, "certBean.deviceid: " + certBean.deviceid);
        QlgLog.i(TAG, "certBean.qsdm: " + certBean.qsdm);
        QlgLog.i(TAG, "certBean.yybdm: " + certBean.yybdm);
        QlgLog.i(TAG, "certBean.version: " + certBean.version);
        QlgLog.i(TAG, "certBean.deviceToken: " + certBean.deviceToken);
        return mdbf;
    }

    /**
     * The username goes under 0x21, the id that login uses for phone. serverID and useTime go
     * under ids that only this builder uses (0x37 and 0x4b).
     */
    public static MDBF prepareLogoutMDBF(LogoutBean logout) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(0x21, logout.username);
        mdbf.AddFieldINT(0x33, logout.qsdm);
        mdbf.AddFieldINT(0x44, logout.yybdm);
        mdbf.AddFieldINT(0x3b, logout.osType); // ostype
        mdbf.AddFieldINT(0x3c, logout.product);
        mdbf.AddFieldString(0x43, logout.deviceToken);
        mdbf.AddFieldINT(0x37, logout.serverID);
        mdbf.AddFieldINT(0x4b, logout.useTime);
        QlgLog.i(TAG, "logout.username: " + logout.username);
        QlgLog.i(TAG, "logout.qsdm: " + logout.qsdm);
        QlgLog.i(TAG, "logout.yybdm: " + logout.yybdm);
        QlgLog.i(TAG, "logout.osType: " + logout.osType);
        QlgLog.i(TAG, "logout.product: " + logout.product);
        QlgLog.i(TAG, "logout.deviceToken: " + logout.deviceToken);
        QlgLog.i(TAG, "logout.serverID: " + logout.serverID);
        QlgLog.i(TAG, "logout.useTime: " + logout.useTime);
        return mdbf;
    }
}
