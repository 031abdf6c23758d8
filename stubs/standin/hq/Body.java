// Part of the quote, cert and warning server stand-ins (HqStandIn): a growing little-endian byte
// buffer for reply bodies, written through the app's ByteUtil.
package standin.hq;

import com.gallenor.base.utils.ByteUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

final class Body {
    static final Charset GBK = Charset.forName("GBK");

    private byte[] buf = new byte[256];
    private int len;

    int size() {
        return len;
    }

    /** Moves the write position to off (filling with zeros when it grows). */
    Body at(int off) {
        room(off - len);
        len = off;
        return this;
    }

    Body u8(int v) {
        room(1);
        ByteUtil.putByte(buf, len++, (byte) v);
        return this;
    }

    Body i16(int v) {
        room(2);
        ByteUtil.putShort(buf, len, (short) v);
        len += 2;
        return this;
    }

    Body i32(long v) {
        room(4);
        ByteUtil.putInt(buf, len, (int) v);
        len += 4;
        return this;
    }

    Body i64(long v) {
        room(8);
        ByteUtil.putLong(buf, len, v);
        len += 8;
        return this;
    }

    Body f32(double v) {
        return i32(Float.floatToIntBits((float) v));
    }

    Body f64(double v) {
        return i64(Double.doubleToLongBits(v));
    }

    Body bytes(byte[] b) {
        room(b.length);
        ByteUtil.putBytes(buf, len, b, 0, b.length);
        len += b.length;
        return this;
    }

    /** The GBK text of s in exactly width bytes, cut or NUL-padded. */
    Body text(String s, int width) {
        byte[] b = s == null ? new byte[0] : s.getBytes(GBK);
        byte[] out = new byte[width];
        System.arraycopy(b, 0, out, 0, Math.min(b.length, width));
        return bytes(out);
    }

    /** Zero bytes. */
    Body skip(int n) {
        return bytes(new byte[n]);
    }

    /** A field-id list as the app sends it: u8 count, then the ids as bytes. */
    Body ids(int[] ids) {
        u8(ids.length);
        for (int id : ids) {
            u8(id);
        }
        return this;
    }

    byte[] toBytes() {
        return Arrays.copyOf(buf, len);
    }

    private void room(int n) {
        if (len + n > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + n + 64));
        }
    }
}
