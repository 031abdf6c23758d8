/*
 * Splits work into a step that produces a value and a step that receives it.
 */
package com.gallenor.base.utils.rxjava;

public interface RxScheduler<T> {

    T doInThread();

    void doInUI(T data);
}
