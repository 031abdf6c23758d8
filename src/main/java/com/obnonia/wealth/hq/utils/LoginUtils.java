/*
 * Decides whether a login is required, and fetches the abroad flag that feeds that decision.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.utils.MIniFile;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * A saved username means the user is already logged in. Otherwise login is required when
     * visitor login is disabled, or when the isABrokers switch is on and the app's abroad flag is
     * 1. && binds first, so with both config defaults of 1, only an abroad flag of 1 returns true.
     */
    public static boolean isNeedLogin() {
        QlgHqApp qlApp = QlgHqApp.getInstance();
        MIniFile config = qlApp.getMIniFile();
        // 如果已经登陆，返回已登陆
        SecurePrefManager pref = SecurePrefManager.getInstance();
        String savedUsername = pref.getString("username");
        if (!TextUtils.isEmpty(savedUsername)) {
            return false;
        }
        //是否支持游客登陆
        int visitorLoginFlag = config.ReadInt("visitorLogin", "enable", 1);
        int isGetIp = config.ReadInt("isABrokers", "enable", 1);
        //如果不支持游客登陆，或者开启isABrokers并且是海外ip，则需要登陆
        return visitorLoginFlag == 0 || isGetIp == 1 && qlApp.getAbroadIpFlag() == 1;
    }

    public static void requestAbroadIp() {
        RequestFactory.getRequestManager().get("http://203.0.113.8:88/SecurityInterface/IpCheck.ashx", new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int responseCode = jsonObject.optInt("responsecode");
                    // Only responsecode 1 updates the flag. optInt gives 0 for a missing key, so a
                    // reply without abroad stores 0. Parse errors and request failures leave the
                    // earlier value in place.
                    if (responseCode == 1) {
                        int isAbroad = jsonObject.optInt("abroad");
                        QlgHqApp.getInstance().setAboradIp(isAbroad);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

}
