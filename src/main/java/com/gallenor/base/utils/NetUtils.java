/*
 * Both public methods read the active network through activeInfo, and a missing or disconnected
 * network counts as no connection.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device.
 */
public class NetUtils {

    private NetUtils() {
    }

    /** True when some network is connected. */
    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "移动网络" (other mobile) or "无网络". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A null manager, no active network and a connecting one all end here with the "no
        // network" label.
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        // Wi-Fi is checked first, so its subtype is never looked at.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Maps the mobile radio technology to a generation label, e.g. HSPA gives "3G" and LTE
        // gives "4G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Any non-Wi-Fi type whose subtype is not listed, including an unknown subtype, gets
            // the generic mobile label.
            default:
                return "移动网络";
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
