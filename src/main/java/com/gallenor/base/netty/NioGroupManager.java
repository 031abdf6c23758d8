/*
 * Lazily created, process-wide holder of one NIO event loop group and a bootstrap bound to it, set
 * up with keep-alive, NIO socket channels and NettyClientInitializer. closeNioGroup shuts the
 * group down and drops both; getBootstrap then builds a fresh pair through getNioGroup.
 */
package com.gallenor.base.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class NioGroupManager {
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile NioGroupManager mInstance;
    private EventLoopGroup group = null;
    private Bootstrap bootstrap = null;

    private NioGroupManager() {
        createGroup();
    }

    public static NioGroupManager getInstance() {
        if (mInstance == null) {
            synchronized (NioGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new NioGroupManager();
                }
            }
        }
        return mInstance;
    }

    public void createGroup() {
        //创建线程组
        group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(group).option(ChannelOption.SO_KEEPALIVE, true)
                .channel(NioSocketChannel.class)
                .handler(new NettyClientInitializer());
    }

    public EventLoopGroup getNioGroup() {
        if (group == null) {
            group = new NioEventLoopGroup();
        }
        return group;
    }

    public Bootstrap getBootstrap() {
        // Taken only after closeNioGroup, because the constructor has already built both fields.
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            bootstrap.group(getNioGroup()).option(ChannelOption.SO_KEEPALIVE, true)
                    .channel(NioSocketChannel.class)
                    .handler(new NettyClientInitializer());
        }
        return bootstrap;
    }

    public void closeNioGroup() {
        if (group != null) {
            // shutdownGracefully returns at once. Nulling both fields makes the next getBootstrap
            // create a new group instead of reusing the one that is shutting down.
            group.shutdownGracefully();
            group = null;
            bootstrap = null;
        }
    }

}
