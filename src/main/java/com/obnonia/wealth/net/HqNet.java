/*
 * A NettyNet variant that gives each channel a QlgHqChannelInboundHandler wired to this object's
 * listener, so a channel's responses reach the listener set through setNettyListener.
 */
package com.obnonia.wealth.net;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

public class HqNet extends NettyNet {
    private NettyListener listener = null;

    @Override
    public SimpleChannelInboundHandler createInboundHandler(Channel channel) {
        // The listener is read when the handler is built, so replacing it later affects only
        // channels created afterwards.
        QlgHqChannelInboundHandler handler = new QlgHqChannelInboundHandler(listener);
        handler.setChannelPipeline(channel.pipeline());
        return handler;
    }

    @Override
    public NettyListener getNetttListener() {
        return listener;
    }

    public void setNettyListener(NettyListener listener) {
        this.listener = listener;
    }
}
