/*
 * Base for trade listeners. It records the net type set on it in mNetType, which the channel
 * handler reads to look up its net.
 */
package com.obnonia.net.netty;

import com.gallenor.base.netty.NettyListener;

public abstract class TradeRespListener implements NettyListener {

    private static final String TAG = "TradeRespListener";

    public int mNetType;

    @Override
    public void setNetType(int netType) {
        mNetType = netType;
    }
}
