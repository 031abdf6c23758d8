/*
 * Immutable event that carries whether the network is connected; the value is fixed when it is
 * constructed.
 */
package com.obnonia.hktrade.base;

public class HKTrade_NetChangeEvent {

    private boolean isNetConnect = false;

    public HKTrade_NetChangeEvent(boolean isNetConnect) {
        this.isNetConnect = isNetConnect;
    }

    public boolean isNetConnect() {
        return isNetConnect;
    }

}
