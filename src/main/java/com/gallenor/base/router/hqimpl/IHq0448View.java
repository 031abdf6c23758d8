/*
 * Callback for the 0448 trend request: delivers TrendData or an error message.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq0448View {
    public void showHq0448Info(TrendData data);
    public void showHq0448Error(String msg);
}
