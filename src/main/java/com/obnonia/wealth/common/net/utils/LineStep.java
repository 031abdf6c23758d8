package com.obnonia.wealth.common.net.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Tagged field stream of the self-stock sync ([145,53] and [145,153]), used to build a request
 * and to read a reply that may arrive in several packages.
 *
 * Layout: a sequence of fields, each
 * <pre>
 *   u8 tag | u8 type | i32 LE length | length bytes of value
 * </pre>
 * with type 1 = int (4 bytes LE), 2 = string (UTF-8, no terminator), 3 = date and time (i32 LE
 * yyyyMMdd then i32 LE HHmmss). Readers take the first field with the asked tag; a field cut
 * short ends the stream.
 */
public class LineStep {
    public static final int TYPE_INT = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_DATETIME = 3;
    private static final int HEAD_LEN = 6;
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private ByteArrayOutputStream mData = new ByteArrayOutputStream();

    /**
     * 清空数据
     */
    public void Init() {
        mData.reset();
    }

    /**
     * Appends received bytes (one package body) to the stream.
     */
    public void AddData(byte[] buf, int n) {
        if (buf == null || n <= 0) {
            return;
        }
        mData.write(buf, 0, Math.min(n, buf.length));
    }

    public void AddFieldInt(int tag, int value) {
        byte[] v = new byte[4];
        putInt(v, 0, value);
        addField(tag, TYPE_INT, v);
    }

    /**
     * A null value is written as an empty string.
     */
    public void AddFieldString(int tag, String value) {
        addField(tag, TYPE_STRING, value == null ? new byte[0] : value.getBytes(CHARSET));
    }

    public void AddFieldDateTime(int tag, int date, int time) {
        byte[] v = new byte[8];
        putInt(v, 0, date);
        putInt(v, 4, time);
        addField(tag, TYPE_DATETIME, v);
    }

    public int GetDataSize() {
        return mData.size();
    }

    /**
     * Copies the whole stream to buf at off. Returns the number of bytes copied, or -1 when it
     * does not fit in max bytes.
     */
    public int GetData(byte[] buf, int off, int max) {
        int size = mData.size();
        if (buf == null || size > max || off + size > buf.length) {
            return -1;
        }
        System.arraycopy(mData.toByteArray(), 0, buf, off, size);
        return size;
    }

    /**
     * 0 when the tag is absent or not an int.
     */
    public int GetFieldInt(int tag) {
        byte[] v = findField(tag, TYPE_INT);
        return v == null || v.length < 4 ? 0 : getInt(v, 0);
    }

    /**
     * null when the tag is absent or not a string.
     */
    public String GetFieldString(int tag) {
        byte[] v = findField(tag, TYPE_STRING);
        return v == null ? null : new String(v, CHARSET);
    }

    /**
     * yyyyMMdd of a date-time field, 0 when absent.
     */
    public int GetFieldDate(int tag) {
        byte[] v = findField(tag, TYPE_DATETIME);
        return v == null || v.length < 8 ? 0 : getInt(v, 0);
    }

    /**
     * HHmmss of a date-time field, 0 when absent.
     */
    public int GetFieldTime(int tag) {
        byte[] v = findField(tag, TYPE_DATETIME);
        return v == null || v.length < 8 ? 0 : getInt(v, 4);
    }

    private void addField(int tag, int type, byte[] value) {
        byte[] head = new byte[HEAD_LEN];
        head[0] = (byte) tag;
        head[1] = (byte) type;
        putInt(head, 2, value.length);
        mData.write(head, 0, HEAD_LEN);
        mData.write(value, 0, value.length);
    }

    private byte[] findField(int tag, int type) {
        byte[] data = mData.toByteArray();
        int pos = 0;
        while (pos + HEAD_LEN <= data.length) {
            int fieldTag = data[pos] & 0xFF;
            int fieldType = data[pos + 1] & 0xFF;
            int len = getInt(data, pos + 2);
            pos += HEAD_LEN;
            if (len < 0 || len > data.length - pos) {
                return null;
            }
            if (fieldTag == (tag & 0xFF)) {
                if (fieldType != type) {
                    return null;
                }
                byte[] v = new byte[len];
                System.arraycopy(data, pos, v, 0, len);
                return v;
            }
            pos += len;
        }
        return null;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static int getInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }
}
