package com.gallenor.base.netty;

import android.util.Log;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

/**
 * Shared by every channel the bootstrap creates, it only adds an INFO LoggingHandler. The inbound
 * handler comes later through createInboundHandler.
 */
public class NettyClientInitializer extends ChannelInitializer<SocketChannel> {
    private static final String TAG = "NettyClientInitializer";

    /**
     * This method will be called once the Channel was registered. After the method returns this instance
     * will be removed from the ChannelPipeline of the Channel.
     *
     * @param ch the Channel which was registered.
     * @throws Exception is thrown if an error occurs. In that case the Channel will be closed.
     */
    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        Log.i(TAG, "initChannel");
        ch.pipeline().addLast(new LoggingHandler(LogLevel.INFO));
    }
}
