package com.obnonia.net;

import java.util.HashMap;

/**
 * LZW coder with an 8192-entry table (codes up to 13 bits). Codes 0-255 are the bytes, 256
 * clears the table, 257 ends the data, new strings get 258 on. The k-th code after a clear is
 * written with just enough bits for 257 + k (9 at first, at most 13), low bits first. When the
 * table is full the coder writes a clear and starts over. Server and client share this class.
 */
public class MLZW8192 {

    private static final int TABLE_SIZE = 8192;
    private static final int CLEAR = 256;
    private static final int END = 257;
    private static final int FIRST = 258;

    private byte[] mOut;
    private int mOutPos;
    private int mOutCap;
    private long mBits;
    private int mBitCount;
    private int mCodeCount;

    /**
     * Compresses n bytes of src into dst (room for cap bytes). Returns the compressed length, or
     * -1 when it does not fit (data that does not repeat grows by up to 13/8).
     */
    public int CompressBuf(byte[] src, int n, byte[] dst, int cap) {
        mOut = dst;
        mOutPos = 0;
        mOutCap = Math.min(cap, dst.length);
        mBits = 0;
        mBitCount = 0;
        mCodeCount = 0;
        HashMap<Integer, Integer> table = new HashMap<>();
        int next = FIRST;
        int w = -1;
        for (int i = 0; i < n; i++) {
            int c = src[i] & 0xFF;
            if (w < 0) {
                w = c;
                continue;
            }
            Integer code = table.get((w << 8) | c);
            if (code != null) {
                w = code;
                continue;
            }
            if (!put(w)) {
                return -1;
            }
            table.put((w << 8) | c, next++);
            if (next == TABLE_SIZE) {
                if (!put(CLEAR)) {
                    return -1;
                }
                mCodeCount = 0;
                table.clear();
                next = FIRST;
            }
            w = c;
        }
        if ((w >= 0 && !put(w)) || !put(END)) {
            return -1;
        }
        if (mBitCount > 0) {
            if (mOutPos >= mOutCap) {
                return -1;
            }
            mOut[mOutPos++] = (byte) mBits;
        }
        return mOutPos;
    }

    /**
     * Expands n bytes of src (made by CompressBuf) into dst, at most max bytes. Returns the
     * expanded length, -1 for malformed data, -2 when the result exceeds max.
     */
    public int ExpandBuf(byte[] src, int n, byte[] dst, int max) {
        max = Math.min(max, dst.length);
        int[] prefix = new int[TABLE_SIZE];
        byte[] suffix = new byte[TABLE_SIZE];
        byte[] stack = new byte[TABLE_SIZE];
        int next = FIRST;
        int prev = -1;
        int count = 0;
        int outPos = 0;
        int inPos = 0;
        long bits = 0;
        int bitCount = 0;
        while (true) {
            int width = width(count);
            while (bitCount < width) {
                if (inPos >= n) {
                    return -1;      // no end code
                }
                bits |= (long) (src[inPos++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            int code = (int) (bits & ((1 << width) - 1));
            bits >>>= width;
            bitCount -= width;
            count++;
            if (code == END) {
                return outPos;
            }
            if (code == CLEAR) {
                next = FIRST;
                prev = -1;
                count = 0;
                continue;
            }
            if (prev < 0) {
                if (code > 255) {
                    return -1;
                }
                if (outPos >= max) {
                    return -2;
                }
                dst[outPos++] = (byte) code;
                prev = code;
                continue;
            }
            if (code > next || code == CLEAR || code == END || (code == next && next >= TABLE_SIZE)) {
                return -1;
            }
            // the string of code, last byte first; code == next is the string of prev plus its
            // own first byte
            int sp = 0;
            int cur = code == next ? prev : code;
            while (cur >= FIRST) {
                stack[sp++] = suffix[cur];
                cur = prefix[cur];
            }
            stack[sp++] = (byte) cur;
            byte first = (byte) cur;
            if (outPos + sp + (code == next ? 1 : 0) > max) {
                return -2;
            }
            while (sp > 0) {
                dst[outPos++] = stack[--sp];
            }
            if (code == next) {
                dst[outPos++] = first;
            }
            if (next < TABLE_SIZE) {
                prefix[next] = prev;
                suffix[next] = first;
                next++;
            }
            prev = code;
        }
    }

    /** Bits of the k-th code after a clear. */
    private static int width(int k) {
        int maxCode = Math.min(FIRST - 1 + k, TABLE_SIZE - 1);
        return 32 - Integer.numberOfLeadingZeros(maxCode);
    }

    private boolean put(int code) {
        int width = width(mCodeCount++);
        mBits |= (long) code << mBitCount;
        mBitCount += width;
        while (mBitCount >= 8) {
            if (mOutPos >= mOutCap) {
                return false;
            }
            mOut[mOutPos++] = (byte) mBits;
            mBits >>>= 8;
            mBitCount -= 8;
        }
        return true;
    }
}
