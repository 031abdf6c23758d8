/*
 * Generic view callback receiving a single result of type T.
 */
package com.gallenor.base.router.hqimpl;

public interface QL_IBaseView<T> {
    public void showResult(T data);
}
