// Stand-in for the quote (行情) servers on 127.0.0.1:18002 and 18005 (links 1 and 8): the quote login
// [144,7] (the passport of the cert reply; permissions, upgrade notice, status), logout [144,8],
// the heartbeat, and every quote request the app sends, answered from the stand-in's market:
// snapshots [145,10] (pushed again every few seconds while subscribed), code lists [145,12]
// [145,36] [145,21], rankings [145,17] [145,117], boards and constituents [145,24] [145,124],
// a stock's plates [145,37], A/H pairs [145,38], self-stock sync [145,153] [145,53] (a second
// device of the same user is told with [144,53]); charts, tables and options through Charts and
// Catalog. A second login of the same account pushes the first one out with [144,12].
package standin.hq;

import com.obnonia.wealth.common.net.utils.MDBF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class QuoteService implements FrameServer.Service {
    private final HqData data;
    private final Accounts accounts;
    private final SelfStore selfStore;
    private final Charts charts;
    private final Catalog catalog;

    QuoteService(HqData data, Accounts accounts, SelfStore selfStore) {
        this.data = data;
        this.accounts = accounts;
        this.selfStore = selfStore;
        this.charts = new Charts(data);
        this.catalog = new Catalog(data);
    }

    @Override
    public void handle(Link link, Req req) {
        if (req.main() == 0 && req.child() == 0) {
            link.bare(0, 0, req.head);
            return;
        }
        if (req.main() == 144) {
            login(link, req);
            return;
        }
        if (req.main() == 4 && req.child() == 48) {
            link.reply(req, charts.days(req), false);
            return;
        }
        if (req.main() != 145) {
            link.error(req, "不支持的请求");
            return;
        }
        List<byte[]> out = quote(link, req);
        if (out == null) {
            link.error(req, "无此证券代码");
        } else if (!out.isEmpty()) {
            link.reply(req, out, false);
        }
    }

    /** The reply bodies of a [145,x] request; null for an unknown security, empty when sent already. */
    private List<byte[]> quote(Link link, Req req) {
        switch (req.child()) {
            case 4: return one(catalog.status(req));
            case 5: return catalog.dictionary(req);
            case 6: brokers(link, req); return Collections.emptyList();
            case 10: return snapshot(link, req);
            case 11: return one(catalog.search(req));
            case 12: return codes(req);
            case 14: return charts.ticks(req);
            case 15: return charts.kline(req, false);
            case 16: return charts.exrights(req);
            case 17: return rank(req);
            case 21: return brief(req);
            case 24: return board(req);
            case 26: return one(catalog.menu(req));
            case 27: return catalog.tquote(req);
            case 28: return catalog.screen(req);
            case 29: return one(catalog.notices(req));
            case 32: return charts.kline(req, true);
            case 33: return charts.trend(req);
            case 36: return codes(req);
            case 37: return plates(req);
            case 38: return ah(req);
            case 39: return catalog.tables(req);
            case 53: return self(link, req, false);
            case 71: return one(new Body().bytes(java.util.Arrays.copyOf(req.body, 9)).at(32).toBytes());
            case 116: link.reply(req, catalog.underlyings().bodies(), true); return Collections.emptyList();
            case 117: return list117(link, req);
            case 124: return board124(req);
            case 153: return self(link, req, true);
            default:
                link.error(req, "不支持的请求");
                return Collections.emptyList();
        }
    }

    private static List<byte[]> one(byte[] body) {
        List<byte[]> l = new ArrayList<>();
        l.add(body);
        return l;
    }

    // ---- login ----

    private void login(Link link, Req req) {
        MDBF in = req.mdbf();
        if (req.child() == 8) {
            accounts.logout(link.account, link);
            link.account = null;
            link.reply(req, new Table().text(38).row("已退出登录").bodies(), true);
            return;
        }
        if (req.child() != 7) {
            link.error(req, "不支持的请求");
            return;
        }
        Accounts.Account a = accounts.byPassport(in.GetFieldValueString(0x47));
        if (a == null) {
            link.error(req, "认证已失效，请重新登录");
            return;
        }
        if (!a.phone.equals(in.GetFieldValueString(0x21).trim())) {
            link.error(req, "账号与认证不符");
            return;
        }
        link.account = a;
        Link before = accounts.login(a, link);
        if (before != null && before.isOpen()) {
            before.account = null;
            before.bare(144, 12, null);
        }
        String[] up = data.rows("upgrade").isEmpty() ? new String[0] : data.rows("upgrade").get(0);
        String version = in.GetFieldValueString(0x14);
        boolean old = up.length > 0 && older(version, HqData.at(up, 0));
        Table t = new Table().text(74).text(28).text(46).text(35).text(38)
                .row("", old ? HqData.at(up, 2) : "", old ? HqData.at(up, 1) : "", a.permissions, a.status);
        link.reply(req, t.bodies(), true);
    }

    /** Whether version a is older than b (dotted numbers, anything else compared as text). */
    static boolean older(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    @Override
    public void closed(Link link) {
        accounts.logout(link.account, link);
    }

    // ---- [145,6] / [145,7] HK broker names ----

    private void brokers(Link link, Req req) {
        String crc = catalog.brokersCrc();
        boolean changed = !crc.equals(req.mdbf().GetFieldValueString(20).trim());
        link.reply(req, new Table().text(20).int32(21).row(crc, changed ? 1 : 0).bodies(), true);
        if (changed) {
            link.send(145, 7, req.head, catalog.brokers().bodies(), true, false);
        }
    }

    // ---- snapshots ----

    private List<byte[]> snapshot(Link link, Req req) {
        Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        int[] ids = req.ids(9);
        int[] push = req.ids(req.after(9));
        link.sub = new Link.Sub(s.market, s.code, push.length > 0 ? push : ids, req.head);
        Body b = new Body().ids(ids);
        StockFields.record(b, Quote.of(s), ids);
        return one(b.toBytes());
    }

    /** Sends the subscribed snapshot of link again as a push ([145,10], DataFlag 2). */
    void push(Link link) {
        Link.Sub sub = link.sub;
        Instrument s = sub == null ? null : data.get(sub.market, sub.code);
        if (s == null || !link.isOpen()) {
            return;
        }
        Body b = new Body().ids(sub.ids);
        StockFields.record(b, Quote.of(s), sub.ids);
        link.send(145, 10, sub.head, one(b.toBytes()), false, true);
    }

    /** [145,12] and [145,36]: count, then {market, code} entries from offset 2, then fields. */
    private List<byte[]> codes(Req req) {
        int n = req.u8(0);
        int off = 2;
        List<Quote> rows = new ArrayList<>();
        for (int i = 0; i < n; i++, off += 9) {
            Instrument s = data.get(req.u8(off), req.text(off + 1, 8));
            if (s != null) {
                rows.add(Quote.of(s));
            }
        }
        final int[] ids = req.ids(off);
        return Lists.pack(Lists.records(rows, ids), c -> new Body().i16(c).ids(ids));
    }

    /** [145,21]: brief quotes of a code list. */
    private List<byte[]> brief(Req req) {
        int n = req.i16(0);
        List<byte[]> records = new ArrayList<>();
        for (int i = 0, off = 2; i < n; i++, off += 9) {
            Instrument s = data.get(req.u8(off), req.text(off + 1, 8));
            if (s != null) {
                Quote q = Quote.of(s);
                records.add(new Body().u8(s.market).text(s.code, 8).u8(s.zqlb).u8(s.digits)
                        .i32(q.px(q.now)).i32(q.px(q.yest)).toBytes());
            }
        }
        return Lists.pack(records, c -> new Body().i16(c));
    }

    // ---- rankings and lists ----

    /** [145,17]: market@0 type@1 sort@2 start@3 count@5 fields@7. */
    private List<byte[]> rank(Req req) {
        final int market = req.u8(0);
        final int type = req.s8(1);
        final int sort = req.u8(2);
        final int start = req.i16(3);
        int num = (short) req.i16(5);
        final int[] ids = req.ids(7);
        List<Quote> all = Lists.sorted(Lists.byMarket(data, market, type, new ArrayList<>()), sort);
        final int total = all.size();
        return Lists.pack(Lists.records(Lists.page(all, start, num), ids),
                n -> new Body().u8(market).u8(type).u8(sort).i16(total).i16(start).i16(n).ids(ids));
    }

    /** [145,117]: mainNo@0 secondNo@1 market@2 type@3 sort@4 start@5 count@7 push@9 ext@11 fields@32. */
    private List<byte[]> list117(Link link, Req req) {
        final int mainNo = req.u8(0);
        final int secondNo = req.u8(1);
        final int market = req.u8(2);
        final int type = req.s8(3);
        final int sort = req.u8(4);
        final int start = req.i16(5);
        int num = (short) req.i16(7);
        final int push = req.u8(9);
        final int ext = req.u8(11);
        final int clxgQr = req.i32(12);
        final int clxgType = req.i32(16);
        final int[] ids = req.ids(32);
        List<Instrument> base;
        if (ext == 1) {
            base = pool(type, clxgType, clxgQr);
        } else if (market == 101) {
            base = SelfStore.group(data, selfStore.of(link), type);
        } else {
            base = Lists.byMarket(data, market, type, null);
        }
        List<Quote> all = Lists.sorted(base, sort);
        final int total = all.size();
        final int time = Days.packed(Days.today(), Days.clock() < 0 ? 900 : Days.clock());
        return Lists.pack(Lists.records(Lists.page(all, start, num), ids), n -> {
            Body b = new Body().u8(mainNo).u8(secondNo).u8(market).u8(type).u8(sort).i16(total).i16(start).i16(n)
                    .u8(push).u8(ext);
            if (ext == 1) {
                b.i32(clxgQr).i32(clxgType).i32(time);
            }
            return b.at(32).ids(ids);
        });
    }

    /**
     * Stock pools (策略选股) of SH/SZ (category 100) or HK (3): kind 1 = strong breakout (at or
     * above the 20-day high and up today), 2 = money inflow (main-force net inflow), other = both;
     * a confirmation value asks for a rise over five days as well.
     */
    private List<Instrument> pool(int category, int type, int confirm) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument s : data.all.values()) {
            boolean hk = s.market == 3 && (s.zqlb == 10 || s.zqlb == 11);
            if (category == 3 ? !hk : !s.isAShare()) {
                continue;
            }
            Quote q = Quote.of(s);
            List<History.Bar> bars = History.daily(s);
            double high = 0;
            for (int i = Math.max(0, bars.size() - 21); i < bars.size() - 1; i++) {
                high = Math.max(high, bars.get(i).high);
            }
            boolean breakout = q.now >= high && q.zf() > 0;
            boolean inflow = q.mainFlow() > 0;
            boolean kind = (type == 1 && breakout) || (type == 2 && inflow) || (type != 1 && type != 2 && breakout && inflow);
            if (kind && (confirm == 0 || q.change5() > 0)) {
                out.add(s);
            }
        }
        return out;
    }

    /** [145,24]: board code[8]@0 sort@8 start@9 count@11 (0 = all, as 成份股 leaves it) push@13 fields@53. */
    private List<byte[]> board(Req req) {
        final String code = req.text(0, 8);
        final int sort = req.u8(8);
        final int start = req.i16(9);
        int num = (short) req.i16(11);
        if (num == 0) {
            num = -1;
        }
        final int[] ids = req.ids(53);
        List<Quote> all = Lists.sorted(Lists.board(data, code), sort);
        final int total = all.size();
        return Lists.pack(Lists.records(Lists.page(all, start, num), ids),
                n -> new Body().text(code, 8).u8(sort).i16(total).i16(start).i16(n).skip(40).ids(ids));
    }

    /** [145,124]: mainNo@0 secondNo@1 board[8]@2 sort@10 start@11 count@13 push@15 fields@32. */
    private List<byte[]> board124(Req req) {
        final int mainNo = req.u8(0);
        final int secondNo = req.u8(1);
        final String code = req.text(2, 8);
        final int sort = req.u8(10);
        final int start = req.i16(11);
        int num = (short) req.i16(13);
        final int[] ids = req.ids(32);
        List<Quote> all = Lists.sorted(Lists.board(data, code), sort);
        final int total = all.size();
        return Lists.pack(Lists.records(Lists.page(all, start, num), ids),
                n -> new Body().u8(mainNo).u8(secondNo).text(code, 8).u8(0).i16(total).i16(start).i16(n).at(32).ids(ids));
    }

    /** [145,37]: the plates a security belongs to. */
    private List<byte[]> plates(Req req) {
        final Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        final int[] ids = req.ids(32);
        List<Instrument> owners = new ArrayList<>();
        for (Instrument p : data.all.values()) {
            if (p.isPlate() && p.members.contains(s)) {
                owners.add(p);
            }
        }
        List<Quote> all = Lists.sorted(owners, req.u8(9));
        List<Quote> rows = Lists.page(all, req.i16(10), (short) req.i16(12));
        return Lists.pack(Lists.records(rows, ids),
                n -> new Body().u8(s.market).text(s.code, 8).skip(1).i16(n).at(32).ids(ids));
    }

    /** [145,38]: A/H pairs: A fields, H fields, then price ratio and premium (X fields 1, 2). */
    private List<byte[]> ah(Req req) {
        final int sortH = req.u8(0);
        final int sort = req.u8(1);
        final int start = req.u8(2);
        int num = req.u8(4);
        int offA = 32;
        final int[] a = req.ids(offA);
        int offH = req.after(offA);
        final int[] h = req.ids(offH);
        final int[] x = req.ids(req.after(offH));
        List<Instrument> pairs = new ArrayList<>();
        for (Instrument s : data.all.values()) {
            if (s.pair != null && s.market != 3) {
                pairs.add(s);
            }
        }
        List<Quote> all = Lists.sorted(pairs, 0);
        if ((sort & 0x7F) != 0) {
            final boolean desc = (sort & 0x80) != 0;
            all.sort((p, q) -> {
                int c = (sort & 0x7F) == 1 ? Double.compare(ratio(p), ratio(q)) : Integer.compare(p.zf(), q.zf());
                return desc ? -c : c;
            });
        }
        final int total = all.size();
        List<byte[]> records = new ArrayList<>();
        for (Quote qa : Lists.page(all, start, num == 0 ? -1 : num)) {
            Quote qh = Quote.of(qa.s.pair);
            Body b = new Body();
            StockFields.record(b, qa, a);
            StockFields.record(b, qh, h);
            for (int id : x) {
                if (id == 1) {
                    b.i32(Math.round(ratio(qa) * 10000));
                } else if (id == 2) {
                    b.i32(Math.round((ratio(qa) - 1) * 10000));
                }
            }
            records.add(b.toBytes());
        }
        return Lists.pack(records, n -> new Body().u8(sortH).u8(sort).i16(total).i16(start).i16(n).at(32)
                .ids(a).ids(h).ids(x));
    }

    /** A price over H price in CNY. */
    private double ratio(Quote a) {
        Quote h = Quote.of(a.s.pair);
        double hk = h.now * data.rate("HKD");
        return hk == 0 ? 0 : a.now / hk;
    }

    // ---- self-stock sync ----

    private List<byte[]> self(Link link, Req req, boolean groups) {
        byte[] all = selfStore.sync(req, link, groups);
        List<byte[]> out = new ArrayList<>();
        for (int off = 0; off == 0 || off < all.length; off += Link.CHUNK) {
            out.add(java.util.Arrays.copyOfRange(all, off, Math.min(all.length, off + Link.CHUNK)));
        }
        com.obnonia.wealth.common.net.utils.LineStep in = new com.obnonia.wealth.common.net.utils.LineStep();
        in.AddData(req.body, req.body.length);
        if (in.GetFieldInt(1) != 1 && link.account != null && !link.account.guest()) {
            for (Link other : HqStandIn.quoteLinks()) {
                if (other != link && other.account == link.account) {
                    other.bare(144, 53, null);
                }
            }
        }
        return out;
    }
}
