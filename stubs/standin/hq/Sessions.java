// Part of the quote, cert and warning server stand-ins (HqStandIn): each market's trading
// sessions in minutes of the day (Beijing time) and the minute points of a day's trend, as the
// app counts them (one point at the first open minute, then one a minute; 241 for SH/SZ).
package standin.hq;

final class Sessions {
    private static final int[][] CN = {{570, 690}, {780, 900}};
    private static final int[][] HK = {{570, 720}, {780, 960}};
    private static final int[][] US = {{1290, 240}};

    private Sessions() {
    }

    static int[][] of(int market) {
        switch (market) {
            case 3:
            case 21:
                return HK;
            case 10:
            case 16:
                return US;
            default:
                return CN;
        }
    }

    /** Minute of the day of every trend point, in order. */
    static int[] points(int market) {
        int[][] s = of(market);
        int n = 1;
        for (int[] p : s) {
            n += span(p);
        }
        int[] t = new int[n];
        int k = 0;
        for (int i = 0; i < s.length; i++) {
            int m = s[i][0];
            if (i == 0) {
                t[k++] = m;
            }
            for (int j = 0; j < span(s[i]); j++) {
                m = (m + 1) % 1440;
                t[k++] = m;
            }
        }
        return t;
    }

    private static int span(int[] p) {
        return p[1] >= p[0] ? p[1] - p[0] : p[1] + 1440 - p[0];
    }

    /** How many points of the day have passed at the pinned clock (all when it is not pinned). */
    static int done(int market) {
        int[] t = points(market);
        int clock = Days.clock();
        if (clock < 0) {
            return t.length;
        }
        int open = t[0];
        int c = clock < open && wraps(market) ? clock + 1440 : clock;
        int n = 0;
        for (int m : t) {
            int o = m < open ? m + 1440 : m;
            if (o <= c) {
                n++;
            }
        }
        return n;
    }

    private static boolean wraps(int market) {
        int[][] s = of(market);
        return s[s.length - 1][1] < s[0][0];
    }

    /** Whether the pinned clock is inside a session (markets are closed when it is not pinned). */
    static boolean trading(int market) {
        int n = done(market);
        return Days.clock() >= 0 && n > 0 && n < points(market).length;
    }
}
