/*
 * Checks Wi-Fi and mobile connectivity on each broadcast, calls LoginManager reLogin when a
 * network comes up, and posts NetChangeEvent(false) on EventBus when neither network is connected.
 * Counters on the receiver instance persist between broadcasts. Each counter rises on every pass
 * that finds its network connected and resets to zero when that network is down, so reLogin fires
 * only on the change from down to up.
 */
package com.obnonia.wealth.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallenor.base.bean.NetChangeEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangedReceiver.class.getSimpleName();
    private int count = 0;
    private int wifiCount = 0;
    private ConnectivityManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        QlgLog.i(TAG,"action:"+intent.getAction());
        NetworkAvailable(context);
    }

    private boolean NetworkAvailable(Context context) {
        try {
            // Blocks the broadcast thread for 600 ms before any connectivity state is read.
            Thread.sleep(600);
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    QlgLog.i(TAG, "wifi网络连接--->count:" + count);
                    count++;
                    // Three broadcasts in a row with Wi-Fi up give counts 1, 2 and 3, and reLogin
                    // is called only once.
                    if (count == 1) {
                        LoginManager.getInstance().reLogin();
                    }
                } else {
                    count = 0;
                    QlgLog.i(TAG, "wifi网络断开");
                }

                networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.isConnected()) {
                    QlgLog.i(TAG, "移动网络连接--->wifiCount:" + wifiCount);
                    // wifiCount does the same for the mobile network, but reLogin is skipped when
                    // the Wi-Fi check above already called it in this pass.
                    wifiCount++;
                    if (wifiCount == 1 && count != 1) {
                        LoginManager.getInstance().reLogin();
                    }
                } else {
                    wifiCount = 0;
                    QlgLog.i(TAG, "移动网络断开");
                }
            }

            // Both counters are zero only when neither network was found connected in this pass,
            // or when neither has been seen up since the receiver was created.
            if(wifiCount == 0 && count == 0){
               EventBus.getDefault().post(new NetChangeEvent(false));
            }
        } catch (Exception e) {
            QlgLog.e(e.toString());
        }
        return false;
    }
}
