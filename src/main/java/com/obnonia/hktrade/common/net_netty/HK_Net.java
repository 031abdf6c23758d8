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
    private HK_ChannelInboundHandler current;

    /**
     * Each channel gets a new handler, which also installs the decoder and idle handler.
     * setNettyListener must run first, or the handler gets null and reports nothing.
     */
    @Override
    public SimpleChannelInboundHandler createInboundHandler(Channel channel) {
        HK_ChannelInboundHandler handler = new HK_ChannelInboundHandler(listener);
        handler.setChannelPipeline(channel.pipeline());
        current = handler;
        return handler;
    }

    /**
     * True for the handler of the open channel. After close() none is current, so a channel
     * closed on purpose (before a reconnect) reports no drop that could close the next one.
     */
    public boolean isCurrent(HK_ChannelInboundHandler handler) {
        return handler == current;
    }

    @Override
    public void close() {
        current = null;
        super.close();
    }

    @Override
    public NettyListener getNetttListener() {
        return listener;
    }

    public void setNettyListener(NettyListener listener){
        this.listener = listener;
    }
}
