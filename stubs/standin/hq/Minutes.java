// Part of the quote, cert and warning server stand-ins (HqStandIn): one trading day of minute
// data of a security, made deterministically from that day's bar (a path from the open through
// the high and the low to the close, volume heavier at the open and the close, summing to the
// bar). Plates are the average move of their members, option contracts are priced from their
// underlying's minutes (Black-Scholes). Nothing is stored: the same bar always gives the same day.
package standin.hq;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class Minutes {
    final int[] times;
    final double[] price;
    final long[] vol;
    final double[] amt;

    private static final Map<String, Minutes> CACHE = new ConcurrentHashMap<>();
    /** The day whose seed lays out today's minutes (the day the tests' figures were read). */
    private static final int PATH_DAY = 20261216;

    private Minutes(int[] times) {
        this.times = times;
        int n = times.length;
        price = new double[n];
        vol = new long[n];
        amt = new double[n];
    }

    int size() {
        return times.length;
    }

    /** Today's minutes of s (all points; Quote cuts them at the market clock). */
    static Minutes today(Instrument s) {
        String key = s.key() + "@" + Days.ymd(Days.today());
        Minutes m = CACHE.get(key);
        if (m == null) {
            // made outside the map: a plate makes its members' days first
            m = make(s);
            Minutes had = CACHE.putIfAbsent(key, m);
            m = had != null ? had : m;
        }
        return m;
    }

    /** The minutes of a past day's bar (for minute K-lines). */
    static Minutes of(Instrument s, History.Bar bar) {
        if (bar.date.equals(Days.today())) {
            return today(s);
        }
        String key = s.key() + "@" + Days.ymd(bar.date);
        Minutes m = CACHE.get(key);
        if (m == null) {
            m = path(s, bar.open, bar.high, bar.low, bar.close, bar.volume, bar.amount, s.seed(Days.ymd(bar.date)));
            CACHE.put(key, m);
        }
        return m;
    }

    private static Minutes make(Instrument s) {
        if (s.isPlate()) {
            return plate(s);
        }
        if (s.isOption()) {
            return option(s);
        }
        // Seeded by a fixed day, not the date of the run, so today's path (and the flows and 买卖气
        // drawn from it) is the same on any day the tests run.
        return path(s, s.open, s.high, s.low, s.close, s.volume, s.amount, s.seed(PATH_DAY));
    }

    private static Minutes path(Instrument s, double o, double h, double l, double c, long volume, double amount, long seed) {
        Minutes m = new Minutes(Sessions.points(s.market));
        int n = m.size();
        Random rnd = new Random(seed);
        int tH = 1 + rnd.nextInt(n - 2);
        int tL = 1 + rnd.nextInt(n - 2);
        if (tL == tH) {
            tL = tH > n / 2 ? tH - 1 : tH + 1;
        }
        int[] at = {0, Math.min(tH, tL), Math.max(tH, tL), n - 1};
        double[] pv = {o, tH < tL ? h : l, tH < tL ? l : h, c};
        double tick = Math.pow(10, -s.digits);
        double spread = (h - l) * 0.08;
        for (int seg = 0; seg < 3; seg++) {
            int a = at[seg];
            int b = at[seg + 1];
            double walk = 0;
            double[] w = new double[b - a + 1];
            for (int i = 1; i < w.length; i++) {
                walk += rnd.nextGaussian();
                w[i] = walk;
            }
            for (int i = a; i <= b; i++) {
                double f = b == a ? 0 : (i - a) / (double) (b - a);
                double bridge = w[i - a] - f * w[w.length - 1];
                double p = pv[seg] + (pv[seg + 1] - pv[seg]) * f + bridge * spread / Math.sqrt(Math.max(1, b - a));
                m.price[i] = Math.round(Math.max(l, Math.min(h, p)) / tick) * tick;
            }
        }
        for (int i = 0; i < 4; i++) {
            m.price[at[i]] = pv[i];
        }
        double[] weight = new double[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            weight[i] = (1 + 1.8 * Math.exp(-i / 25.0) + 1.2 * Math.exp(-(n - 1 - i) / 25.0)) * (0.6 + 0.8 * rnd.nextDouble());
            sum += weight[i];
        }
        long lot = Math.max(1, s.lot);
        long left = volume;
        double value = 0;
        for (int i = 0; i < n; i++) {
            long v = i == n - 1 ? left : Math.min(left, (long) (volume * weight[i] / sum / lot) * lot);
            m.vol[i] = v;
            left -= v;
            value += v * m.price[i];
        }
        double scale = amount > 0 && value > 0 ? amount / value : 1;
        for (int i = 0; i < n; i++) {
            m.amt[i] = m.vol[i] * m.price[i] * scale;
        }
        return m;
    }

    /** A plate: 1000 times the average of its members' moves since their previous close. */
    private static Minutes plate(Instrument p) {
        Minutes m = new Minutes(Sessions.points(p.market));
        int n = m.size();
        for (Instrument s : p.members) {
            Minutes ms = today(s);
            for (int i = 0; i < n && i < ms.size(); i++) {
                m.price[i] += 1000 * ms.price[i] / s.prevClose / p.members.size();
                m.vol[i] += ms.vol[i];
                m.amt[i] += ms.amt[i];
            }
        }
        for (int i = 0; i < n; i++) {
            m.price[i] = p.members.isEmpty() ? 1000 : Math.round(m.price[i] * 100) / 100.0;
        }
        settle(p, m);
        return m;
    }

    /** An option contract priced from its underlying's minutes. */
    private static Minutes option(Instrument o) {
        Minutes u = today(o.underlying);
        Minutes m = new Minutes(u.times);
        int n = m.size();
        double years = Bs.years(o, Days.today());
        Random rnd = new Random(o.seed(Days.ymd(Days.today())));
        long total = 2000 + rnd.nextInt(60000);
        for (int i = 0; i < n; i++) {
            double t = years + (n - 1 - i) / (double) n / 365.0;
            m.price[i] = Math.max(0.0001, Math.round(Bs.price(o, u.price[i], t) * 10000) / 10000.0);
            m.vol[i] = i == n - 1 ? total - total / n * (n - 1) : total / n;
            m.amt[i] = m.vol[i] * m.price[i] * 10000;
        }
        o.prevClose = Math.max(0.0001, Math.round(Bs.price(o, o.underlying.prevClose, years + 1 / 365.0) * 10000) / 10000.0);
        settle(o, m);
        return m;
    }

    /** Today's bar of a computed security is what its minutes give. */
    private static void settle(Instrument s, Minutes m) {
        s.open = m.price[0];
        s.close = m.price[m.size() - 1];
        s.high = s.open;
        s.low = s.open;
        long v = 0;
        double a = 0;
        for (int i = 0; i < m.size(); i++) {
            s.high = Math.max(s.high, m.price[i]);
            s.low = Math.min(s.low, m.price[i]);
            v += m.vol[i];
            a += m.amt[i];
        }
        s.volume = v;
        s.amount = a;
    }

    /** Makes sure computed securities (plates, options) have today's bar before they are read. */
    static void prepare(Instrument s) {
        if (s.isPlate() || s.isOption()) {
            today(s);
        }
    }
}
