/*
 * Generic callback that receives a single result of type T.
 */
package com.gallenor.base.router.hqimpl;

public interface IBaseView<T> {
    public void showResult(T data);
}
