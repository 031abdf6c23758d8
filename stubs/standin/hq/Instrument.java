// Part of the quote, cert and warning server stand-ins (HqStandIn): one security of the
// stand-in's market (stock, index, fund, bond, plate or option contract) as read from the data
// file, with today's bar; what it shows at any moment is computed by Minutes, History and Quote.
package standin.hq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Instrument {
    final int market;
    final String code;
    String name = "";
    String pinyin = "";
    int zqlb;
    int digits = 2;
    int lot = 100;
    double prevClose;
    double open;
    double high;
    double low;
    double close;
    long volume;
    double amount;
    long totalShares;
    long floatShares;
    double eps;
    double navps;
    final Set<String> flags = new HashSet<>();
    /** Plate members or index constituents. */
    final List<Instrument> members = new ArrayList<>();
    /** Stored recent bars: day back (1..) -> {open, high, low, close, volume}. */
    final java.util.Map<Integer, double[]> stored = new java.util.HashMap<>();
    /** Ex-rights events: {day back, bonus, allotted, allot price, cash, transferred} per 10 shares. */
    final List<double[]> exrights = new ArrayList<>();
    /** Option contracts: the underlying, put or call, strike and expiry (yyyyMMdd). */
    Instrument underlying;
    boolean put;
    double strike;
    int expiry;
    /** The other line of an A/H pair. */
    Instrument pair;

    Instrument(int market, String code) {
        this.market = market;
        this.code = code;
    }

    String key() {
        return key(market, code);
    }

    static String key(int market, String code) {
        return market + ":" + code;
    }

    boolean isIndex() {
        return zqlb == 1 && market != 9 && market != 21;
    }

    boolean isPlate() {
        return market == 9 || market == 21;
    }

    boolean isOption() {
        return underlying != null;
    }

    /** A shares of SH/SZ (main board, SME, ChiNext, STAR). */
    boolean isAShare() {
        return (market == 1 || market == 2) && (zqlb == 2 || zqlb == 4 || zqlb == 8 || zqlb == 22);
    }

    /** Price in the app's integer units (10^digits). */
    long px(double p) {
        return Math.round(p * Math.pow(10, digits));
    }

    /** Daily price limit rate of SH/SZ stocks; 0 where there is none. */
    double limitRate() {
        if (!isAShare()) {
            return 0;
        }
        return zqlb == 8 || zqlb == 22 ? 0.20 : 0.10;
    }

    /** Deterministic seed for generated data of this security. */
    long seed(long salt) {
        return (key().hashCode() * 1000003L) ^ (salt * 7919L);
    }
}
