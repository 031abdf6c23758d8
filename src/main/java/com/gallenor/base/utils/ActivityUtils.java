package com.gallenor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The top activity (tracked by Utils) and starting activities from anywhere.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /** The last created or resumed activity still alive; null when there is none. */
    public static Activity getTopActivity() {
        synchronized (Utils.ACTIVITIES) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity a = Utils.ACTIVITIES.get(i);
                if (!a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Starts from the top activity, or from the Application in a new task. */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
