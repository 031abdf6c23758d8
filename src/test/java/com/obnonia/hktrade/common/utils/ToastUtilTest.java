/*
 * Asks ToastUtil for a short toast from a worker thread, then checks that the toast shows on the
 * main looper and that no thread is left running inside ToastUtil's nested classes afterwards.
 */
package com.obnonia.hktrade.common.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade screens' toasts, asked for from a thread other than the main one.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void toastFromAWorkerThreadLeavesNoThreadRunning() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.showShortInfo(RuntimeEnvironment.getApplication(), "未绑定电话号码"));
        worker.start();
        // join ensures the call itself has returned before anything is checked.
        worker.join();
        Thread.sleep(500);
        // The toast is shown through the main looper, so its queue is run before reading the
        // latest toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未绑定电话号码", ShadowToast.getTextOfLatestToast());
        // Any live thread with a frame of a ToastUtil$ class, anonymous or nested, fails the test
        // and names that frame.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertFalse(frame.toString(), frame.getClassName().startsWith(ToastUtil.class.getName() + "$"));
            }
        }
    }
}
