// Part of the quote server stand-in (HqStandIn): the chart requests, from the day's minutes and
// the daily history. Trend [145,33] (the points up to the market clock, time and running values
// as deltas from each package's first point), multi-day minutes and the STAR after-hours
// session [4,48], K-lines [145,15]/[145,32] of every period (day, week, month, quarter, year from
// the daily bars; 5/15/30/60/120 minutes from each day's minutes), ex-rights [145,16] and ticks
// [145,14].
package standin.hq;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Charts {
    private final HqData data;

    Charts(HqData data) {
        this.data = data;
    }

    // ---- [145,33] trend ----

    List<byte[]> trend(Req req) {
        final Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        int startTime = req.i16(9);
        final int[] ids = req.ids(11);
        Quote q = Quote.of(s);
        Minutes m = q.m;
        List<Integer> points = new ArrayList<>();
        for (int i = 0; i < q.k; i++) {
            if (startTime <= 0 || after(s.market, m.times[i], startTime)) {
                points.add(i);
            }
        }
        List<byte[]> out = new ArrayList<>();
        int per = Math.max(1, (Link.CHUNK - 32) / Math.max(1, trendWidth(ids)));
        int from = 0;
        do {
            int n = Math.min(per, points.size() - from);
            Body b = new Body().u8(s.market).text(s.code, 8).skip(2).i16(n).ids(ids);
            int prevTime = 0;
            long ddx = 0;
            for (int j = 0; j < n; j++) {
                int i = points.get(from + j);
                int t = m.times[i];
                for (int id : ids) {
                    trendField(b, s, m, i, id, j == 0 ? t : t - prevTime, j == 0 ? 0 : ddx);
                }
                ddx = ddxAt(s, m, i);
                prevTime = t;
            }
            out.add(b.toBytes());
            from += n;
        } while (from < points.size());
        return out;
    }

    private static boolean after(int market, int t, int start) {
        int open = Sessions.points(market)[0];
        int a = t < open ? t + 1440 : t;
        int b = start < open ? start + 1440 : start;
        return a > b;
    }

    private static int trendWidth(int[] ids) {
        int w = 0;
        for (int id : ids) {
            w += id == 3 || id == 4 || (id >= 22 && id <= 25) ? 8 : id == 20 || id == 21 ? 2 : 4;
        }
        return w;
    }

    /** Running DDX of point i, in hundredths. */
    private static long ddxAt(Instrument s, Minutes m, int i) {
        long v = 0;
        for (int j = 1; j <= i; j++) {
            v += Long.signum(Double.compare(m.price[j], m.price[j - 1])) * (5 + new Random(s.seed(j)).nextInt(20));
        }
        return v;
    }

    private void trendField(Body b, Instrument s, Minutes m, int i, int id, int time, long ddxBefore) {
        switch (id) {
            case 1:
                b.i32(s.px(m.price[i]));
                break;
            case 2: {
                long v = 0;
                double a = 0;
                for (int j = 0; j <= i; j++) {
                    v += m.vol[j];
                    a += m.amt[j];
                }
                double unit = s.isOption() ? 10000 : 1;
                b.i32(v == 0 ? Math.round(m.price[i] * 10000) : Math.round(a / v / unit * 10000));
                break;
            }
            case 3:
                b.i64(m.vol[i]);
                break;
            case 4:
                b.i64(Math.round(m.amt[i] * 100));
                break;
            case 16:
                b.i32(ddxAt(s, m, i) - ddxBefore);
                break;
            case 20:
                b.i16(time);
                break;
            case 21:
                b.i16(0);
                break;
            case 22:
                b.i64(0);
                break;
            case 23:
            case 24:
                b.i64(0);
                break;
            case 25: {
                double flow = 0;
                for (int j = 1; j <= i; j++) {
                    flow += Math.signum(m.price[j] - m.price[j - 1]) * m.amt[j] * 0.35;
                }
                b.i64(Math.round(flow * 100));
                break;
            }
            case 9:
                b.i32(m.vol[i] / 3);
                break;
            case 10:
                b.i32(Math.round(m.amt[i] / 3));
                break;
            default:
                if (id >= 5 && id <= 18) {
                    b.i32(0);
                }
        }
    }

    // ---- [4,48] several days of minutes, STAR after-hours ----

    List<byte[]> days(Req req) {
        int applyType = req.i16(0);
        String code = req.text(2, 6);
        Instrument s = data.get(1, code);
        if (s == null) {
            s = data.get(2, code);
        }
        List<byte[]> records = new ArrayList<>();
        if (s != null && applyType == 0) {
            Quote q = Quote.of(s);
            if (s.zqlb == 22 && q.k == q.m.size()) {
                Random rnd = new Random(s.seed(48));
                for (int i = 0; i < 25; i++) {
                    long v = (1 + rnd.nextInt(40)) * (long) s.lot;
                    records.add(new Body().i32(s.px(q.now)).i64(v).f64(v * q.now * 100).toBytes());
                }
            }
        } else if (s != null) {
            List<History.Bar> bars = History.daily(s);
            for (int d = Math.max(0, bars.size() - applyType); d < bars.size(); d++) {
                Minutes m = Minutes.of(s, bars.get(d));
                int n = d == bars.size() - 1 ? Sessions.done(s.market) : m.size();
                for (int i = 0; i < n; i++) {
                    records.add(new Body().i32(s.px(m.price[i])).i64(m.vol[i]).f64(m.amt[i] * 100).toBytes());
                }
            }
        }
        final String c = code;
        return Lists.pack(records, n -> new Body().i16(applyType).text(c, 6).i16(req.i16(8)));
    }

    // ---- [145,15] / [145,32] K-lines ----

    static final class K {
        final int time;
        final double open;
        final double high;
        final double low;
        final double close;
        final long volume;
        final double amount;

        K(int time, double open, double high, double low, double close, long volume, double amount) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
            this.amount = amount;
        }
    }

    List<byte[]> kline(Req req, boolean fields) {
        final Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        final int style = req.u8(9);
        final int period = req.u8(10);
        int start = req.i32(11);
        int end = req.i32(15);
        int num = req.i16(19);
        final int[] ids = fields ? req.ids(21) : null;
        List<K> all = period >= 4 && period <= 8 ? minuteBars(s, period, num) : dayBars(s, period);
        List<K> pick = new ArrayList<>();
        boolean minute = period >= 4 && period <= 8;
        for (K k : all) {
            int day = minute ? unpackDay(k.time) : k.time;
            boolean inEnd = style != 1 || end >= 29991231 || end <= 0
                    || (minute && end > 99991231 ? k.time <= end : day <= end);
            boolean inStart = start <= 0 || (minute && start > 99991231 ? k.time >= start : day >= start);
            if (inEnd && inStart) {
                pick.add(k);
            }
        }
        if (num > 0 && pick.size() > num) {
            pick = new ArrayList<>(pick.subList(pick.size() - num, pick.size()));
        }
        List<byte[]> records = new ArrayList<>();
        for (K k : pick) {
            Body b = new Body();
            if (fields) {
                for (int id : ids) {
                    kField(b, s, k, id);
                }
            } else {
                b.i32(k.time).i32(s.px(k.open)).i32(s.px(k.high)).i32(s.px(k.low)).i32(s.px(k.close))
                        .i64(k.volume).i64(Math.round(k.amount * 100)).i64(k.volume / 3).i64(k.volume / 4)
                        .i32(0).i64(k.volume / 5).i16(0).i32(s.px(k.close)).f64(0).skip(24);
            }
            records.add(b.toBytes());
        }
        final int last = pick.isEmpty() ? 0 : pick.get(pick.size() - 1).time;
        return Lists.pack(records, n -> {
            Body b = new Body().u8(s.market).text(s.code, 8).u8(period).u8(style).i16(n).skip(4).i32(last);
            return fields ? b.ids(ids) : b;
        });
    }

    private static int unpackDay(int packed) {
        return (packed >>> 20) * 10000 + (packed << 12 >>> 28) * 100 + (packed << 16 >>> 27);
    }

    private void kField(Body b, Instrument s, K k, int id) {
        switch (id) {
            case 1: b.i32(k.time); break;
            case 2: b.i32(s.px(k.open)); break;
            case 3: b.i32(s.px(k.high)); break;
            case 4: b.i32(s.px(k.low)); break;
            case 5: b.i32(s.px(k.close)); break;
            case 6: b.i64(k.volume); break;
            case 7: b.i64(Math.round(k.amount * 100)); break;
            case 8: b.i64(k.volume / 3); break;
            case 9: b.i64(k.volume / 4); break;
            case 10: b.i32(0); break;
            case 16: b.i64(k.volume / 5); break;
            case 17: b.skip(8); break;
            case 21: b.skip(24); break;
            case 24: b.i16((int) Math.round((k.close - k.open) / Math.max(k.open, 1e-9) * 1000)); break;
            case 29: b.i32(s.px(k.close)); break;
            case 31: b.f64(0); break;
            default: break;
        }
    }

    /** Daily bars grouped by period: 1 day, 2 week, 3 month, 10 quarter, 12 year. */
    private List<K> dayBars(Instrument s, int period) {
        List<K> out = new ArrayList<>();
        K cur = null;
        long curKey = Long.MIN_VALUE;
        for (History.Bar b : History.daily(s)) {
            long key = group(b.date, period);
            int time = Days.ymd(b.date);
            if (cur == null || key != curKey || period <= 1) {
                if (cur != null) {
                    out.add(cur);
                }
                cur = new K(time, b.open, b.high, b.low, b.close, b.volume, b.amount);
                curKey = key;
            } else {
                cur = new K(time, cur.open, Math.max(cur.high, b.high), Math.min(cur.low, b.low), b.close,
                        cur.volume + b.volume, cur.amount + b.amount);
            }
        }
        if (cur != null) {
            out.add(cur);
        }
        return out;
    }

    private static long group(LocalDate d, int period) {
        switch (period) {
            case 2: return d.get(IsoFields.WEEK_BASED_YEAR) * 100L + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            case 3: return d.getYear() * 100L + d.getMonthValue();
            case 10: return d.getYear() * 10L + (d.getMonthValue() - 1) / 3;
            case 12: return d.getYear();
            default: return Days.ymd(d);
        }
    }

    /** Minute bars: 4 = 5, 6 = 15, 7 = 30, 5 = 60, 8 = 120 minutes; enough days for num bars. */
    private List<K> minuteBars(Instrument s, int period, int num) {
        int size = period == 4 ? 5 : period == 6 ? 15 : period == 7 ? 30 : period == 5 ? 60 : 120;
        int perDay = Math.max(1, (Minutes.today(s).size() - 1) / size);
        List<History.Bar> bars = History.daily(s);
        int days = Math.min(bars.size(), Math.max(1, (Math.max(num, 1) + perDay - 1) / perDay + 1));
        List<K> out = new ArrayList<>();
        for (int d = bars.size() - days; d < bars.size(); d++) {
            History.Bar bar = bars.get(d);
            Minutes m = Minutes.of(s, bar);
            int n = d == bars.size() - 1 ? Sessions.done(s.market) : m.size();
            K cur = null;
            int bucket = -1;
            for (int i = 0; i < n; i++) {
                int bi = i == 0 ? 0 : (i - 1) / size;
                int time = Days.packed(bar.date, m.times[i]);
                if (cur == null || bi != bucket) {
                    if (cur != null) {
                        out.add(cur);
                    }
                    cur = new K(time, m.price[i], m.price[i], m.price[i], m.price[i], m.vol[i], m.amt[i]);
                    bucket = bi;
                } else {
                    cur = new K(time, cur.open, Math.max(cur.high, m.price[i]), Math.min(cur.low, m.price[i]),
                            m.price[i], cur.volume + m.vol[i], cur.amount + m.amt[i]);
                }
            }
            if (cur != null) {
                out.add(cur);
            }
        }
        return out;
    }

    // ---- [145,16] ex-rights ----

    List<byte[]> exrights(Req req) {
        final Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        int start = req.i32(10);
        int end = req.i32(14);
        int num = req.i16(18);
        List<byte[]> records = new ArrayList<>();
        for (double[] e : s.exrights) {
            int date = Days.ymd(Days.back((int) e[0]));
            if ((start > 0 && date < start) || (end > 0 && date > end) || (num > 0 && records.size() >= num)) {
                continue;
            }
            records.add(new Body().i32(date).i32(Math.round(e[1] * 10000)).i32(Math.round(e[2] * 10000))
                    .i32(Math.round(e[3] * 10000)).i32(Math.round(e[4] * 10000)).i32(Math.round(e[5] * 10000))
                    .i64(s.totalShares).skip(8).i64(s.floatShares).toBytes());
        }
        records.sort((a, b) -> Integer.compare(com.gallenor.base.utils.ByteUtil.getInt(a, 0),
                com.gallenor.base.utils.ByteUtil.getInt(b, 0)));
        return Lists.pack(records, n -> new Body().u8(s.market).text(s.code, 8).i16(n));
    }

    // ---- [145,14] ticks ----

    List<byte[]> ticks(Req req) {
        final Instrument s = data.get(req.u8(0), req.text(1, 8));
        if (s == null) {
            return null;
        }
        int want = Math.max(1, req.i16(9));
        Quote q = Quote.of(s);
        List<long[]> ticks = new ArrayList<>();
        for (int i = 0; i < q.k; i++) {
            Random rnd = new Random(s.seed(100000 + i));
            int per = 1 + rnd.nextInt(3);
            long left = q.m.vol[i];
            int sec = 0;
            for (int t = 0; t < per && left > 0; t++) {
                long v = t == per - 1 ? left : Math.max(s.lot, left / per / s.lot * s.lot);
                left -= v;
                sec = Math.min(59, sec + 1 + rnd.nextInt(18));
                int prev = ticks.isEmpty() ? 0 : (int) ticks.get(ticks.size() - 1)[1];
                long price = s.px(q.m.price[i]);
                int flag = price > prev ? 0 : price < prev ? 1 : 2;
                long at = i == 0 ? q.m.times[0] * 60L : (q.m.times[i] - 1) * 60L + sec;
                ticks.add(new long[]{Math.floorMod(at, 86400L), price, flag, v});
            }
        }
        List<long[]> last = ticks.subList(Math.max(0, ticks.size() - want), ticks.size());
        List<byte[]> records = new ArrayList<>();
        long prevTime = 0;
        long prevPrice = 0;
        for (int i = 0; i < last.size(); i++) {
            long[] t = last.get(i);
            long time = t[0];
            Body b = new Body().i32(i == 0 ? time : time - prevTime).i32(i == 0 ? t[1] : t[1] - prevPrice)
                    .u8((int) t[2]).i64(t[3]).i32(0).u8(0).i32(t[3] / Math.max(1, s.lot));
            records.add(b.toBytes());
            prevTime = time;
            prevPrice = t[1];
        }
        return Lists.pack(records, n -> new Body().u8(s.market).text(s.code, 8).i16(n));
    }
}
