/*
 * Base inbound handler that turns channel events into NettyListener calls. Received bytes go to
 * onMessageResponse, activation gives one SUCCESS, deactivation gives CLOSED, and 30 seconds
 * without reads or writes gives userEventTriggered. Subclasses add their codecs in addCoder.
 * setChannelPipeline calls addCoder, then puts this handler last and an IdleStateHandler first, so
 * the idle check sees traffic before any codec does.
 */
package com.gallenor.base.netty;

import com.gallenor.base.logger.QlgLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * 自定义处理类
 */
public abstract class QlgBaseChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {
    private static final String TAG = "QlgBaseChannelInboundHandler";
    private NettyListener listener;
    /**
     * Set once SUCCESS has been sent, and never cleared, not even by channelInactive.
     */
    private boolean activeReported;

    public QlgBaseChannelInboundHandler(NettyListener listener) {
        this.listener = listener;
    }


    protected abstract void addCoder(ChannelPipeline socketChannel);

    public void setChannelPipeline(ChannelPipeline socketChannel) {
        //编、解码等需要自己处理的在指定的handler之前
        addCoder(socketChannel);

        socketChannel.addLast(this);
        //超时机制--->添加到第一个
        socketChannel.addFirst(new IdleStateHandler(0, 0, 30));
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf byteBuf) throws Exception {
        // 服务端的数据
        int length = byteBuf.readableBytes();
        QlgLog.i(TAG, "channelRead0--->length:" + length);
        byte[] bytes = new byte[length];
        // getBytes leaves readerIndex unchanged. SimpleChannelInboundHandler releases the buffer
        // after this method returns, so the listener gets only the copied array.
        byteBuf.getBytes(byteBuf.readerIndex(), bytes, 0, length);
        if (listener != null) {
            listener.onMessageResponse(bytes);
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // super sends ByteBuf messages to channelRead0 and releases them, and passes other types
        // on down the pipeline; the log line runs after that.
        super.channelRead(ctx, msg);
        QlgLog.i(TAG, "channelRead0--->msg" + msg);
    }

    /**
     * NettyNet adds this handler in its connect listener. A connect that completed before that
     * listener was attached has fired channelActive already, so an active link is reported here;
     * channelActive then reports it only if this did not.
     */
    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        if (ctx.channel().isActive()) {
            reportActive();
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        QlgLog.i(TAG, "channelActive");
        reportActive();
    }

    private void reportActive() {
        // Whichever of handlerAdded and channelActive sees the link first sends SUCCESS; the other
        // does nothing.
        if (listener != null && !activeReported) {
            activeReported = true;
            listener.onConnectStatusChanged(NettyListener.STATUS_CONNECT_SUCCESS);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        QlgLog.i(TAG, "channelInactive");
        // CLOSED is sent on every deactivation, whether the server dropped the link or it was
        // closed locally while this handler was still in the pipeline.
        if (listener != null) {
            listener.onConnectStatusChanged(NettyListener.STATUS_CONNECT_CLOSED);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent stateEvent = (IdleStateEvent) evt;
            switch (stateEvent.state()) {
                case READER_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->READER_IDLE");
                    break;
                case WRITER_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->WRITER_IDLE");
                    break;
                // Only this state reaches the listener, after 30 seconds with neither a read nor a
                // write.
                case ALL_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->ALL_IDLE");
                    if (listener != null) {
                        listener.userEventTriggered();
                    }
                    break;
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception on to the next handler; this handler does not close the
        // channel.
        super.exceptionCaught(ctx, cause);
        QlgLog.i(TAG, "exceptionCaught");
    }
}
