/*
 * Runs a TimerScheduler callback on the Android main thread, either once after a delay or
 * repeatedly at a fixed period. Both methods request one item at a time and ask for the next only
 * after onSchedule returns. One static subscription is shared between them: interval cancels
 * whatever is stored before taking over, and cancel stops and clears the stored one.
 */
package com.gallenor.base.utils.rxjava;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 描述：rxjava定时器
 */

public class RxTimer {

    /**
     * Holds the most recently subscribed timer or interval; cancel acts only on this one.
     */
    private static Subscription mSubscription;

    public static void timer(long delay, final TimerScheduler scheduler) {
        if (scheduler == null) {
            return;
        }
        // Flowable.timer emits a single 0 after delay milliseconds and then completes, so
        // onSchedule runs once and onComplete then releases the subscription.
        Flowable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    // Lets the terminal callbacks check whether the static field still refers to
                    // this timer, so a later timer or interval that replaced it is not cancelled.
                    private Subscription mOwnSubscription;

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(1);
                        mOwnSubscription = subscription;
                        mSubscription = subscription;
                    }

                    @Override
                    public void onNext(Long number) {
                        scheduler.onSchedule();
                        if (mSubscription != null) {
                            mSubscription.request(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and completion both release the stored subscription if it is still this timer's.
                        if (mSubscription == mOwnSubscription) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mSubscription == mOwnSubscription) {
                            cancel();
                        }
                    }
                });
    }

    public static void interval(long time, long period, final TimerScheduler scheduler) {
        if (scheduler == null) {
            return;
        }
        // The first tick comes after time milliseconds and later ones every period milliseconds,
        // until cancel is called or an error occurs.
        Flowable.interval(time, period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Cancelling first stops any earlier timer or interval held in the static
                        // field, so only the newest one stays tracked.
                        cancel();
                        subscription.request(1);
                        mSubscription = subscription;
                    }

                    @Override
                    public void onNext(Long integer) {
                        scheduler.onSchedule();
                        if (mSubscription != null) {
                            mSubscription.request(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    public static void cancel() {
        if (mSubscription != null) {
            mSubscription.cancel();
            mSubscription = null;
        }
    }
}
