// Part of the quote server stand-in (HqStandIn): the code tables and lookups. The dictionary of
// a market [145,5] with its MD5 (an unchanged MD5 from the client gets no rows back), search by
// code or pinyin initials [145,11], the STAR list [145,39], option menus and T-quote [145,26],
// [145,27], [145,28], option notices [145,29], market status [145,4], HK broker names
// [145,6]/[145,7] with their CRC32, the option underlyings [145,116].
package standin.hq;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.CRC32;

final class Catalog {
    private final HqData data;

    Catalog(HqData data) {
        this.data = data;
    }

    // ---- [145,5] dictionary ----

    List<byte[]> dictionary(Req req) {
        final int reqType = req.u8(0);
        final int market = req.u8(1);
        byte[] clientMd5 = new byte[16];
        System.arraycopy(req.body, 2, clientMd5, 0, Math.min(16, Math.max(0, req.body.length - 2)));
        final int updateFlag = req.u8(18);
        final int[] ids = req.ids(19);
        List<Instrument> list = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (Instrument s : data.all.values()) {
            if (s.market == market) {
                list.add(s);
                text.append(s.code).append('|').append(s.name).append('|').append(s.zqlb).append('\n');
            }
        }
        final byte[] md5 = digest("MD5", text.toString());
        if (java.util.Arrays.equals(md5, clientMd5)) {
            list.clear();
        }
        List<byte[]> records = new ArrayList<>();
        for (Instrument s : list) {
            Body b = new Body();
            for (int id : ids) {
                switch (id) {
                    case 1: b.text(s.name, 16); break;
                    case 2: b.text(s.name, 8); break;
                    case 3: b.text(s.code, 8); break;
                    case 5: b.u8(s.zqlb); break;
                    case 6: b.text(s.name, 32); break;
                    case 7: b.text(s.name, 40); break;
                    default: break;
                }
            }
            records.add(b.toBytes());
        }
        final int total = list.size();
        return Lists.pack(records, n -> new Body().u8(reqType).u8(market).bytes(md5).u8(updateFlag)
                .i16(total).i16(n).ids(ids));
    }

    static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- [145,11] search ----

    byte[] search(Req req) {
        String key = req.text(0, 8).toUpperCase(Locale.ROOT);
        int type = req.u8(8);
        int[] markets = req.ids(9);
        int width = type == 2 ? 40 : 16;
        List<Instrument> hits = new ArrayList<>();
        for (Instrument s : data.all.values()) {
            boolean inMarket = markets.length == 0;
            for (int m : markets) {
                inMarket |= m == s.market;
            }
            if (inMarket && !key.isEmpty() && (s.code.toUpperCase(Locale.ROOT).startsWith(key)
                    || s.pinyin.toUpperCase(Locale.ROOT).startsWith(key))) {
                hits.add(s);
            }
        }
        hits.sort((a, b) -> Integer.compare(rank(a, key), rank(b, key)));
        int n = Math.min(hits.size(), 50);
        Body b = new Body().u8(n).u8(0);
        for (int i = 0; i < n; i++) {
            Instrument s = hits.get(i);
            b.u8(s.market).text(s.code, 8).u8(s.zqlb).text(s.name, width);
        }
        return b.toBytes();
    }

    /** Exact codes first, then code matches, then pinyin matches. */
    private static int rank(Instrument s, String key) {
        return s.code.equalsIgnoreCase(key) ? 0 : s.code.toUpperCase(Locale.ROOT).startsWith(key) ? 1 : 2;
    }

    // ---- [145,39] STAR list (type 1) and Shanghai-London list (type 0) ----

    List<byte[]> tables(Req req) {
        final int market = req.u8(0);
        final int type = req.u8(1);
        String clientSha = req.text(6, 20);
        List<byte[]> records = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        if (type == 1) {
            for (Instrument s : data.all.values()) {
                if (s.market == 1 && s.zqlb == 22) {
                    Quote q = Quote.of(s);
                    String profit = s.eps > 0 ? "Y" : "U";
                    records.add(new Body().text(s.code, 6).text("KSH", 3).text(profit, 1).text("N", 1).text("N", 1)
                            .i32(q.px(q.downLimit())).i32(q.px(q.upLimit())).toBytes());
                    text.append(s.code).append(profit).append('\n');
                }
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte x : digest("SHA-1", text.toString())) {
            hex.append(String.format("%02x", x));
        }
        final String sha = hex.substring(0, 20);
        if (sha.equals(clientSha)) {
            records.clear();
        }
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i == 0 || i < records.size(); i += 100) {
            List<byte[]> part = records.subList(Math.min(i, records.size()), Math.min(i + 100, records.size()));
            Body b = new Body().u8(market).u8(type).u8(0).skip(1).i16(0).i16(i).u8(part.size()).skip(1)
                    .u8(0).text(sha, 20).at(32);
            for (byte[] r : part) {
                b.bytes(r);
            }
            out.add(b.toBytes());
        }
        return out;
    }

    // ---- options ----

    /** (underlying, expiry) pairs: [145,26] menu rows of {market, code, expiry}. */
    byte[] menu(Req req) {
        Map<String, TreeSet<Integer>> pairs = new LinkedHashMap<>();
        Map<String, Instrument> under = new LinkedHashMap<>();
        for (Instrument s : data.all.values()) {
            if (s.isOption()) {
                pairs.computeIfAbsent(s.underlying.key(), k -> new TreeSet<>()).add(s.expiry);
                under.put(s.underlying.key(), s.underlying);
            }
        }
        Body rows = new Body();
        int n = 0;
        for (Map.Entry<String, TreeSet<Integer>> e : pairs.entrySet()) {
            Instrument u = under.get(e.getKey());
            for (int expiry : e.getValue()) {
                rows.u8(u.market).text(u.code, 8).i32(expiry);
                n++;
            }
        }
        return new Body().u8(req.u8(0)).u8(req.u8(1)).i16(n).i16(n).at(16).bytes(rows.toBytes()).toBytes();
    }

    /**
     * The contracts of an underlying (and expiry when given) by strike, each strike's call then
     * its put: the T-quote reads its rows as such pairs (call at 2n, put at 2n+1).
     */
    List<Instrument> contracts(int market, String code, int expiry) {
        List<Instrument> out = new ArrayList<>();
        int first = Integer.MAX_VALUE;
        for (Instrument s : data.all.values()) {
            if (s.isOption() && s.underlying.market == market && s.underlying.code.equals(code)) {
                first = Math.min(first, s.expiry);
            }
        }
        int want = expiry > 0 ? expiry : first;
        for (Instrument s : data.all.values()) {
            if (s.isOption() && s.underlying.market == market && s.underlying.code.equals(code)
                    && (expiry < 0 || s.expiry == want)) {
                out.add(s);
            }
        }
        out.sort((a, b) -> a.strike != b.strike ? Double.compare(a.strike, b.strike) : Boolean.compare(a.put, b.put));
        return out;
    }

    /** [145,27] T-quote of one underlying and expiry. */
    List<byte[]> tquote(Req req) {
        boolean menu = req.body.length > 32;
        final int market = menu ? req.u8(0) : 0;
        final String code = menu ? req.text(1, 8) : "";
        final int type = req.u8(9);
        final int date = menu ? req.i32(10) : 0;
        int start = menu ? req.i16(14) : 0;
        int num = menu ? (short) req.i16(16) : -1;
        final int[] ids = req.ids(menu ? 32 : 0);
        List<Instrument> all = contracts(market, code, date);
        final int total = all.size();
        final int from = Math.max(0, start);
        List<Quote> rows = new ArrayList<>();
        for (Instrument s : Lists.page(all, from, num)) {
            rows.add(Quote.of(s));
        }
        return Lists.pack(Lists.records(rows, ids), n -> new Body().u8(market).text(code, 8).u8(type).i32(date)
                .i16(total).i16(from).i16(n).at(32).ids(ids));
    }

    /** [145,28] contract screen: all contracts of the underlying, ranked. */
    List<byte[]> screen(Req req) {
        final int market = req.u8(0);
        final String code = req.text(1, 8);
        int direction = req.u8(9);
        int sort = req.u8(14);
        final int start = req.i16(15);
        int num = (short) req.i16(17);
        final int[] ids = req.ids(32);
        List<Instrument> all = contracts(market, code, -1);
        List<Quote> quotes = Lists.sorted(all, 0);
        final boolean desc = direction == 0;
        quotes.sort((a, b) -> {
            double va = sort == 0 ? a.zf() : sort == 3 ? a.amplitude() : a.volume;
            double vb = sort == 0 ? b.zf() : sort == 3 ? b.amplitude() : b.volume;
            return desc ? Double.compare(vb, va) : Double.compare(va, vb);
        });
        final int total = quotes.size();
        List<Quote> rows = Lists.page(quotes, start, num);
        return Lists.pack(Lists.records(rows, ids), n -> new Body().u8(market).text(code, 8).u8(direction)
                .skip(5).i16(total).i16(start).i16(n).at(32).ids(ids));
    }

    /** [145,29] option notices: the stand-in has none to announce. */
    byte[] notices(Req req) {
        return new Body().u8(req.u8(0)).bytes(java.util.Arrays.copyOfRange(req.body, 1, Math.min(21, req.body.length)))
                .at(21).i16(0).i16(req.i16(21)).i16(0).at(32).ids(req.ids(32)).toBytes();
    }

    // ---- [145,4] market status ----

    byte[] status(Req req) {
        int market = req.u8(1);
        int clock = Days.clock();
        int status = Sessions.trading(market) ? 3 : 0;
        return new Body().u8(market).u8(req.u8(2)).i32(Days.ymd(Days.today()))
                .i32(clock < 0 ? 160000 : Days.hms(clock)).i32(status).toBytes();
    }

    // ---- HK broker names ----

    Table brokers() {
        Table t = new Table().int32(22).int32(23).text(24);
        for (int i = 0; i < data.brokerRanges.size(); i++) {
            t.row(data.brokerRanges.get(i)[0], data.brokerRanges.get(i)[1], data.brokerNames.get(i));
        }
        return t;
    }

    String brokersCrc() {
        CRC32 crc = new CRC32();
        for (int i = 0; i < data.brokerRanges.size(); i++) {
            crc.update((data.brokerRanges.get(i)[0] + "|" + data.brokerRanges.get(i)[1] + "|"
                    + data.brokerNames.get(i) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return Long.toHexString(crc.getValue());
    }

    /** [145,116]: the option underlyings, one "market,code,name;" record each. */
    Table underlyings() {
        Table t = new Table().text(22);
        Map<String, Instrument> under = new LinkedHashMap<>();
        for (Instrument s : data.all.values()) {
            if (s.isOption()) {
                under.put(s.underlying.key(), s.underlying);
            }
        }
        for (Instrument u : under.values()) {
            t.row(u.market + "," + u.code + "," + u.name + ";");
        }
        return t;
    }
}
