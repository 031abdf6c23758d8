/*
 * Generic callback delivering the rows of an asynchronous query as a List.
 */
package com.gallenor.base.router.hqimpl;

import java.util.List;

public interface IRealmQueryCallback<T> {
    public void onSucess(List<T> stockList);
}
