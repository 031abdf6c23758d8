/*
 * Splits decrypted trade traffic into frames using a 2-byte length field read in reverse byte
 * order, of which only the low 13 bits count. The constructors pass straight to
 * LengthFieldBasedFrameDecoder; only the length read is changed.
 */
package com.obnonia.net.netty.gmssl.hs;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class GMSSL_HSTradeLengthFieldBasedFrameDecoder extends LengthFieldBasedFrameDecoder {

    public GMSSL_HSTradeLengthFieldBasedFrameDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength);
    }

    public GMSSL_HSTradeLengthFieldBasedFrameDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip);
    }

    public GMSSL_HSTradeLengthFieldBasedFrameDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }

    public GMSSL_HSTradeLengthFieldBasedFrameDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
                                                     int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }



    /**
     * 从buf中得到数据元素的长度（这里进行解码，得到数据的真实长度）
     *
     * @param buf    buffer
     * @param offset 偏移量
     * @param length 长度
     * @return long类型的长度
     */
   @Override
   protected long getUnadjustedFrameLength(ByteBuf buf, int offset, int length, ByteOrder byteOrder) {
        // With BIG_ENDIAN, getShort reads the high byte first, so reversing makes the field
        // effectively little-endian.
        buf = buf.order(byteOrder);
        long frameLength;
        switch (length) {
            case 2:
                // Example: field bytes 0x10 0x00 read as 0x1000 and reverse to 0x0010, giving 16.
                // With the handler's offset 6, length 2 and adjustment 8, the frame is 16 + 8 + 8
                // = 32 bytes.
                short short1 = buf.getShort(offset);
                short short2 = Short.reverseBytes(short1);
                //取低13位作为长度
                int length2 = short2 & 0x1fff;
                // At most 0x1fff (8191), so the short cast never turns negative. The largest
                // frame, 8191 + 16 = 8207 bytes, stays under the handler's 9000 limit.
                frameLength = (short) length2;
                break;
            // Field lengths other than 2 yield 0, so the frame size comes only from the adjustment
            // and the header bytes.
            default:
                frameLength = 0;
        }
        return frameLength;
    }
}
