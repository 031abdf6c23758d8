/*
 * Immutable event that carries whether the network is connected, fixed in the constructor.
 */
package com.gallenor.base.bean;

/**
 * 网络状态变化事件
 */
public class NetChangeEvent {
    //是否连接网络
    private boolean isNetConnect = false;

    public NetChangeEvent(boolean isNetConnect) {
        this.isNetConnect = isNetConnect;
    }

    public boolean isNetConnect() {
        return isNetConnect;
    }
}
