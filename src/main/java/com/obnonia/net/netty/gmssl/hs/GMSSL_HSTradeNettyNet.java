/*
 * Trade connection that builds a fresh GMSSL_HSTradeChannelInboundHandler on each
 * createInboundHandler call, carrying its listener and connect parameter. Set both before
 * connecting, because they are copied into the handler when it is created.
 */
package com.obnonia.net.netty.gmssl.hs;

import com.obnonia.net.netty.TradeRespListener;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

public class GMSSL_HSTradeNettyNet extends NettyNet {

    private TradeRespListener listener;

    private short connectParam;

    @Override
    public SimpleChannelInboundHandler createInboundHandler(Channel channel) {
        GMSSL_HSTradeChannelInboundHandler mHandler = new GMSSL_HSTradeChannelInboundHandler(listener);
        mHandler.setReqParams(connectParam);
        // Binding the channel also adds the handler to that channel's pipeline.
        mHandler.setChannel(channel);
        return mHandler;
    }


    public void setNettyListener(TradeRespListener listener) {
        this.listener=listener;
    }

    public void setConnectParam(short connectParam) {
        this.connectParam = connectParam;
    }

    @Override
    public NettyListener getNetttListener() {
        return null;
    }

}
