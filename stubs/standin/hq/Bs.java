// Part of the quote, cert and warning server stand-ins (HqStandIn): Black-Scholes prices and
// Greeks of the option contracts, from the underlying's price, the strike and the time left.
package standin.hq;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class Bs {
    static final double VOL = 0.22;
    static final double RATE = 0.02;

    private Bs() {
    }

    /** Years from the end of day d to the contract's expiry (never below one day). */
    static double years(Instrument o, LocalDate d) {
        long days = ChronoUnit.DAYS.between(d, Days.parse(o.expiry));
        return Math.max(1, days) / 365.0;
    }

    static double price(Instrument o, double spot, double t) {
        double k = o.strike;
        double d1 = d1(spot, k, t);
        double d2 = d1 - VOL * Math.sqrt(t);
        double disc = Math.exp(-RATE * t);
        return o.put ? k * disc * cdf(-d2) - spot * cdf(-d1) : spot * cdf(d1) - k * disc * cdf(d2);
    }

    static double delta(Instrument o, double spot, double t) {
        double c = cdf(d1(spot, o.strike, t));
        return o.put ? c - 1 : c;
    }

    static double gamma(Instrument o, double spot, double t) {
        return pdf(d1(spot, o.strike, t)) / (spot * VOL * Math.sqrt(t));
    }

    static double vega(Instrument o, double spot, double t) {
        return spot * pdf(d1(spot, o.strike, t)) * Math.sqrt(t) / 100;
    }

    static double theta(Instrument o, double spot, double t) {
        double d1 = d1(spot, o.strike, t);
        double d2 = d1 - VOL * Math.sqrt(t);
        double disc = Math.exp(-RATE * t);
        double first = -spot * pdf(d1) * VOL / (2 * Math.sqrt(t));
        double second = o.put ? RATE * o.strike * disc * cdf(-d2) : -RATE * o.strike * disc * cdf(d2);
        return (first + second) / 365;
    }

    static double rho(Instrument o, double spot, double t) {
        double d2 = d1(spot, o.strike, t) - VOL * Math.sqrt(t);
        double disc = Math.exp(-RATE * t);
        return (o.put ? -o.strike * t * disc * cdf(-d2) : o.strike * t * disc * cdf(d2)) / 100;
    }

    private static double d1(double s, double k, double t) {
        return (Math.log(s / k) + (RATE + VOL * VOL / 2) * t) / (VOL * Math.sqrt(t));
    }

    private static double pdf(double x) {
        return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
    }

    /** Standard normal distribution (Abramowitz-Stegun 26.2.17). */
    static double cdf(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double p = 1 - pdf(x) * poly;
        return x >= 0 ? p : 1 - p;
    }
}
