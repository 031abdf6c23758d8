/*
 * Shows a short toast, optionally centred, from any thread. show wraps the toast in a Runnable,
 * runs it at once when the caller is on the main looper, and otherwise posts it to a Handler bound
 * to that looper. A null context drops the message.
 */
package com.gallenor.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts from any thread (shown on the main thread).
 */
public class ToastUtils {
    /**
     * Bound to the main looper explicitly, so creating it while the class loads works from any
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Uses the Application set by Utils.init. */
    public static void showToast(String msg) {
        // Before Utils.init, getApp is null, and show then skips the toast.
        showToast(Utils.getApp(), msg);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    /** The toast in the middle of the screen. */
    public static void showToastCenter(Context context, String msg) {
        show(context, msg, true);
    }

    private static void show(final Context context, final String msg, final boolean center) {
        if (context == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
