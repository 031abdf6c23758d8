// Part of the quote, cert and warning server stand-ins (HqStandIn): a security's daily bars,
// oldest first, ending with today's. Bars stored in the data file are used as they are; older
// days are made backwards from the earliest known one with a seeded random walk, and crossing
// an ex-rights day puts the pre-event (unadjusted) price level back, so the app's own
// adjustment from [145,16] joins the series again. Option contracts follow their underlying.
package standin.hq;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class History {
    /** Days of history kept for each security. */
    static final int DAYS = 1500;

    static final class Bar {
        final LocalDate date;
        final double open;
        final double high;
        final double low;
        final double close;
        final long volume;
        final double amount;

        Bar(LocalDate date, double open, double high, double low, double close, long volume, double amount) {
            this.date = date;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
            this.amount = amount;
        }
    }

    private static final Map<String, List<Bar>> CACHE = new ConcurrentHashMap<>();

    private History() {
    }

    static List<Bar> daily(Instrument s) {
        String key = s.key() + "@" + Days.ymd(Days.today());
        List<Bar> bars = CACHE.get(key);
        if (bars == null) {
            bars = s.isOption() ? option(s) : make(s);
            CACHE.put(key, bars);
        }
        return bars;
    }

    private static List<Bar> make(Instrument s) {
        Minutes.prepare(s);
        List<Bar> out = new ArrayList<>();
        out.add(new Bar(Days.today(), s.open, s.high, s.low, s.close, s.volume, s.amount));
        double tick = Math.pow(10, -s.digits);
        double sigma = s.isIndex() || s.isPlate() ? 0.010 : 0.016;
        double next = s.prevClose;
        LocalDate d = Days.today();
        for (int back = 1; back < DAYS; back++) {
            d = previous(d);
            double[] exr = exrights(s, back - 1);
            if (exr != null) {
                // the day before the event traded at the unadjusted level
                next = (next * (10 + exr[1] + exr[2] + exr[5]) + exr[4] - exr[2] * exr[3]) / 10;
            }
            double[] st = s.stored.get(back);
            Bar bar;
            if (st != null) {
                bar = new Bar(d, st[0], st[1], st[2], st[3], (long) st[4], st[4] * (st[0] + st[1] + st[2] + st[3]) / 4);
            } else {
                Random rnd = new Random(s.seed(back));
                double c = round(next, tick);
                double o = round(c * (1 - rnd.nextGaussian() * sigma * 0.6), tick);
                double h = round(Math.max(o, c) * (1 + Math.abs(rnd.nextGaussian()) * sigma * 0.4), tick);
                double l = round(Math.min(o, c) * (1 - Math.abs(rnd.nextGaussian()) * sigma * 0.4), tick);
                long v = s.volume <= 0 ? 0 : (long) (s.volume * (0.5 + rnd.nextDouble()) / s.lot) * s.lot;
                bar = new Bar(d, o, h, l, c, v, v * (o + h + l + c) / 4);
                next = o * (1 + new Random(s.seed(-back)).nextGaussian() * sigma * 0.3);
            }
            if (st != null) {
                next = st[0] * (1 + new Random(s.seed(-back)).nextGaussian() * sigma * 0.3);
            }
            out.add(bar);
        }
        Collections.reverse(out);
        return out;
    }

    /** Bars of a contract from 90 days back: its price at the underlying's open, high, low, close. */
    private static List<Bar> option(Instrument o) {
        Minutes.prepare(o);
        List<Bar> u = daily(o.underlying);
        List<Bar> out = new ArrayList<>();
        for (int i = Math.max(0, u.size() - 90); i < u.size() - 1; i++) {
            Bar b = u.get(i);
            double t = Bs.years(o, b.date);
            double p1 = Bs.price(o, b.high, t);
            double p2 = Bs.price(o, b.low, t);
            double op = Bs.price(o, b.open, t);
            double c = Bs.price(o, b.close, t);
            long v = 1000 + new Random(o.seed(i)).nextInt(40000);
            out.add(new Bar(b.date, r4(op), r4(Math.max(p1, p2)), r4(Math.min(p1, p2)), r4(c), v, v * c * 10000));
        }
        out.add(new Bar(Days.today(), o.open, o.high, o.low, o.close, o.volume, o.amount));
        return out;
    }

    /** The ex-rights event of day "back" (0 = today), or null. */
    static double[] exrights(Instrument s, int back) {
        for (double[] e : s.exrights) {
            if ((int) e[0] == back) {
                return e;
            }
        }
        return null;
    }

    static LocalDate previous(LocalDate d) {
        LocalDate p = d.minusDays(1);
        while (p.getDayOfWeek().getValue() > 5) {
            p = p.minusDays(1);
        }
        return p;
    }

    private static double round(double p, double tick) {
        return Math.max(tick, Math.round(p / tick) * tick);
    }

    private static double r4(double p) {
        return Math.max(0.0001, Math.round(p * 10000) / 10000.0);
    }
}
