/*
 * Netty client that connects to every address in a round at once and keeps the first link that
 * succeeds. Each attempt runs on a pool thread and blocks on sync. Its connect listener decides,
 * under the instance lock, which attempt wins, and any later success is closed. When sync throws,
 * the failure is counted, and once the count reaches connectNum, CLOSED is reported. The winning
 * channel is passed to createInboundHandler and carries every sendMsgToServer until close clears
 * isConnect and takes off the handler.
 */
package com.gallenor.base.netty;

import com.gallenor.base.logger.QlgLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public abstract class NettyNet extends NettyBaseNet {

    private static final String TAG = "NettyNet";
    private Channel channel;
    /**
     * Counts the attempts in the current round that ended in an exception. It is reset to zero on
     * a win, or when it reaches connectNum.
     */
    private int exCount = 0;

    public abstract SimpleChannelInboundHandler createInboundHandler(Channel channel);

    public NettyNet() {
    }

    /**
     * 创建连接--->异步连接
     *
     * @param ip   连接地址
     * @param port 端口号
     */
    @Override
    protected void startNettyConnecet(String ip, int port) {
        // The connect blocks on sync, so it runs on a pool thread instead of the caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 15000 ms connect timeout is set on the bootstrap shared through
                    // NioGroupManager, so it stays on every later connect made with that
                    // bootstrap.
                    NioGroupManager.getInstance().getBootstrap().option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 15000)
                            .connect(ip, port)
                            .addListener(new ChannelFutureListener() {
                                @Override
                                public void operationComplete(ChannelFuture future) {
                                    boolean won;
                                    synchronized (NettyNet.this) {
                                        // The check and the set happen under one lock, so two
                                        // attempts that finish together cannot both win. With
                                        // three addresses, the first success sets isConnect, and
                                        // the next two see it already true and close their links.
                                        won = future.isSuccess() && !isConnect;
                                        if (won) {
                                            exCount = 0;
                                            isConnect = true;
                                        }
                                    }
                                    if (won) {
                                        channel = future.channel();
                                        // The returned handler is not kept here, so any pipeline
                                        // setup for the new channel has to happen inside
                                        // createInboundHandler.
                                        createInboundHandler(channel);
                                        SocketAddress socketAddress = future.channel().remoteAddress();
                                        if (socketAddress != null) {
                                            if (socketAddress instanceof InetSocketAddress) {
                                                InetSocketAddress address = (InetSocketAddress) socketAddress;
                                                // The stored text is the numeric host and port of
                                                // the live socket, which can differ from the entry
                                                // text used to connect.
                                                connectAddr = address.getAddress().getHostAddress() + ":" + address.getPort();
                                            }
                                        }
                                        QlgLog.i(TAG, "成功连接地址:" + connectAddr);
                                    } else {
                                        if (future.isSuccess()) {
                                            //如果一个通道成功了,就把当前最新的channel连接取消
                                            QlgLog.i(TAG, "后连接上取消连接" + future.channel().remoteAddress());
                                            // A losing attempt that did connect is closed, so only
                                            // the winning channel stays open.
                                            future.channel().close();
                                            future.channel().closeFuture();
                                            future.cancel(true);
                                        } else {
                                            QlgLog.i(TAG, "连接失败:" + future.cause());
                                        }
                                    }

                                }
                            }).sync();
                } catch (Exception e) {
                    // Reached when sync rethrows the cause of a failed or timed-out connect, after
                    // the listener above has already logged it.
                    QlgLog.e(TAG, e.toString());
                    boolean allFailed;
                    synchronized (NettyNet.this) {
                        exCount++;//计次连接错误数
                        // Only the failure that brings the count to connectNum reports. With
                        // connectNum 3, three failures give counts 1, 2 and 3, and a single CLOSED
                        // is sent.
                        allFailed = exCount == connectNum;
                        if (allFailed) {
                            exCount = 0;
                        }
                    }
                    // The listener is called outside the lock, so its callback does not run while
                    // this instance is locked.
                    if (allFailed) {//所有连接错误
                        NettyListener netttListener = getNetttListener();
                        if (netttListener != null) {
                            netttListener.onConnectStatusChanged(NettyListener.STATUS_CONNECT_CLOSED);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送数据到服务器
     */
    @Override
    public boolean sendMsgToServer(byte[] data) {
        return sendMsgToServer(data, null);
    }

    @Override
    public synchronized boolean sendMsgToServer(byte[] data, ChannelFutureListener listener) {
        // Data is written only when there is a channel, isConnect is set and data is not null;
        // otherwise nothing is written and false is returned. The method locks the same monitor as
        // the connect listener.
        boolean flag = channel != null && isConnect && null != data;
        if (flag) {
            // copiedBuffer copies the bytes, so the caller may reuse data after this returns.
            ByteBuf buf = Unpooled.copiedBuffer(data);
            ChannelFuture channelFuture = channel.writeAndFlush(buf);
            if (null != listener) {
                // The listener gets the outcome of this write, not just whether it was queued.
                channelFuture.addListener(listener);
            }
        }
        return flag;
    }

    @Override
    public void close() {
        // Cleared first, so later sends are refused and the next connect call starts a new round.
        isConnect = false;
        if (channel != null) {
            // A link closed here was closed on purpose: its handler leaves first, so that its
            // inactive event, which can arrive after the next round's link has connected, does not
            // reach the shared listener and close that new link.
            if (channel.pipeline().get(QlgBaseChannelInboundHandler.class) != null) {
                channel.pipeline().remove(QlgBaseChannelInboundHandler.class);
            }
            // The channel reference is kept after closing; sends still stop, because isConnect is
            // now false.
            channel.close();
            channel.closeFuture();
        }
    }
}
