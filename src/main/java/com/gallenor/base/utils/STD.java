package com.gallenor.base.utils;

import android.content.Context;

import com.gallenor.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * C-style helpers: separated fields of config lines, NUL-terminated byte strings (GBK on the
 * wire), memset/memcpy, and a few display-cell builders.
 */
public class STD {

    private static final Charset GBK = Charset.forName("GBK");

    private STD() {
    }

    // ================= fields of a separated line =================

    /**
     * Field number index (1-based) of s split at sep; "" when s is null or has fewer fields.
     * GetValue("a,b,,d", 2, ',') is "b", field 3 is "".
     */
    public static String GetValue(String s, int index, char sep) {
        if (s == null || index < 1) {
            return "";
        }
        int start = 0;
        for (int i = 1; i < index; i++) {
            int p = s.indexOf(sep, start);
            if (p < 0) {
                return "";
            }
            start = p + 1;
        }
        int end = s.indexOf(sep, start);
        return end < 0 ? s.substring(start) : s.substring(start, end);
    }

    /** The field as an int; 0 when it is missing or not a number. */
    public static int GetValueInt(String s, int index, char sep) {
        return toInt(GetValue(s, index, sep));
    }

    /**
     * Value of key in a list like "type=1,addr1=x,addr2=y" (eq '=', sep ','); "" when absent.
     * Only the first eq of an entry splits it, so the value may hold further eq characters.
     */
    public static String GetPara(String s, String key, char eq, char sep) {
        if (s == null || key == null) {
            return "";
        }
        for (String item : s.split(java.util.regex.Pattern.quote(String.valueOf(sep)))) {
            int p = item.indexOf(eq);
            if (p >= 0 && item.substring(0, p).trim().equals(key)) {
                return item.substring(p + 1);
            }
        }
        return "";
    }

    public static int GetParaInt(String s, String key, char eq, char sep) {
        return toInt(GetPara(s, key, eq, sep));
    }

    /** "ip:port": part 0 is the ip, part 1 the port ("" when there is no ':'). */
    public static String getIP_Port(String addr, int part) {
        if (addr == null) {
            return "";
        }
        int p = addr.lastIndexOf(':');
        if (p < 0) {
            return part == 0 ? addr.trim() : "";
        }
        return (part == 0 ? addr.substring(0, p) : addr.substring(p + 1)).trim();
    }

    /** The decimal number in s, as C's atol reads it whole; 0 when s is not one. */
    public static long atol(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ================= NUL-terminated byte strings =================

    /** Length of the text at off up to the first NUL, at most max bytes. */
    public static int strlen(byte[] b, int off, int max) {
        return ByteUtil.getByteStringLen(b, off, max);
    }

    public static int strlen(byte[] b) {
        return strlen(b, 0, b.length);
    }

    public static int strlen(char[] s) {
        int n = 0;
        while (n < s.length && s[n] != 0) {
            n++;
        }
        return n;
    }

    public static int getByteStringLen(byte[] b, int off, int max) {
        return ByteUtil.getByteStringLen(b, off, max);
    }

    /** The GBK text of at most n bytes at off, up to the first NUL. */
    public static String strcpy(byte[] b, int off, int n) {
        return new String(b, off, strlen(b, off, n), GBK);
    }

    /** Like strcpy, for the names of the stock dictionary, which are padded with blanks. */
    public static String dicstrcpy(byte[] b, int off, int n) {
        return strcpy(b, off, n).trim();
    }

    /** Writes the chars of s (up to a NUL) one byte each at dst[off]; returns the count. */
    public static int bytecpy(byte[] dst, int off, char[] s) {
        int n = Math.min(strlen(s), dst.length - off);
        for (int i = 0; i < n; i++) {
            dst[off + i] = (byte) s[i];
        }
        return Math.max(n, 0);
    }

    public static void memcpy(byte[] dst, byte[] src, int n) {
        System.arraycopy(src, 0, dst, 0, n);
    }

    /** Zeroes len bytes from start. */
    public static void memset(byte[] b, int start, int len) {
        java.util.Arrays.fill(b, start, start + len, (byte) 0);
    }

    /** Sets the first len bytes to v. */
    public static void memset(byte[] b, byte v, int len) {
        java.util.Arrays.fill(b, 0, len, v);
    }

    public static void memset(byte[] b) {
        java.util.Arrays.fill(b, (byte) 0);
    }

    public static void memsetNew(int[] a, int v, int len) {
        java.util.Arrays.fill(a, 0, len, v);
    }

    /** Minutes since midnight as "HHmm": 570 gives "0930". */
    public static String getTimeSringhhmm(int minutes) {
        return String.format(Locale.US, "%02d%02d", minutes / 60, minutes % 60);
    }

    // ================= display cells =================

    /** A price against yesterday's close: up/down/main colour, "--" for no price. */
    public static StockItemData getStockItemByPrice(Context ctx, long now, long yesterday, int times, int dot) {
        StockItemData item = new StockItemData();
        item.stockItem = now == 0 ? "--" : NumConverter.Long2Decimal(now, times, dot);
        item.compareFlag = now == yesterday ? -1 : (now > yesterday ? 0 : -2);
        item.colorId = now == 0 ? color(ctx, 0) : color(ctx, Long.compare(now, yesterday));
        return item;
    }

    /** A signed value (change, percentage): coloured by its sign when color is set. */
    public static StockItemData getStockItemByPrice_QQ(Context ctx, long value, int times, int dot, boolean color) {
        StockItemData item = new StockItemData();
        item.stockItem = value == 0 ? "--" : NumConverter.Long2Decimal(value, times, dot);
        item.colorId = color(ctx, color ? Long.signum(value) : 0);
        return item;
    }

    /**
     * The strike-price column of the T quote: one cell per row, rows driven by the longer of the
     * call (stockType 0) and put lists. Rows flagged 'H' (at the money) are lit.
     */
    public static List<StockItemData> getListZxjStockItemData(Context ctx, List<StockInfo> infos) {
        List<StockInfo> calls = new ArrayList<>();
        List<StockInfo> puts = new ArrayList<>();
        for (StockInfo info : infos) {
            (info.stockType == 0 ? calls : puts).add(info);
        }
        List<StockItemData> list = new ArrayList<>();
        for (StockInfo info : calls.size() >= puts.size() ? calls : puts) {
            StockItemData item = new StockItemData();
            String price = NumConverter.Int2Decimal(info.zxj, info.priceTimes, info.priceTimes);
            item.stockItem = info.priceDiff == 'M' || info.priceDiff == 0 ? price : price + info.priceDiff;
            item.isLight = info.isHighlightShow == 'H';
            item.colorId = ctx.getResources().getColor(R.color.qlColorTxbjTextGray);
            item.bgColorId = item.isLight ? R.drawable.txbj_light_bg : R.color.qlColorTxbjBgGray;
            list.add(item);
        }
        return list;
    }

    private static int color(Context ctx, int sign) {
        int id = sign > 0 ? R.color.qlColorUp : (sign < 0 ? R.color.qlColorDown : R.color.qlColorTextmain);
        return ctx.getResources().getColor(id);
    }
}
