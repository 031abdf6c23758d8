/*
 * Keeps the Application and a list of live activities, with the most recently created or resumed
 * one last. Lifecycle callbacks registered once in init keep that list up to date.
 */
package com.gallenor.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application (init once, from the Application) and the live activities, newest last.
 */
public class Utils {
    private static Application sApp;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    public static void init(Context context) {
        // Returning early means the lifecycle callbacks are registered only once, so each event is
        // not handled twice.
        if (sApp != null) {
            return;
        }
        sApp = (Application) context.getApplicationContext();
        sApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // ACTIVITIES is a plain ArrayList reachable from the whole package, so every
                // change is made under its lock.
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * Removing and then adding moves an activity to the end: with [A, B], resuming A gives [B, A]
     * without a duplicate.
     */
    private static void setTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }
}
