// Part of the quote, cert and warning server stand-ins (HqStandIn): reads the data file, a text
// file of [sections] with one '|'-separated record a line ('#' starts a comment), and builds the
// market from it: securities, stored bars, plates and index members, A/H pairs, option contracts
// (made from their underlying, strikes and expiry months), ex-rights, HK broker numbers. The file
// is stubs/standin/hq/hqdata.txt under the working directory (the project dir when the tests
// run), or the path in the system property standin.hq.data.
package standin.hq;

import standin.DataFile;

import java.io.File;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HqData {
    static final String DEFAULT_PATH = "stubs/standin/hq/hqdata.txt";

    private final Map<String, List<String[]>> sections = new HashMap<>();
    /** All securities in file order (options after their underlying's rows). */
    final Map<String, Instrument> all = new LinkedHashMap<>();
    final Map<String, Double> fx = new HashMap<>();
    /** HK broker number ranges: {from, to} and names. */
    final List<int[]> brokerRanges = new ArrayList<>();
    final List<String> brokerNames = new ArrayList<>();

    HqData(File file) throws IOException {
        sections.putAll(DataFile.read(file));
        build();
    }

    static HqData load() throws IOException {
        File f = new File(System.getProperty("standin.hq.data", DEFAULT_PATH));
        if (!f.isFile()) {
            throw new IOException("quote stand-in data file not found: " + f.getAbsolutePath()
                    + " (run from the project dir or set -Dstandin.hq.data)");
        }
        return new HqData(f);
    }

    List<String[]> rows(String section) {
        List<String[]> r = sections.get(section);
        return r == null ? new ArrayList<String[]>() : r;
    }

    static String at(String[] row, int i) {
        return i < row.length ? row[i] : "";
    }

    static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Instrument get(int market, String code) {
        return all.get(Instrument.key(market, code));
    }

    /** "market:code" as the data file writes member lists. */
    Instrument ref(String mc) {
        int p = mc.indexOf(':');
        return p < 0 ? null : all.get(mc);
    }

    private void build() {
        for (String[] r : rows("stocks")) {
            Instrument s = new Instrument((int) num(at(r, 0)), at(r, 1));
            s.name = at(r, 2);
            s.pinyin = at(r, 3);
            s.zqlb = (int) num(at(r, 4));
            s.digits = (int) num(at(r, 5));
            s.lot = Math.max(1, (int) num(at(r, 6)));
            s.prevClose = num(at(r, 7));
            s.open = num(at(r, 8));
            s.high = num(at(r, 9));
            s.low = num(at(r, 10));
            s.close = num(at(r, 11));
            s.volume = (long) num(at(r, 12));
            s.amount = num(at(r, 13));
            s.totalShares = (long) num(at(r, 14));
            s.floatShares = (long) num(at(r, 15));
            s.eps = num(at(r, 16));
            s.navps = num(at(r, 17));
            for (String flag : at(r, 18).split(",")) {
                if (!flag.trim().isEmpty()) {
                    s.flags.add(flag.trim());
                }
            }
            all.put(s.key(), s);
        }
        for (String[] r : rows("bars")) {
            Instrument s = get((int) num(at(r, 0)), at(r, 1));
            if (s != null) {
                s.stored.put((int) num(at(r, 2)), new double[]{num(at(r, 3)), num(at(r, 4)), num(at(r, 5)),
                        num(at(r, 6)), num(at(r, 7))});
            }
        }
        for (String[] r : rows("plates")) {
            Instrument p = new Instrument((int) num(at(r, 0)), at(r, 1));
            p.name = at(r, 2);
            p.pinyin = at(r, 3);
            p.zqlb = 1;
            p.digits = 2;
            p.lot = 100;
            p.prevClose = 1000;
            addMembers(p, at(r, 4));
            all.put(p.key(), p);
        }
        for (String[] r : rows("members")) {
            Instrument i = get((int) num(at(r, 0)), at(r, 1));
            if (i != null) {
                addMembers(i, at(r, 2));
            }
        }
        for (String[] r : rows("ah")) {
            Instrument a = get((int) num(at(r, 0)), at(r, 1));
            Instrument h = get(3, at(r, 2));
            if (a != null && h != null) {
                a.pair = h;
                h.pair = a;
            }
        }
        for (String[] r : rows("fx")) {
            fx.put(at(r, 0), num(at(r, 1)));
        }
        for (String[] r : rows("exrights")) {
            Instrument s = get((int) num(at(r, 0)), at(r, 1));
            if (s != null) {
                s.exrights.add(new double[]{num(at(r, 2)), num(at(r, 3)), num(at(r, 4)), num(at(r, 5)),
                        num(at(r, 6)), num(at(r, 7))});
            }
        }
        for (String[] r : rows("brokers")) {
            brokerRanges.add(new int[]{(int) num(at(r, 0)), (int) num(at(r, 1))});
            brokerNames.add(at(r, 2));
        }
        for (String[] r : rows("options")) {
            makeOptions(r);
        }
    }

    private void addMembers(Instrument owner, String list) {
        for (String mc : list.split("\\s+")) {
            Instrument m = ref(mc.trim());
            if (m != null) {
                owner.members.add(m);
            }
        }
    }

    /** Calls and puts for each expiry month and strike, numbered on from the first code. */
    private void makeOptions(String[] r) {
        int market = (int) num(at(r, 0));
        Instrument u = get((int) num(at(r, 1)), at(r, 2));
        if (u == null) {
            return;
        }
        String prefix = at(r, 3);
        long code = (long) num(at(r, 4));
        LocalDate today = Days.today();
        for (String m : at(r, 5).split(",")) {
            LocalDate month = today.plusMonths((long) num(m.trim())).withDayOfMonth(1);
            LocalDate expiry = month.with(TemporalAdjusters.dayOfWeekInMonth(4, DayOfWeek.WEDNESDAY));
            if (expiry.isBefore(today)) {
                month = month.plusMonths(1);
                expiry = month.with(TemporalAdjusters.dayOfWeekInMonth(4, DayOfWeek.WEDNESDAY));
            }
            for (int put = 0; put < 2; put++) {
                for (String k : at(r, 6).split(",")) {
                    double strike = num(k.trim());
                    Instrument o = new Instrument(market, String.valueOf(code++));
                    o.underlying = u;
                    o.put = put == 1;
                    o.strike = strike;
                    o.expiry = Days.ymd(expiry);
                    o.name = String.format(Locale.US, "%s%s%d月%d", prefix, o.put ? "沽" : "购",
                            expiry.getMonthValue(), Math.round(strike * 1000));
                    o.pinyin = prefix + (o.put ? "G" : "G") + expiry.getMonthValue() + "Y" + Math.round(strike * 1000);
                    // bit 7 of the category marks a put, as the app reads it (StockInfo.stockType)
                    o.zqlb = o.put ? 0x83 : 3;
                    o.digits = 4;
                    o.lot = 1;
                    o.totalShares = 10000;
                    all.put(o.key(), o);
                }
            }
        }
    }

    /** Rate of a currency to CNY, 1 when the file has none. */
    double rate(String ccy) {
        Double r = fx.get(ccy);
        return r == null ? 1 : r;
    }
}
