/*
 * Generic view callback handed a single response object of type T.
 */
package com.obnonia.wealth.hq.view;

public interface IRespView<T> {
    void showResp(T resp);
}
