/*
 * Callback receiving StockListData, flagged as pushed or directly returned.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq71View {
    public void showHq71Info(boolean isPush, StockListData data);
}
