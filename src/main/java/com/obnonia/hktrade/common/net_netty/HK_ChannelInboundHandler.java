/*
 * Netty inbound handler for the trade link. setChannelPipeline builds the pipeline: a length-field
 * frame decoder, then this handler, with an idle detector placed in front of both. Each decoded
 * frame is copied into a byte array and passed to the HK_RespListener. A connect is reported
 * through reportActive, so the status can come from handlerAdded or channelActive but is reported
 * only once. A drop is reported only while HK_Net still treats this handler as current. A
 * 30-second idle period with no reads or writes triggers a heartbeat.
 */
package com.obnonia.hktrade.common.net_netty;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyListener;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.ByteOrder;

/**
 * 对服务器响应数据进行处理
 */
public class HK_ChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf>{

    private final static String TAG = HK_ChannelInboundHandler.class.getSimpleName();

    private HK_RespListener listener;
    /**
     * Set on the first report, so status 1 reaches the listener at most once for each handler
     * instance.
     */
    private boolean activeReported;

    public HK_ChannelInboundHandler(NettyListener listener){
        // The cast makes construction fail with ClassCastException for any other non-null listener
        // type. A null listener passes the cast, and every use checks for null.
        this.listener = (HK_RespListener) listener;
    }

    /**
     * The decoder reads a little-endian 2-byte length at offset 6 and adds 8 to it, so a frame is
     * 6+2+8+L bytes. For example, a length field of 100 gives a 116-byte frame, which is passed on
     * whole with nothing stripped. Frames over 9000 bytes raise an exception as soon as the length
     * is read.
     */
    public void setChannelPipeline(ChannelPipeline pipeline)
    {
        /**
         * @param maxFrameLength 最大帧长度。如果超过，netty会报异常。
         * @param lengthFieldOffset 长度属性的起始位（偏移位）。
         * @param lengthFieldLength 长度属性的长度，即存放包长度的字节所占的长度。
         * @param lengthAdjustment 长度的“校正”值，加到长度域的值上得到长度域之后的剩余字节数。
         * @param initialBytesToStrip 从解出的帧开头跳过的字节数。
         * @param failFast 是否快速失败（boolean类型）
         */
        pipeline.addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 9000, 6, 2, 8, 0, true));
        // Appended after the decoder, so channelRead0 only ever sees complete frames.
        pipeline.addLast(HK_ChannelInboundHandler.this);
        // Put at the head of the pipeline with reader and writer timeouts disabled (0). Only
        // ALL_IDLE fires, after 30 seconds with neither a read nor a write.
        pipeline.addFirst(new IdleStateHandler(0, 0, 30));
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        // The length covers the whole frame, including the 16-byte header.
        final int length = in.readableBytes();
        QlgLog.i(TAG, "channelRead0--->length:" + length);
        byte[] array = new byte[length];
        // The absolute getBytes leaves readerIndex unchanged. The copy is needed because
        // SimpleChannelInboundHandler releases the buffer once channelRead0 returns.
        in.getBytes(in.readerIndex(), array, 0, length);
        if(listener != null){
            listener.onMessageResponse(array);
        }
    }

    /**
     * HK_Net adds this handler in its connect listener. A connect that completed before that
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

    /**
     * Shared by handlerAdded and channelActive, so whichever runs first reports the connect and
     * the other does nothing.
     */
    private void reportActive() {
        if(listener != null && !activeReported){
            activeReported = true;
            listener.onConnectStatusChanged(1);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        QlgLog.i(TAG, "channelInactive");
        // A handler that has been replaced by a newer connection, or detached by HK_Net.close(),
        // stays silent here.
        if(listener != null && HK_NettyManager.getInstance().getHKNet().isCurrent(this)){
            listener.onConnectStatusChanged(0);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The super call passes the event on down the pipeline before this handler reacts to it.
        super.userEventTriggered(ctx, evt);
        QlgLog.i(TAG, "userEventTriggered");
        if (evt instanceof IdleStateEvent)
        {
            IdleStateEvent event = (IdleStateEvent) evt;
            switch (event.state())
            {
                case READER_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->READER_IDLE");
                    break;
                case WRITER_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->WRITER_IDLE");
                    break;
                // This is the only idle state that acts; the other states are only logged.
                case ALL_IDLE:
                    QlgLog.i(TAG, "userEventTriggered--->ALL_IDLE");
                    if(listener != null){
                        listener.sendHeartRequest();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
