/*
 * Builds the MDBF request bodies for four calls: plain login, certificate login, phone
 * registration and logout. Each method copies fields of the matching bean into numbered MDBF
 * fields, then logs the inputs. Each static method makes a fresh MDBF, fills it and returns it, so
 * calls share nothing beyond the log tag. Some field numbers recur with the same source: 51, 68,
 * 59 and 60 take qsdm, yybdm, osType and product wherever they appear. Field 33 takes the phone in
 * three builders and the username in logout.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Build;

import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.newlogin.CertBean;
import com.obnonia.wealth.hq.bean.HqLoginBean;
import com.obnonia.wealth.hq.newlogin.LogoutBean;
import com.obnonia.wealth.hq.bean.PhoneRegisterBean;
import com.gallenor.base.logger.QlgLog;

public class HqMDBF {
    private static final String TAG = HqMDBF.class.getSimpleName();

    /**
     * Adds eleven fields in a fixed order; a null bean fails with NullPointerException on the
     * first field read. deviceToken and pmd_version are only logged, never written into the MDBF.
     */
    public static MDBF prepareHqLoginMdbf(HqLoginBean hqLoginInfo){
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(20, hqLoginInfo.version);
        mdbf.AddFieldINT(59, hqLoginInfo.osType);
        mdbf.AddFieldINT(60, hqLoginInfo.product);
        mdbf.AddFieldINT(51, hqLoginInfo.qsdm);
        mdbf.AddFieldINT(68, hqLoginInfo.yybdm);
        mdbf.AddFieldString(71, hqLoginInfo.passport);
        mdbf.AddFieldINT(72, hqLoginInfo.pmd_type);
        // Field 73 is always the literal "0", whatever the bean holds.
        mdbf.AddFieldString(73, "0");
        mdbf.AddFieldString(80, hqLoginInfo.ext);
        mdbf.AddFieldString(33, hqLoginInfo.phone);
        mdbf.AddFieldString(23, hqLoginInfo.password);
        QlgLog.i(TAG, "hqLoginInfo.passport: " + hqLoginInfo.passport);
        QlgLog.i(TAG, "hqLoginInfo.version: " + hqLoginInfo.version);
        QlgLog.i(TAG, "hqLoginInfo.osType: " + hqLoginInfo.osType);
        QlgLog.i(TAG, "hqLoginInfo.product: " + hqLoginInfo.product);
        QlgLog.i(TAG, "hqLoginInfo.qsdm: " + hqLoginInfo.qsdm);
        QlgLog.i(TAG, "hqLoginInfo.yybdm: " + hqLoginInfo.yybdm);
        QlgLog.i(TAG, "hqLoginInfo.phone: " + hqLoginInfo.phone);
        // The password value itself is not printed; only a fixed mask appears in the log.
        QlgLog.i(TAG, "hqLoginInfo.password: ******");
        QlgLog.i(TAG, "hqLoginInfo.deviceToken: " + hqLoginInfo.deviceToken);
        QlgLog.i(TAG, "hqLoginInfo.pmd_type: " + hqLoginInfo.pmd_type);
        QlgLog.i(TAG, "hqLoginInfo.pmd_version: " + hqLoginInfo.pmd_version);
        QlgLog.i(TAG, "hqLoginInfo.ext: " + hqLoginInfo.ext);
        return mdbf;
    }

    /**
     * 登录证书 mdbf data
     */
    public static MDBF prepareCertifyMDBF(CertBean certBean) {
        // Unlike the login builder, this one adds the device id (47) and the device token (67),
        // and sends no passport or pmd fields.
        MDBF mdbf = new MDBF();
        mdbf.AddFieldINT(59, certBean.osType);
        mdbf.AddFieldINT(60, certBean.product);
        mdbf.AddFieldString(20, certBean.version);
        // Field 21 comes from the running device rather than the bean: the model name and the OS
        // release joined by a colon, in the form MODEL:RELEASE.
        mdbf.AddFieldString(21, Build.MODEL + ":" + Build.VERSION.RELEASE);
        mdbf.AddFieldString(47, certBean.deviceid);
        mdbf.AddFieldString(33, certBean.phone);
        mdbf.AddFieldINT(51, certBean.qsdm);
        mdbf.AddFieldINT(68, certBean.yybdm);
        mdbf.AddFieldString(23, certBean.password);
        mdbf.AddFieldString(67, certBean.deviceToken);
        QlgLog.i(TAG, "certBean.phone: " + certBean.phone);
        QlgLog.i(TAG, "certBean.password: ******");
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
     * 手机号登陆 mdbf data
     */
    public static MDBF preparePhoneRegisterMDBF(PhoneRegisterBean phoneRegisterBean) {
        // Registration sends six fields and no password. The OS value goes into field 42 from
        // osCode instead of fields 59 and 60, and field 21 comes from the bean's phoneType rather
        // than from Build.
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(20, phoneRegisterBean.softVersion);
        mdbf.AddFieldString(21, phoneRegisterBean.phoneType);
        mdbf.AddFieldString(33, phoneRegisterBean.phone);
        mdbf.AddFieldINT(42, phoneRegisterBean.osCode);
        mdbf.AddFieldString(47, phoneRegisterBean.deviceid);
        mdbf.AddFieldINT(51, phoneRegisterBean.qsdm);
        QlgLog.i(TAG, "PhoneRegisterBean.softVersion: " + phoneRegisterBean.softVersion);
        QlgLog.i(TAG, "PhoneRegisterBean.phoneType: " + phoneRegisterBean.phoneType);
        QlgLog.i(TAG, "PhoneRegisterBean.phone: " + phoneRegisterBean.phone);
        QlgLog.i(TAG, "PhoneRegisterBean.osCode: " + phoneRegisterBean.osCode);
        QlgLog.i(TAG, "PhoneRegisterBean.deviceid: " + phoneRegisterBean.deviceid);
        QlgLog.i(TAG, "PhoneRegisterBean.qsdm: " + phoneRegisterBean.qsdm);
        return mdbf;
    }

    /**
     * 退出登录 mdbf data
     */
    public static MDBF prepareLogoutMDBF(LogoutBean logoutBean) {
        // Logout puts the username, not a phone value, in field 33. It is the only builder that
        // sets field 55 from serverID and field 75 from useTime.
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(33, logoutBean.username);
        mdbf.AddFieldINT(51, logoutBean.qsdm);
        mdbf.AddFieldINT(68, logoutBean.yybdm);
        mdbf.AddFieldINT(59, logoutBean.osType);
        mdbf.AddFieldINT(60, logoutBean.product);
        mdbf.AddFieldString(67, logoutBean.deviceToken);
        mdbf.AddFieldINT(55, logoutBean.serverID);
        mdbf.AddFieldINT(75, logoutBean.useTime);
        QlgLog.i(TAG, "logout.username: " + logoutBean.username);
        QlgLog.i(TAG, "logout.qsdm: " + logoutBean.qsdm);
        QlgLog.i(TAG, "logout.yybdm: " + logoutBean.yybdm);
        QlgLog.i(TAG, "logout.osType: " + logoutBean.osType);
        QlgLog.i(TAG, "logout.product: " + logoutBean.product);
        QlgLog.i(TAG, "logout.deviceToken: " + logoutBean.deviceToken);
        QlgLog.i(TAG, "logout.serverID: " + logoutBean.serverID);
        QlgLog.i(TAG, "logout.useTime: " + logoutBean.useTime);
        return mdbf;
    }
}
