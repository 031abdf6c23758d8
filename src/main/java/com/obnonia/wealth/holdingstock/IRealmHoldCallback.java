/*
 * Async query callback: onSucess receives the result, and onFailed carries no data.
 */
package com.obnonia.wealth.holdingstock;

/**
 * 异步查询回调
 */

public interface IRealmHoldCallback<T> {
    void onSucess(T object);
    void onFailed();
}
