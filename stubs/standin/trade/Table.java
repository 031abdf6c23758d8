// Part of the stand-in for the broker's HK trade server (see TradeStandIn): a reply table built
// row by row and written out with the app's own record classes, MDBFNew (wide-char strings,
// field numbers up to 65534) or MDBF (byte strings, field numbers below 128). An Integer value
// makes a 4-byte INT field, a Long an 8-byte one, anything else a string; a field's width is the
// widest value any row has.
package standin.trade;

import com.gallenor.base.utils.ByteUtil;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Table {
    /** Field number -> first value seen (gives the type). */
    private final Map<Integer, Object> fields = new LinkedHashMap<>();
    private final List<Map<Integer, Object>> rows = new ArrayList<>();

    /** Starts a new row. */
    Table row() {
        rows.add(new LinkedHashMap<Integer, Object>());
        return this;
    }

    Table put(int field, Object value) {
        if (rows.isEmpty()) {
            row();
        }
        Object v = value == null ? "" : value;
        if (!(v instanceof Integer) && !(v instanceof Long)) {
            v = v instanceof java.math.BigDecimal ? ((java.math.BigDecimal) v).toPlainString() : v.toString();
        }
        if (!fields.containsKey(field)) {
            fields.put(field, v);
        }
        rows.get(rows.size() - 1).put(field, v);
        return this;
    }

    int size() {
        return rows.size();
    }

    MDBFNew toMDBFNew() {
        MDBFNew t = new MDBFNew();
        if (rows.isEmpty()) {
            return t;
        }
        List<MDBFNew.MTC_FieldInfo> info = new ArrayList<>();
        for (Map.Entry<Integer, Object> f : fields.entrySet()) {
            info.add(new MDBFNew.MTC_FieldInfo(f.getKey(), width(f, 2), type(f.getValue(), MDBFNew.FT_WCHAR)));
        }
        t.SetFieldInfo(info.toArray(new MDBFNew.MTC_FieldInfo[0]), info.size());
        for (Map<Integer, Object> r : rows) {
            t.Append();
            for (Map.Entry<Integer, Object> c : r.entrySet()) {
                byte[] b = bytes(c.getValue(), fields.get(c.getKey()), true);
                t.SetFieldValueBuffer(c.getKey(), b, 0, b.length);
            }
        }
        return t;
    }

    MDBF toMDBF() {
        MDBF t = new MDBF();
        if (rows.isEmpty()) {
            return t;
        }
        List<MDBF.MTC_FieldInfo> info = new ArrayList<>();
        for (Map.Entry<Integer, Object> f : fields.entrySet()) {
            info.add(new MDBF.MTC_FieldInfo(f.getKey(), width(f, 1), type(f.getValue(), MDBF.FT_CHAR)));
        }
        t.SetFieldInfo(info.toArray(new MDBF.MTC_FieldInfo[0]), info.size());
        for (Map<Integer, Object> r : rows) {
            t.Append();
            for (Map.Entry<Integer, Object> c : r.entrySet()) {
                byte[] b = bytes(c.getValue(), fields.get(c.getKey()), false);
                t.SetFieldValueBuffer(c.getKey(), b, 0, b.length);
            }
        }
        return t;
    }

    private static int type(Object first, int stringType) {
        return first instanceof Integer || first instanceof Long ? MDBFNew.FT_INT : stringType;
    }

    /** INT fields 4 or 8 bytes; string fields the longest value in any row, at least min bytes. */
    private int width(Map.Entry<Integer, Object> f, int min) {
        if (f.getValue() instanceof Integer) {
            return 4;
        }
        if (f.getValue() instanceof Long) {
            return 8;
        }
        int w = min;
        for (Map<Integer, Object> r : rows) {
            Object v = r.get(f.getKey());
            if (v != null) {
                w = Math.max(w, bytes(v, f.getValue(), min == 2).length);
            }
        }
        return w;
    }

    /** The value's bytes in its field's type: LE integers, UTF-16LE (wide) or byte strings. */
    private static byte[] bytes(Object v, Object first, boolean wide) {
        if (first instanceof Integer || first instanceof Long) {
            long n = v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
            byte[] b = new byte[first instanceof Long ? 8 : 4];
            if (b.length == 8) {
                ByteUtil.putLong(b, 0, n);
            } else {
                ByteUtil.putInt(b, 0, (int) n);
            }
            return b;
        }
        String s = v.toString();
        if (!wide) {
            return s.getBytes();
        }
        byte[] b = new byte[s.length() * 2];
        for (int i = 0; i < s.length(); i++) {
            ByteUtil.putChar(b, i * 2, s.charAt(i));
        }
        return b;
    }
}
