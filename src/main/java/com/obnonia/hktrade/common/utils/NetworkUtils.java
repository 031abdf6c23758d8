/*
 * Reports whether the device has a connected Wi-Fi or mobile network, logging which kind it found
 * or that there is none.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallenor.base.logger.QlgLog;

public class NetworkUtils {

    private final static String TAG = NetworkUtils.class.getSimpleName();

    /**
     * 获取当前网络连接状态
     * @param context
     * @return true -> 已连接  false -> 无连接
     */
    public static boolean getNetworkState(Context context) {
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager falls through to false. Wi-Fi is checked first, and mobile is
        // queried only when Wi-Fi is absent or disconnected; other network types are not checked
        // and give false.
        if (connectManager != null) {
            NetworkInfo mobileWifiInfo = connectManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileWifiInfo != null && mobileWifiInfo.isConnected()) {
                QlgLog.i(TAG, "当前网络连接状态：无线网", new Object[0]);
                return true;
            } else {
                NetworkInfo mobileNetInfo = connectManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                    QlgLog.i(TAG, "当前网络连接状态：移动网络", new Object[0]);
                    return true;
                }
            }
        }
        QlgLog.i(TAG, "当前网络连接状态：无连接", new Object[0]);
        return false;
    }
}
