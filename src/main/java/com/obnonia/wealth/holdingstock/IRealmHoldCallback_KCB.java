/*
 * The same two-method callback shape, except that failure is reported through onFail.
 */
package com.obnonia.wealth.holdingstock;

/**
 * 异步查询回调
 */

public interface IRealmHoldCallback_KCB<T> {
    void onSucess(T object);
    void onFail();
}
