// Part of the quote, cert and warning server stand-ins (HqStandIn): builds a record table reply
// with the app's MDBF class (one field list, any number of records) and cuts it into packages
// that each carry whole records, as the client's HqDecode joins them (SetPackage, AddPackage).
package standin.hq;

import com.obnonia.wealth.common.net.utils.MDBF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Table {
    private final List<int[]> cols = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    /** A text column (FT_CHAR, the platform charset as the app's MDBF uses). */
    Table text(int no) {
        cols.add(new int[]{no, 's'});
        return this;
    }

    /** A UTF-16 text column (FT_WCHAR). */
    Table wide(int no) {
        cols.add(new int[]{no, 'w'});
        return this;
    }

    /** A 4-byte integer column. */
    Table int32(int no) {
        cols.add(new int[]{no, 'i'});
        return this;
    }

    Table row(Object... values) {
        rows.add(values);
        return this;
    }

    int size() {
        return rows.size();
    }

    MDBF mdbf() {
        MDBF all = new MDBF();
        if (rows.isEmpty()) {
            return all;
        }
        int[] width = new int[cols.size()];
        for (Object[] r : rows) {
            for (int c = 0; c < cols.size(); c++) {
                int t = cols.get(c)[1];
                String v = String.valueOf(r[c]);
                width[c] = Math.max(width[c], t == 's' ? v.getBytes().length : t == 'w' ? v.length() : 4);
            }
        }
        fill(all, rows.get(0), width);
        for (int i = 1; i < rows.size(); i++) {
            MDBF one = new MDBF();
            fill(one, rows.get(i), width);
            byte[] buf = new byte[16 + 8 + cols.size() * 4 + sum(width) * 2];
            int n = one.MakePackage(buf, 0, buf.length);
            all.AddPackage(buf, 0, n);
        }
        return all;
    }

    private void fill(MDBF m, Object[] r, int[] width) {
        for (int c = 0; c < cols.size(); c++) {
            int no = cols.get(c)[0];
            int t = cols.get(c)[1];
            if (t == 'i') {
                m.AddFieldINT(no, ((Number) r[c]).intValue());
            } else if (t == 'w') {
                StringBuilder v = new StringBuilder(String.valueOf(r[c]));
                while (v.length() < width[c]) {
                    v.append('\0');
                }
                m.AddFieldStringW(no, v.toString());
            } else {
                m.AddFieldString(no, Arrays.copyOf(String.valueOf(r[c]).getBytes(), Math.max(1, width[c])));
            }
        }
    }

    private static int sum(int[] w) {
        int s = 0;
        for (int x : w) {
            s += Math.max(1, x);
        }
        return s;
    }

    /** The table as package bodies of whole records. */
    List<byte[]> bodies() {
        MDBF m = mdbf();
        List<byte[]> out = new ArrayList<>();
        int recs = m.GetRecNum();
        if (recs == 0) {
            out.add(new byte[8]);
            return out;
        }
        byte[] probe = new byte[Link.CHUNK];
        int head = 7 + 4 * m.GetFieldNum();
        int first = m.MakePackage(0, 1, probe, 0, probe.length);
        int recLen = Math.max(1, first - head);
        int per = Math.max(1, (Link.CHUNK - head) / recLen);
        for (int start = 0; start < recs; start += per) {
            int n = Math.min(per, recs - start);
            byte[] buf = new byte[head + n * recLen + 8];
            int len = m.MakePackage(start, n, buf, 0, buf.length);
            out.add(Arrays.copyOf(buf, len));
        }
        return out;
    }
}
