/*
 * Inbound handler for market-data channels that adds a length-field frame decoder to the channel
 * pipeline.
 */
package com.obnonia.wealth.net;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.QlgBaseChannelInboundHandler;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class QlgHqChannelInboundHandler extends QlgBaseChannelInboundHandler {

    public QlgHqChannelInboundHandler(NettyListener listener) {
        super(listener);
    }

    @Override
    protected void addCoder(ChannelPipeline pipeline) {
        // Frame length is the little-endian 2-byte value at offset 6 plus 16 (8 bytes up to the
        // field's end, plus an adjustment of 8), so 100 gives a 116-byte frame; frames over 9000
        // bytes fail at once.
        pipeline.addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 9000, 6, 2, 8, 0, true));
    }
}
