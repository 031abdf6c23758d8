package com.gallenor.base.utils;

import java.math.BigDecimal;
import java.nio.charset.Charset;

/**
 * Little-endian reads and writes on byte arrays, as the wire protocol lays out its values
 * (the byte at the lowest index is the least significant).
 */
public class ByteUtil {

    private static final Charset GBK = Charset.forName("GBK");

    private ByteUtil() {
    }

    // ============== reads ==============

    public static byte getByte(byte[] buf, int off) {
        return buf[off];
    }

    /** The byte read as unsigned (0..255). */
    public static int getByte2Int(byte[] buf, int off) {
        return buf[off] & 0xFF;
    }

    /** Bit number bit (0 = lowest) of b, as 0 or 1. */
    public static byte getByteV(byte b, int bit) {
        return (byte) ((b >> bit) & 1);
    }

    public static short getShort(byte[] buf, int off) {
        return (short) ((buf[off] & 0xFF) | ((buf[off + 1] & 0xFF) << 8));
    }

    /** The 16-bit value read as unsigned (0..65535). */
    public static int getShort2Int(byte[] buf, int off) {
        return getShort(buf, off) & 0xFFFF;
    }

    /** Bytes missing at the end of buf count as 0, so an empty array gives 0. */
    public static int getInt(byte[] buf, int off) {
        int v = 0;
        for (int i = 3; i >= 0; i--) {
            v = (v << 8) | (off + i < buf.length ? buf[off + i] & 0xFF : 0);
        }
        return v;
    }

    /** The 32-bit value read as unsigned. */
    public static long getInt2Long(byte[] buf, int off) {
        return getInt(buf, off) & 0xFFFFFFFFL;
    }

    public static long getLong(byte[] buf, int off) {
        long v = 0;
        for (int i = 7; i >= 0; i--) {
            v = (v << 8) | (buf[off + i] & 0xFF);
        }
        return v;
    }

    public static float getFloat(byte[] buf, int off) {
        return Float.intBitsToFloat(getInt(buf, off));
    }

    public static double getDouble(byte[] buf, int off) {
        return Double.longBitsToDouble(getLong(buf, off));
    }

    /** The double at off as plain text without trailing zeros, e.g. 10.5 or 1000. */
    public static String doubleToString(byte[] buf, int off) {
        double d = getDouble(buf, off);
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static char getChar(byte[] buf, int off) {
        if (off + 1 >= buf.length) {
            return 0;
        }
        return (char) getShort(buf, off);
    }

    /** Source first: copies n bytes from src[so] to dst[dOff]. */
    public static void getBytes(byte[] src, int so, byte[] dst, int dOff, int n) {
        System.arraycopy(src, so, dst, dOff, n);
    }

    /** Length of the NUL-terminated text at off, at most max (and not past the array). */
    public static int getByteStringLen(byte[] buf, int off, int max) {
        int n = 0;
        while (n < max && off + n < buf.length && buf[off + n] != 0) {
            n++;
        }
        return n;
    }

    /** Text of at most n bytes at off, up to the first NUL (platform charset). */
    public static String getString(byte[] buf, int off, int n) {
        return new String(buf, off, getByteStringLen(buf, off, n));
    }

    /** Text of at most n GBK bytes at off, up to the first NUL. */
    public static String getStringGBK(byte[] buf, int off, int n) {
        return new String(buf, off, getByteStringLen(buf, off, n), GBK);
    }

    // ============== writes ==============

    public static void putByte(byte[] buf, int off, byte v) {
        buf[off] = v;
    }

    /** Destination first: copies n bytes from src[so] to dst[dOff]. */
    public static void putBytes(byte[] dst, int dOff, byte[] src, int so, int n) {
        System.arraycopy(src, so, dst, dOff, n);
    }

    public static void putShort(byte[] buf, int off, short v) {
        buf[off] = (byte) v;
        buf[off + 1] = (byte) (v >> 8);
    }

    public static void putChar(byte[] buf, int off, char v) {
        putShort(buf, off, (short) v);
    }

    public static void putInt(byte[] buf, int off, int v) {
        for (int i = 0; i < 4; i++) {
            buf[off + i] = (byte) (v >> (8 * i));
        }
    }

    public static void putLong(byte[] buf, int off, long v) {
        for (int i = 0; i < 8; i++) {
            buf[off + i] = (byte) (v >> (8 * i));
        }
    }
}
