/*
 * Callback receiving StockListData, with a flag marking pushed rather than requested data.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq27View {
    public void showHq27Info(boolean isPushData, StockListData stockListData);
}
