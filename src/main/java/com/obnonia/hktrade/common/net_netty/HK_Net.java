package com.obnonia.hktrade.common.net_netty;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 客户端请求
 */
public class HK_Net extends NettyNet {

    private NettyListener listener = null;

    /**
     * Each channel gets a new handler, which also installs the decoder and idle handler.
     * setNettyListener must run first, or the handler gets null and reports nothing.
     */
    @Override
    public SimpleChannelInboundHandler createInboundHandler(Channel channel) {
        HK_ChannelInboundHandler handler = new HK_ChannelInboundHandler(listener);
        handler.setChannelPipeline(channel.pipeline());
        return handler;
    }

    @Override
    public NettyListener getNetttListener() {
        return listener;
    }

    public void setNettyListener(NettyListener listener){
        this.listener = listener;
    }
}
