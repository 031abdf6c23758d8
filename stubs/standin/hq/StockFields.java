// Part of the quote, cert and warning server stand-ins (HqStandIn): writes a security's
// snapshot fields by the ids a request asks for, each in the width and unit the app's
// UnPackHq.analy_stock_field reads (ids the app does not read take no bytes, as it expects).
package standin.hq;

import java.util.List;
import java.util.Random;

final class StockFields {
    private StockFields() {
    }

    /** Writes one record: the fields ids (0..255) of q in order. */
    static void record(Body b, Quote q, int[] ids) {
        for (int id : ids) {
            field(b, q, id);
        }
    }

    static void field(Body b, Quote q, int id) {
        Instrument s = q.s;
        switch (id) {
            case 1: b.i32(q.px(q.yest)); break;
            case 2: b.i32(q.px(q.open)); break;
            case 3: b.i32(q.px(q.high)); break;
            case 4: b.i32(q.px(q.low)); break;
            case 5: b.i32(q.px(q.now)); break;
            case 6: b.i64(q.volume); break;
            case 7: b.i64(Math.round(q.amount * 100)); break;
            case 8: b.i64(q.lastVol); break;
            case 9: b.u8(s.market); break;
            case 10: b.text(s.code, 8); break;
            case 11: b.u8(s.zqlb); break;
            case 12: b.text(s.name, 16); break;
            case 13: b.u8(0); break;
            case 14: b.i32(q.volumeRatio()); break;
            case 15: b.i32(q.turnover()); break;
            case 16: b.i32(q.pe()); break;
            case 17: b.i32(q.zd()); break;
            case 18: b.i32(q.average()); break;
            case 19: b.u8(s.digits).i16(s.lot); break;
            case 20: sessions(b, s); break;
            case 22: flags(b, q); break;
            case 23: b.i32(q.zf()); break;
            case 24: b.i32(q.amplitude()); break;
            case 25: b.i32(q.pb()); break;
            case 26: b.i32(q.change5()); break;
            case 27: b.u8(0); break;
            case 29: b.i32(Days.ymd(Days.today())).i32(Days.hms(q.time)); break;
            case 30: b.text(s.name, 32); break;
            case 31: b.u8(s.digits); break;
            case 32: b.text(s.name, 40); break;
            case 34: b.i64(Math.round(Lists.value(q, 34) * Math.pow(10, s.digits))); break;
            case 35: b.f32(Lists.value(q, 35)); break;
            case 36: b.f32(Lists.value(q, 36)); break;
            case 40: b.i32(bidAskRatio(q)); break;
            case 41: b.i64(bookSum(q, 0) - bookSum(q, 1)); break;
            case 42: b.i16(q.breadth()[0]); break;
            case 43: b.i16(q.breadth()[1]); break;
            case 44: b.i16(q.breadth()[2]); break;
            case 46: b.i32(0); break;
            case 60: b.i64(q.bookVolume(0, 0)); break;
            case 61: b.i64(q.bookVolume(1, 0)); break;
            case 62: b.i64(q.inner); break;
            case 63: b.skip(21); break;
            case 64: b.skip(22); break;
            case 65: b.skip(24); break;
            case 66: b.i32(0); break;
            case 67: b.skip(3); break;
            case 68: b.i32(s.zqlb == 5 ? Math.round(q.yest * 10000) : 0); break;
            case 69: b.i32(0); break;
            case 70: b.i32(q.px(q.upLimit())); break;
            case 71: b.i32(q.px(q.downLimit())); break;
            case 72: b.i32(q.px(q.bookPrice(0, 0))); break;
            case 73: b.i32(q.px(q.bookPrice(1, 0))); break;
            case 74: book(b, q, 5); break;
            case 75: b.i64(q.outer); break;
            case 76: book(b, q, 10); break;
            case 77: b.i32(q.px(q.bookPrice(0, 0))).i64(bookSum(q, 0)).i32(q.px(q.bookPrice(1, 0))).i64(bookSum(q, 1)); break;
            case 78: queue(b, q); break;
            case 79: brokers(b, q); break;
            case 80: b.i64(s.floatShares); break;
            case 83: b.i64(s.totalShares); break;
            case 84: b.i64(Math.round(s.floatShares * q.now * 100)); break;
            case 85: b.i64(Math.round(s.totalShares * q.now * 100)); break;
            case 86: b.i64(0); break;
            case 87: b.i32(Math.round(s.navps * 10000)); break;
            case 97: flows(b, q); break;
            case 98: for (int i = 0; i < 4; i++) { b.i64(Math.round((flowPart(q, i, true) - flowPart(q, i, false)) * 100)); } break;
            case 101: b.i32(q.buySell()); break;
            case 102: case 103: b.i32(0); break;
            case 106: b.u8(0); break;
            case 107: b.i16(0); break;
            case 110: b.skip(24); break;
            case 111: b.i64(Math.round(q.mainFlow() * 100)); break;
            case 112: b.skip(6); break;
            case 113: case 114: b.i64(0); break;
            case 160: openInterest(b, q); break;
            case 161: b.i64(0).i64(0); break;
            case 163: b.i32(q.px(q.yest)); break;
            case 164: b.i32(0); break;
            case 166: b.f64(0); break;
            case 167: case 168: case 169: b.i64(0); break;
            case 170: b.i32(0).f64(s.isOption() ? Quote.of(s.underlying).now : q.now); break;
            case 188: b.i32(s.isOption() ? s.px(s.strike) : 0); break;
            case 189: b.i32(s.isOption() ? s.expiry : 0); break;
            case 190: b.text(q.status(), 16); break;
            case 201: case 205: case 207: b.i16(0); break;
            case 202: case 203: b.i64(0); break;
            case 204: b.u8(0); break;
            case 218: b.skip(8); break;
            default:
                if (id >= 171 && id <= 183) {
                    b.i32(option(q, id));
                } else if (id == 206 || id == 219 || (id >= 208 && id <= 217)) {
                    b.i32(0);
                }
                break;
        }
    }

    private static void sessions(Body b, Instrument s) {
        int[][] t = Sessions.of(s.market);
        b.u8(t.length);
        for (int[] p : t) {
            b.i16(p[0]).i16(p[1]);
        }
        b.skip(12 - t.length * 4);
    }

    private static void flags(Body b, Quote q) {
        Instrument s = q.s;
        byte[] f = new byte[8];
        if (s.isOption()) {
            f[0] = 'M';
            f[1] = (byte) (atTheMoney(s) ? 'H' : 0);
        } else {
            if (s.flags.contains("RZRQ")) {
                f[7] = 1;
            }
            int back = 0;
            if (History.exrights(s, back) != null) {
                f[2] |= 8;
            }
        }
        b.bytes(f);
    }

    /** The contract whose strike is nearest the underlying's price among its month's. */
    static boolean atTheMoney(Instrument o) {
        double spot = Quote.of(o.underlying).now;
        double best = Double.MAX_VALUE;
        for (Instrument other : HqStandIn.data().all.values()) {
            if (other.underlying == o.underlying && other.expiry == o.expiry && other.put == o.put) {
                best = Math.min(best, Math.abs(other.strike - spot));
            }
        }
        return Math.abs(o.strike - spot) == best;
    }

    private static void book(Body b, Quote q, int levels) {
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < levels; i++) {
                b.i32(q.px(q.bookPrice(side, i))).i64(q.bookVolume(side, i));
            }
        }
    }

    private static long bookSum(Quote q, int side) {
        long v = 0;
        for (int i = 0; i < 5; i++) {
            v += q.bookVolume(side, i);
        }
        return v;
    }

    /** (bids - asks) / (bids + asks), percent times 100. */
    private static int bidAskRatio(Quote q) {
        long bid = bookSum(q, 0);
        long ask = bookSum(q, 1);
        return bid + ask == 0 ? 0 : (int) Math.round((bid - ask) * 10000.0 / (bid + ask));
    }

    /** The orders queued at the best bid and ask, in lots (level-2 queue). */
    private static void queue(Body b, Quote q) {
        for (int side = 0; side < 2; side++) {
            long total = q.bookVolume(side, 0);
            Random rnd = new Random(q.s.seed(q.k * 3 + side));
            int n = total == 0 ? 0 : 1 + rnd.nextInt(12);
            long left = total / Math.max(1, q.s.lot);
            b.i32(q.px(q.bookPrice(side, 0))).i32(left).i32(n).i16(n);
            for (int i = 0; i < n; i++) {
                long lots = i == n - 1 ? left : Math.max(1, left / (n - i) + rnd.nextInt(3) - 1);
                lots = Math.min(lots, left);
                left -= lots;
                b.i16((int) Math.min(Short.MAX_VALUE, Math.max(1, lots)));
            }
        }
    }

    /** HK brokers at the best prices, a negative number closing each price level. */
    private static void brokers(Body b, Quote q) {
        HqData d = HqStandIn.data();
        if (q.s.market != 3 || d.brokerRanges.isEmpty() || q.k == 0) {
            b.u8(0).u8(0);
            return;
        }
        for (int side = 0; side < 2; side++) {
            Random rnd = new Random(q.s.seed(q.k * 5 + side));
            int levels = 3;
            int count = 0;
            Body list = new Body();
            for (int level = 0; level < levels; level++) {
                int n = 1 + rnd.nextInt(3);
                for (int i = 0; i < n; i++) {
                    int[] r = d.brokerRanges.get(rnd.nextInt(d.brokerRanges.size()));
                    list.i16(r[0] + rnd.nextInt(r[1] - r[0] + 1));
                    count++;
                }
                list.i16(-(level + 1));
                count++;
            }
            b.u8(count).bytes(list.toBytes());
        }
    }

    /** Money flow in and out by order size (super, large, medium, small), yuan times 100. */
    private static void flows(Body b, Quote q) {
        for (int i = 0; i < 4; i++) {
            b.i64(Math.round(flowPart(q, i, true) * 100));
        }
        for (int i = 0; i < 4; i++) {
            b.i64(Math.round(flowPart(q, i, false) * 100));
        }
    }

    private static final double[] SHARE = {0.12, 0.23, 0.30, 0.35};

    private static double flowPart(Quote q, int size, boolean in) {
        double unit = q.volume == 0 ? 0 : q.amount / q.volume;
        return (in ? q.outer : q.inner) * unit * SHARE[size];
    }

    private static void openInterest(Body b, Quote q) {
        long oi = q.s.isOption() ? 5000 + new Random(q.s.seed(1)).nextInt(80000) : 0;
        long change = q.s.isOption() ? new Random(q.s.seed(2)).nextInt(4000) - 2000 : 0;
        b.i64(oi).i32(q.px(q.now)).i64(oi - change).u8(change >= 0 ? 0 : 1);
    }

    /** Option figures 171-183: theoretical price, Greeks, premium, values, leverage, volatility. */
    private static int option(Quote q, int id) {
        Instrument o = q.s;
        if (!o.isOption()) {
            return 0;
        }
        double spot = Quote.of(o.underlying).now;
        double t = Bs.years(o, Days.today());
        double intrinsic = Math.max(0, o.put ? o.strike - spot : spot - o.strike);
        double delta = Bs.delta(o, spot, t);
        switch (id) {
            case 171: return (int) o.px(Bs.price(o, spot, t));
            case 172: return (int) Math.round(delta * 10000);
            case 173: return (int) Math.round(Bs.gamma(o, spot, t) * 10000);
            case 174: return (int) Math.round(Bs.vega(o, spot, t) * 10000);
            case 175: return (int) Math.round(Bs.theta(o, spot, t) * 10000);
            case 176: return (int) Math.round(Bs.rho(o, spot, t) * 10000);
            case 177: return (int) Math.round(((o.put ? o.strike - q.now : o.strike + q.now) / spot - 1) * (o.put ? -10000 : 10000));
            case 178: return (int) o.px(intrinsic);
            case 179: return (int) o.px(Math.max(0, q.now - intrinsic));
            case 180: return q.now == 0 ? 0 : (int) Math.round(spot / q.now * 10000);
            case 181: return q.now == 0 ? 0 : (int) Math.round(Math.abs(delta) * spot / q.now * 10000);
            case 182: return (int) Math.round(Bs.VOL * 10000);
            case 183: return (int) Math.round(Math.abs(delta) * 100);
            default: return 0;
        }
    }

    /** Ids of the list, as unsigned values. */
    static int[] unsigned(List<Integer> ids) {
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.get(i) & 0xFF;
        }
        return out;
    }
}
