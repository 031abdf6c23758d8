// Part of the quote, cert and warning server stand-ins (HqStandIn): what a security shows at
// the market clock, worked out from its minutes (price, range, volume so far), its history (volume
// ratio, five-day change) and its data row (shares, earnings): the values behind the snapshot
// field ids of StockFields, in the units the app divides them by.
package standin.hq;

import java.util.List;
import java.util.Random;

final class Quote {
    final Instrument s;
    final Minutes m;
    /** Minute points passed (0 = not open yet). */
    final int k;
    final double yest;
    final double open;
    final double high;
    final double low;
    final double now;
    final long volume;
    final double amount;
    final long lastVol;
    /** Volume traded on up-ticks (outer) and down-ticks (inner). */
    final long outer;
    final long inner;
    final int time;

    private Quote(Instrument s) {
        Minutes.prepare(s);
        this.s = s;
        this.m = Minutes.today(s);
        this.k = Sessions.done(s.market);
        this.yest = s.prevClose;
        if (k <= 0) {
            open = high = low = 0;
            now = yest;
            volume = 0;
            amount = 0;
            lastVol = 0;
            outer = inner = 0;
            time = m.times[0];
            return;
        }
        double h = m.price[0];
        double l = m.price[0];
        long v = 0;
        double a = 0;
        long up = 0;
        long down = 0;
        for (int i = 0; i < k; i++) {
            h = Math.max(h, m.price[i]);
            l = Math.min(l, m.price[i]);
            v += m.vol[i];
            a += m.amt[i];
            if (i > 0 && m.price[i] < m.price[i - 1]) {
                down += m.vol[i];
            } else {
                up += m.vol[i];
            }
        }
        open = m.price[0];
        high = h;
        low = l;
        now = m.price[k - 1];
        volume = v;
        amount = a;
        lastVol = m.vol[k - 1];
        outer = up;
        inner = down;
        time = m.times[k - 1];
    }

    static Quote of(Instrument s) {
        return new Quote(s);
    }

    long px(double p) {
        return s.px(p);
    }

    /** Change in price units. */
    long zd() {
        return px(now) - px(yest);
    }

    /** Change in percent times 100. */
    int zf() {
        return yest == 0 ? 0 : (int) Math.round((now - yest) / yest * 10000);
    }

    /** Day range in percent times 100. */
    int amplitude() {
        return yest == 0 || k == 0 ? 0 : (int) Math.round((high - low) / yest * 10000);
    }

    /** Average price times 10^4. */
    long average() {
        if (volume == 0) {
            return Math.round(now * 10000);
        }
        double unit = s.isOption() ? 10000 : 1;
        return Math.round(amount / volume / unit * 10000);
    }

    /** Turnover in percent times 100. */
    int turnover() {
        return s.floatShares <= 0 ? 0 : (int) Math.round(volume * 10000.0 / s.floatShares);
    }

    /** Volume ratio times 10^4: volume per minute against the last five days' average. */
    int volumeRatio() {
        List<History.Bar> bars = History.daily(s);
        int n = bars.size();
        if (k == 0 || n < 6) {
            return 0;
        }
        double avg = 0;
        for (int i = n - 6; i < n - 1; i++) {
            avg += bars.get(i).volume;
        }
        avg = avg / 5 / m.size();
        return avg <= 0 ? 0 : (int) Math.round(volume / (double) k / avg * 10000);
    }

    /** Change over five days in percent times 100. */
    int change5() {
        List<History.Bar> bars = History.daily(s);
        int n = bars.size();
        if (n < 6) {
            return 0;
        }
        double base = bars.get(n - 6).close;
        return base == 0 ? 0 : (int) Math.round((now - base) / base * 10000);
    }

    /** Price/earnings times 10^4 (0 when there are no earnings). */
    int pe() {
        return s.eps == 0 ? 0 : (int) Math.round(now / s.eps * 10000);
    }

    /** Price/book times 10^4. */
    int pb() {
        return s.navps == 0 ? 0 : (int) Math.round(now / s.navps * 10000);
    }

    double upLimit() {
        double r = s.limitRate();
        return r == 0 ? 0 : Math.round(yest * (1 + r) * 100) / 100.0;
    }

    double downLimit() {
        double r = s.limitRate();
        return r == 0 ? 0 : Math.round(yest * (1 - r) * 100) / 100.0;
    }

    boolean limitUp() {
        return upLimit() > 0 && px(now) >= px(upLimit());
    }

    boolean limitDown() {
        return downLimit() > 0 && px(now) <= px(downLimit());
    }

    /** Price step of the order book. */
    double tick() {
        if (s.market == 3) {
            double p = now;
            return p < 0.25 ? 0.001 : p < 0.5 ? 0.005 : p < 10 ? 0.01 : p < 20 ? 0.02 : p < 100 ? 0.05
                    : p < 200 ? 0.1 : p < 500 ? 0.2 : p < 1000 ? 0.5 : 1;
        }
        return Math.pow(10, -s.digits);
    }

    /** Bid (side 0) or ask (side 1) level i (0 = best): price, 0 where the book is empty. */
    double bookPrice(int side, int i) {
        if (s.isIndex() || s.isPlate() || k == 0) {
            return 0;
        }
        if ((side == 1 && limitUp()) || (side == 0 && limitDown())) {
            return 0;
        }
        double p = side == 0 ? now - i * tick() : now + (i + 1) * tick();
        return p <= 0 ? 0 : p;
    }

    long bookVolume(int side, int i) {
        if (bookPrice(side, i) == 0) {
            return 0;
        }
        Random rnd = new Random(s.seed(k * 40 + side * 20 + i));
        return (1 + rnd.nextInt(300)) * (long) s.lot * (limitUp() && side == 0 && i == 0 ? 50 : 1);
    }

    /** Up, unchanged and down counts of the members (indexes and plates). */
    int[] breadth() {
        int[] c = new int[3];
        for (Instrument member : s.members) {
            Quote q = of(member);
            int z = Long.signum(q.zd());
            c[z > 0 ? 0 : z == 0 ? 1 : 2]++;
        }
        return c;
    }

    /** Main-force net inflow estimate in yuan: the outer minus inner volume's value. */
    double mainFlow() {
        return (outer - inner) * (k == 0 ? 0 : amount / Math.max(1, volume)) * 0.35;
    }

    /** Buying against selling (买卖气): outer minus inner volume over their sum, times 10^4. */
    int buySell() {
        return outer + inner == 0 ? 0 : (int) Math.round((outer - inner) * 10000.0 / (outer + inner));
    }

    /** Trading status text: trading, closed, or not open yet. */
    String status() {
        if (k == 0) {
            return "未开盘";
        }
        return Sessions.trading(s.market) ? "交易中" : "已收盘";
    }
}
