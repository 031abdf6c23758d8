/*
 * Callback invoked on the main thread for each timer or interval tick.
 */
package com.gallenor.base.utils.rxjava;

public interface TimerScheduler {

    void onSchedule();
}
