/*
 * Reacts to connectivity broadcasts by checking Wi-Fi and mobile state and posting
 * HKTrade_NetChangeEvent(false) on the default EventBus when neither reports connected; onReceive
 * hands off to NetworkAvailable, which keeps per-receiver counters across broadcasts.
 */
package com.obnonia.hktrade.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnonia.hktrade.base.HKTrade_NetChangeEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangedReceiver";

    /**
     * Consecutive broadcasts that found Wi-Fi connected; reset to 0 on any broadcast without it.
     */
    private int count = 0;
    /**
     * Counts consecutive broadcasts that found the mobile network connected, reset to 0 otherwise.
     */
    private int wifiCount = 0;
    private ConnectivityManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        QlgLog.i(TAG, "action:" + intent.getAction());
        NetworkAvailable(context);
    }

    private boolean NetworkAvailable(Context context) {
        try {
            // Waits 600 ms before reading state, blocking the thread that called onReceive.
            Thread.sleep(600);
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null && wifiInfo.isConnected()) {
                    QlgLog.i(TAG, "wifi网络连接--->count:" + count);
                    count++;
                } else {
                    count = 0;
                    QlgLog.i(TAG, "wifi网络断开");
                }

                NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                    QlgLog.i(TAG, "移动网络连接--->wifiCount:" + wifiCount);
                    wifiCount++;
                } else {
                    wifiCount = 0;
                    QlgLog.i(TAG, "移动网络断开");
                }
            }

            // wifi 与移动网络都断开时通知
            if (wifiCount == 0 && count == 0) {
                EventBus.getDefault().post(new HKTrade_NetChangeEvent(false));
            }
        } catch (Exception e) {
            QlgLog.e(e.toString());
        }
        // Always false; onReceive ignores the result.
        return false;
    }

}
