/*
 * Counts how many minutes the app spends in the background while the Hong Kong trade login flag is
 * set, and posts a sticky OutOffLoginEvent once that count reaches a configured limit. init
 * creates the single instance and registers it for activity lifecycle callbacks. Each pause starts
 * a repeating one-minute Timer, and each resume resets the count and cancels that timer. Every
 * tick reads the limit from SPUtils under "loginingTime"; when that value is not positive, it
 * reads the limit from the broker's trade_server JSON file and caches it there. The foreground
 * flag and the minute count are shared between the main thread and the timer thread, and both the
 * tick and the resume handler change them while holding the instance's monitor.
 */
package com.obnonia.hktrade.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HKTradeForeground implements Application.ActivityLifecycleCallbacks {
    private boolean foreground;
    private Timer loginTimer;
    private static HKTradeForeground instance;
    // 用于记录在后台的时间
    private int backgrounTime = 0;
    private QLHKMobileApp mQlApp;
    /**
     * 记录设置的时间
     */
    private int theSettingTime;
    private String qsFileName;
    private HKTradeForeground() {
        mQlApp = QLHKMobileApp.getInstance();
    }

    /**
     * Only the first call creates and registers the instance, and later calls ignore their
     * argument; until then defaultInstance returns null.
     */
    public static void init(Application app) {
        if (instance == null) {
            instance = new HKTradeForeground();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static HKTradeForeground defaultInstance() {
        return instance;
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Shares the monitor with the timer task, so a tick that is already running cannot add a
        // minute after the count has been reset here.
        synchronized (this) {
            foreground = true;
            backgrounTime = 0;
            if (loginTimer != null) {
                loginTimer.cancel();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foreground = false;
        // A timer is started only while logged in, so a pause that happens before login never
        // leads to a timeout.
        if (mQlApp.isHKTradeLogin) {
            // Cancels the previous timer so that only one timer counts minutes when several pauses
            // come without a resume between them.
            if (loginTimer != null) {
                loginTimer.cancel();
            }
            loginTimer = new Timer();
            // The first run comes 60000 ms after the pause and then every 60000 ms. With a limit
            // of 5, the event is posted on the fifth tick, about five minutes after the pause.
            loginTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (HKTradeForeground.this) {
                        // A resume may have happened after this task was scheduled; in that case
                        // the tick returns without counting.
                        if (foreground) {
                            return;
                        }
                        backgrounTime++;
                        isOutLoginTime(activity);
                    }
                }
            }, 1000 * 60, 1000 * 60);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 判断是否已经到逾时时间
     *
     * @param context
     */
    private void isOutLoginTime(Context context) {
        theSettingTime = SPUtils.getInstance(context).getInt("loginingTime");
        if (theSettingTime <= 0) {
            // The file name depends on the broker code; for example, qsdm 101 gives
            // "trade_server101.json".
            qsFileName = "trade_server" + mQlApp.qsdm + ".json";
            theSettingTime = getLoginTime(context, qsFileName);
            // The value is cached so later ticks skip reading the JSON file; if the cached value
            // is not positive, the file is read again on the next tick.
            SPUtils.getInstance(context).putInt("loginingTime", theSettingTime);
        }

        if (theSettingTime > 0) {
            chargeIsOutLogin();
        }
    }

    /**
     * 判断是否可以逾时
     */
    private void chargeIsOutLogin() {
        // The login flag is checked again because the user may have logged out while the timer was
        // running.
        if (backgrounTime >= theSettingTime && mQlApp.isHKTradeLogin) {
            // Sticky, so a subscriber that registers after this post still receives the event.
            EventBus.getDefault().postSticky(new OutOffLoginEvent(0));
            if (loginTimer != null) {
                loginTimer.cancel();
            }
        }
    }


    /**
     * Finds the first row with id "001" in the "support_rows" array under "setting", then returns
     * the "minute" value of the "list" entry at its "default_index". For example, default_index 1
     * with list [{minute:5},{minute:10}] gives 10. The result is 0 when there is no such row or
     * the index is out of range, and -1 when the chosen entry has no "minute".
     */
    private int getLoginTime(Context context, String fileName) {
        JsonParseUtil jParse = new JsonParseUtil(context, fileName);
        List<JSONObject> jArr = jParse.ReadListJsonObj("setting", "support_rows");
        JSONObject jResult;
        int timeValue = 0;
        for (int i = 0; i < jArr.size(); i++) {
            jResult = jArr.get(i);
            if (jResult != null && jParse.ReadString(jResult, "id", "").equals("001")) {
                int index = jParse.ReadInt(jResult, "default_index", 0);
                List<JSONObject> listTmp = jParse.ReadListJsonObj(jResult, "list");
                if (index >= 0 && index < listTmp.size()) {
                    jResult = listTmp.get(index);
                    timeValue = jParse.ReadInt(jResult, "minute", -1);
                }
                break;
            }
        }
        return timeValue;
    }
}
