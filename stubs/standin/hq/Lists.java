// Part of the quote server stand-in (HqStandIn): which securities a list request means and in
// what order. Lists by market and category ([145,17], [145,117]): 100 = SH and SZ, 101 = the
// user's self-stock group, 103/104 = stocks at the daily up/down limit, 17/22 = southbound
// Connect via SH/SZ, any other number one market; category 0 = all, 2 = A shares, other = that
// category. Boards ([145,24], [145,124]): a market number, HGT/SGT (northbound Connect), or the
// code of an index or plate (its members). Sorting follows the app's sort codes (HqSortUtils:
// code to field id, +128 = descending), paging its start/count (count -1 = all).
package standin.hq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Lists {
    /** Sort code -> field id, the inverse of the app's HqSortUtils.byFiledIdGetSortType. */
    private static final Map<Integer, Integer> SORT_FIELD = new HashMap<>();

    static {
        int[][] pairs = {{23, 1}, {17, 2}, {1, 15}, {2, 24}, {18, 28}, {15, 4}, {16, 5}, {14, 19}, {3, 16},
                {4, 17}, {101, 8}, {5, 3}, {7, 7}, {6, 6}, {8, 45}, {10, 35}, {24, 18}, {25, 21}, {26, 22},
                {34, 84}, {35, 85}, {84, 25}, {113, 88}, {114, 89}, {203, 81}, {36, 86}, {85, 26}, {166, 92},
                {167, 93}, {72, 29}, {73, 31}, {40, 20}, {75, 34}, {60, 30}, {61, 32}, {62, 33}, {111, 60},
                {171, 52}, {172, 54}, {173, 55}, {174, 56}, {175, 57}, {176, 58}, {177, 49}, {178, 47},
                {179, 48}, {180, 50}, {181, 51}, {182, 46}, {183, 53}, {188, 59}};
        for (int[] p : pairs) {
            SORT_FIELD.put(p[1], p[0]);
        }
    }

    private Lists() {
    }

    static List<Instrument> byMarket(HqData d, int market, int type, List<Instrument> self) {
        List<Instrument> out = new ArrayList<>();
        if (market == 101) {
            return self;
        }
        for (Instrument s : d.all.values()) {
            boolean in;
            switch (market) {
                case 100:
                    in = (s.market == 1 || s.market == 2) && ofType(s, type);
                    break;
                case 103:
                case 104:
                    Quote q = s.isAShare() ? Quote.of(s) : null;
                    in = q != null && (market == 103 ? q.limitUp() : q.limitDown());
                    break;
                case 17:
                case 22:
                    in = s.flags.contains("GGT" + market) && ofType(s, type);
                    break;
                default:
                    in = s.market == market && ofType(s, type);
            }
            if (in) {
                out.add(s);
            }
        }
        return out;
    }

    private static boolean ofType(Instrument s, int type) {
        if (type == 0) {
            return true;
        }
        if (type == 2) {
            return s.isAShare();
        }
        return (s.zqlb & 0xFF) == (type & 0xFF);
    }

    static List<Instrument> board(HqData d, String board) {
        List<Instrument> out = new ArrayList<>();
        if (board.equals("HGT") || board.equals("SGT")) {
            for (Instrument s : d.all.values()) {
                if (s.flags.contains(board)) {
                    out.add(s);
                }
            }
            return out;
        }
        if (board.matches("\\d{1,3}")) {
            int market = Integer.parseInt(board);
            for (Instrument s : d.all.values()) {
                if (s.market == market && !s.isIndex()) {
                    out.add(s);
                }
            }
            return out;
        }
        Instrument owner = null;
        for (Instrument s : d.all.values()) {
            if (s.code.equals(board) && (owner == null || !s.members.isEmpty())) {
                owner = s;
            }
        }
        if (owner != null) {
            out.addAll(owner.members);
        }
        return out;
    }

    /** Sorts by the sort code's field (stable; code 0 keeps the data order). */
    static List<Quote> sorted(List<Instrument> list, int sortType) {
        List<Quote> out = new ArrayList<>();
        for (Instrument s : list) {
            out.add(Quote.of(s));
        }
        Integer field = SORT_FIELD.get(sortType & 0x7F);
        if (field != null && (sortType & 0x7F) != 0) {
            final int f = field;
            final boolean desc = (sortType & 0x80) != 0;
            Collections.sort(out, (a, b) -> {
                int c = f == 10 ? a.s.code.compareTo(b.s.code) : Double.compare(value(a, f), value(b, f));
                return desc ? -c : c;
            });
        }
        return out;
    }

    /** The numeric value a list is ranked by (34-36, 60, 61 as StockFields sends them). */
    static double value(Quote q, int field) {
        switch (field) {
            case 1: return q.yest;
            case 2: return q.open;
            case 3: return q.high;
            case 4: return q.low;
            case 5: return q.now;
            case 6: return q.volume;
            case 7: return q.amount;
            case 8: return q.lastVol;
            case 14: return q.volumeRatio();
            case 15: return q.turnover();
            case 16: return q.pe();
            case 17: return q.zd();
            case 18: return q.average();
            case 23: return q.zf();
            case 24: return q.amplitude();
            case 25: return q.pb();
            case 26: return q.change5();
            case 34: return sealed(q) * q.now;
            case 35: return q.s.floatShares == 0 ? 0 : sealed(q) / (double) q.s.floatShares;
            case 36: return q.volume == 0 ? 0 : sealed(q) / (double) q.volume;
            case 60: return q.bookVolume(0, 0);
            case 61: return q.bookVolume(1, 0);
            case 75: return q.outer;
            case 62: return q.inner;
            case 72: return q.bookPrice(0, 0);
            case 73: return q.bookPrice(1, 0);
            case 101: return q.buySell();
            case 84: return q.s.floatShares * q.now;
            case 85: return q.s.totalShares * q.now;
            case 111: return q.mainFlow();
            case 188: return q.s.strike;
            default: return 0;
        }
    }

    /** Volume sealed at the day's limit: the best bid at the up limit, the best ask at the down limit. */
    static long sealed(Quote q) {
        return q.limitUp() ? q.bookVolume(0, 0) : q.limitDown() ? q.bookVolume(1, 0) : 0;
    }

    /** The rows of a page: start, count (-1 or less = to the end). */
    static <T> List<T> page(List<T> all, int start, int count) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = count < 0 ? all.size() : Math.min(all.size(), from + count);
        return new ArrayList<>(all.subList(from, to));
    }

    /** Builds a list head for package: count of rows in it and their first index. */
    interface Head {
        Body head(int count);
    }

    /**
     * Bodies of whole records: each package is head(count) followed by its records, cut so a
     * package stays within Link.CHUNK.
     */
    static List<byte[]> pack(List<byte[]> records, Head head) {
        List<byte[]> out = new ArrayList<>();
        int headLen = head.head(0).size();
        int i = 0;
        do {
            int size = headLen;
            int n = 0;
            while (i + n < records.size() && (n == 0 || size + records.get(i + n).length <= Link.CHUNK)) {
                size += records.get(i + n).length;
                n++;
            }
            Body b = head.head(n);
            for (int j = 0; j < n; j++) {
                b.bytes(records.get(i + j));
            }
            out.add(b.toBytes());
            i += n;
        } while (i < records.size());
        return out;
    }

    /** Each quote as one record of the given fields. */
    static List<byte[]> records(List<Quote> rows, int[] ids) {
        List<byte[]> out = new ArrayList<>();
        for (Quote q : rows) {
            Body b = new Body();
            StockFields.record(b, q, ids);
            out.add(b.toBytes());
        }
        return out;
    }
}
