/*
 * Callback for a view that shows two money amounts as strings.
 */
package com.gallenor.base.router.opttradeimpl;

public interface IOpt1602View {
    public void showTrad1602Info(String futuresMoney, String availableMoney);
}
