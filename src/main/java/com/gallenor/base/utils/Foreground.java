/*
 * Keeps a count of started minus stopped activities through lifecycle callbacks, and isBackground
 * reads that count. init must run before defaultInstance is used.
 */
package com.gallenor.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in the foreground: some activity of it is started.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * When A opens B, B starts before A stops: A on gives 1, B started gives 2, A stopped gives 1,
     * so the count never dips to 0 mid-switch.
     */
    private int started;

    private Foreground() {
    }

    /** Registers once; defaultInstance is null before. */
    public static void init(Application app) {
        // The guard keeps repeated init calls from registering a second time and counting each
        // event twice.
        if (instance == null) {
            instance = new Foreground();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Foreground defaultInstance() {
        return instance;
    }

    public boolean isBackground() {
        // Activities started before init are never counted, so their later stop can take the count
        // below zero; <= treats that as background too.
        return started <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
