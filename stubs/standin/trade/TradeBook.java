// Part of the stand-in for the broker's HK trade server (see TradeStandIn): the book. It holds the
// accounts, cash, positions and IPOs read from the data file and applies the trading rules:
// orders freeze cash or shares, a limit order fills at the best price when its limit reaches it
// (else it waits and can be changed or cancelled), fills move cash and shares and are recorded
// as deals and flows, IPO applications freeze cash until cancelled. Every refusal is a Refused
// with the text the client shows.
package standin.trade;

import standin.trade.TradeModel.Account;
import standin.trade.TradeModel.Deal;
import standin.trade.TradeModel.Flow;
import standin.trade.TradeModel.Ipo;
import standin.trade.TradeModel.IpoSub;
import standin.trade.TradeModel.Money;
import standin.trade.TradeModel.Order;
import standin.trade.TradeModel.Position;
import standin.trade.TradeModel.Stock;
import standin.trade.TradeModel.StockFlow;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TradeBook {
    /** Brokerage, SFC levy and exchange fee added to an IPO application's amount. */
    static final BigDecimal IPO_CHARGES = new BigDecimal("1.010077");

    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Stock> stocks = new ArrayList<>();
    final Map<String, Ipo> ipos = new LinkedHashMap<>();
    /** HKD for one unit, by money type. */
    final Map<Integer, BigDecimal> rates = new LinkedHashMap<>();
    final Map<Integer, String> moneyNames = new LinkedHashMap<>();
    /** commission rate, minimum, tax rate by money type. */
    private final Map<Integer, BigDecimal[]> fees = new LinkedHashMap<>();
    final String configFile;
    private int seq = 100000;

    TradeBook(TradeData d) {
        List<String[]> cfg = d.rows("config");
        configFile = cfg.isEmpty() ? "" : cfg.get(0)[0];
        for (String[] r : d.rows("accounts")) {
            Account a = new Account();
            a.id = r[0];
            a.loginPwd = r[1];
            a.tradePwd = r[2];
            a.name = r[3];
            a.needTradePwd = TradeData.num(r[4]);
            a.firstLogin = TradeData.num(r[5]);
            a.verifyType = TradeData.num(r[6]);
            a.sendWays = r[7];
            a.phones = r[8];
            a.emails = r[9];
            a.branch = r[10];
            a.pwdAgeDays = TradeData.num(r[11]);
            a.idCard = r[12];
            a.address = r[13];
            a.mobile = r[14];
            accounts.put(a.id, a);
        }
        for (String[] r : d.rows("group")) {
            accounts.get(r[0]).subs.add(r[1]);
        }
        for (String[] r : d.rows("rates")) {
            rates.put(TradeData.num(r[0]), TradeData.dec(r[2]));
            moneyNames.put(TradeData.num(r[0]), r[1]);
        }
        for (String[] r : d.rows("fees")) {
            fees.put(TradeData.num(r[0]), new BigDecimal[]{TradeData.dec(r[1]), TradeData.dec(r[2]), TradeData.dec(r[3])});
        }
        for (String[] r : d.rows("cash")) {
            int type = TradeData.num(r[1]);
            accounts.get(r[0]).money.put(type, new Money(type, TradeData.dec(r[2])));
        }
        for (String[] r : d.rows("positions")) {
            Position p = new Position(TradeData.num(r[1]), r[2], Long.parseLong(r[3]), TradeData.dec(r[4]));
            accounts.get(r[0]).positions.put(p.market + "|" + p.code, p);
        }
        for (String[] r : d.rows("stocks")) {
            Stock s = new Stock();
            s.market = TradeData.num(r[0]);
            s.code = r[1];
            s.name = r[2];
            s.moneyType = TradeData.num(r[3]);
            s.lot = TradeData.num(r[4]);
            s.step = TradeData.dec(r[5]);
            s.prevClose = TradeData.dec(r[6]);
            s.open = TradeData.dec(r[7]);
            s.high = TradeData.dec(r[8]);
            s.low = TradeData.dec(r[9]);
            s.last = TradeData.dec(r[10]);
            s.volume = Long.parseLong(r[11]);
            s.turnover = TradeData.dec(r[12]);
            s.stockType = TradeData.num(r[13]);
            s.typeName = r[14];
            stocks.add(s);
        }
        for (String[] r : d.rows("ipos")) {
            Ipo i = new Ipo();
            i.code = r[0];
            i.name = r[1];
            i.market = TradeData.num(r[2]);
            i.moneyType = TradeData.num(r[3]);
            i.price = TradeData.dec(r[4]);
            i.lot = TradeData.num(r[5]);
            i.maxQty = Long.parseLong(r[6]);
            i.deadline = TradeData.day(r[7], "yyyy-MM-dd");
            i.listing = TradeData.day(r[8], "yyyy-MM-dd");
            i.cashFee = TradeData.dec(r[9]);
            i.financeFee = TradeData.dec(r[10]);
            i.financePct = TradeData.num(r[11]);
            i.url = r[12];
            ipos.put(i.code, i);
        }
        for (String[] r : d.rows("ipo_rates")) {
            ipos.get(r[0]).rates.put(TradeData.dec(r[1]), TradeData.dec(r[2]));
        }
    }

    // ---- lookups ----

    Stock stock(int market, String code) {
        Stock byCode = null;
        for (Stock s : stocks) {
            if (s.code.equalsIgnoreCase(code)) {
                if (s.market == market) {
                    return s;
                }
                byCode = s;
            }
        }
        if (byCode == null) {
            throw new Refused("证券代码" + code + "不存在");
        }
        return byCode;
    }

    Ipo ipo(String code) {
        Ipo i = ipos.get(code);
        if (i == null) {
            throw new Refused("新股" + code + "不在认购期");
        }
        return i;
    }

    Money money(Account a, int type) {
        Money m = a.money.get(type);
        if (m == null) {
            m = new Money(type, BigDecimal.ZERO);
            a.money.put(type, m);
        }
        return m;
    }

    Position position(Account a, Stock s) {
        return a.positions.get(s.market + "|" + s.code);
    }

    Order order(Account a, String no) {
        for (Order o : a.orders) {
            if (o.no.equals(no)) {
                return o;
            }
        }
        throw new Refused("委托" + no + "不存在");
    }

    String nextNo() {
        return String.valueOf(++seq);
    }

    // ---- money ----

    static BigDecimal cents(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Commission (at least the minimum) plus taxes of a deal of this amount. */
    BigDecimal fee(int moneyType, BigDecimal amount) {
        BigDecimal[] f = fees.get(moneyType);
        if (f == null || amount.signum() == 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        return cents(amount.multiply(f[0]).max(f[1]).add(amount.multiply(f[2])));
    }

    /** Value of one unit of money type from in units of money type to. */
    BigDecimal rate(int from, int to) {
        BigDecimal f = rates.get(from);
        BigDecimal t = rates.get(to);
        if (f == null || t == null) {
            throw new Refused("不支持的币种");
        }
        return f.divide(t, 6, RoundingMode.HALF_UP);
    }

    /** Market value of the account's positions priced in the money type. */
    BigDecimal marketValue(Account a, int moneyType) {
        BigDecimal v = BigDecimal.ZERO;
        for (Position p : a.positions.values()) {
            Stock s = stock(p.market, p.code);
            if (s.moneyType == moneyType) {
                v = v.add(s.last.multiply(BigDecimal.valueOf(p.qty)));
            }
        }
        return cents(v);
    }

    /** Largest whole-lot quantity the available cash buys at the price, fees included. */
    long maxBuy(Account a, Stock s, BigDecimal price) {
        if (price.signum() <= 0) {
            return 0;
        }
        BigDecimal avail = money(a, s.moneyType).available();
        long lots = avail.divide(price.multiply(BigDecimal.valueOf(s.lot)), 0, RoundingMode.DOWN).longValue();
        while (lots > 0 && buyCost(s, lots * s.lot, price).compareTo(avail) > 0) {
            lots--;
        }
        return lots * s.lot;
    }

    long sellable(Account a, Stock s) {
        Position p = position(a, s);
        return p == null ? 0 : p.qty - p.frozen;
    }

    BigDecimal buyCost(Stock s, long qty, BigDecimal price) {
        BigDecimal amount = cents(price.multiply(BigDecimal.valueOf(qty)));
        return amount.add(fee(s.moneyType, amount));
    }

    // ---- orders ----

    /** Checks an order (new, or changing order no) and returns the cash it needs frozen. */
    BigDecimal check(Account a, Stock s, int bs, long qty, BigDecimal price, Order changing) {
        if (bs != 1 && bs != 2) {
            throw new Refused("买卖方向无效");
        }
        if (qty <= 0) {
            throw new Refused("委托数量无效");
        }
        if (price == null || price.signum() <= 0) {
            throw new Refused("委托价格无效");
        }
        if (price.remainder(s.step).signum() != 0) {
            throw new Refused("委托价格须为价位" + s.step.stripTrailingZeros().toPlainString() + "的整数倍");
        }
        if (changing != null && qty < changing.filled) {
            throw new Refused("委托数量不能小于已成交数量");
        }
        if (bs == 1) {
            if (qty % s.lot != 0) {
                throw new Refused("买入数量须为每手股数" + s.lot + "的整数倍");
            }
            BigDecimal need = buyCost(s, qty, price);
            BigDecimal avail = money(a, s.moneyType).available();
            if (changing != null) {
                avail = avail.add(changing.frozenCash);
            }
            if (need.compareTo(avail) > 0) {
                throw new Refused("可用资金不足，需要" + need.toPlainString() + "，可用" + cents(avail).toPlainString());
            }
            return need;
        }
        long can = sellable(a, s) + (changing == null ? 0 : changing.qty - changing.filled);
        if (qty > can) {
            throw new Refused("可卖数量不足，可卖" + can);
        }
        if (qty % s.lot != 0 && qty != can) {
            throw new Refused("卖出数量须为每手股数" + s.lot + "的整数倍");
        }
        return BigDecimal.ZERO;
    }

    Order place(Account a, Stock s, int bs, long qty, BigDecimal price, String orderType, int strategy, String session) {
        BigDecimal freeze = check(a, s, bs, qty, price, null);
        Order o = new Order();
        o.no = nextNo();
        o.date = TradeData.now("yyyyMMdd");
        o.time = TradeData.now("HH:mm:ss");
        o.stock = s;
        o.bs = bs;
        o.qty = qty;
        o.price = price;
        o.orderType = orderType;
        o.strategy = strategy;
        o.session = session;
        hold(a, o, freeze);
        a.orders.add(o);
        match(a, o);
        return o;
    }

    Order modify(Account a, String no, long qty, BigDecimal price) {
        Order o = order(a, no);
        if (o.state != TradeModel.PENDING) {
            throw new Refused("委托" + no + "已" + (o.state == TradeModel.FILLED ? "成交" : "撤销") + "，不能改单");
        }
        BigDecimal freeze = check(a, o.stock, o.bs, qty, price, o);
        release(a, o);
        o.qty = qty;
        o.price = price;
        hold(a, o, freeze);
        match(a, o);
        return o;
    }

    Order cancel(Account a, String no) {
        Order o = order(a, no);
        if (o.state != TradeModel.PENDING) {
            throw new Refused("委托" + no + "已" + (o.state == TradeModel.FILLED ? "成交" : "撤销") + "，不能撤单");
        }
        release(a, o);
        o.state = TradeModel.CANCELLED;
        return o;
    }

    private void hold(Account a, Order o, BigDecimal cash) {
        if (o.bs == 1) {
            o.frozenCash = cash;
            Money m = money(a, o.stock.moneyType);
            m.frozen = m.frozen.add(cash);
        } else {
            position(a, o.stock).frozen += o.qty - o.filled;
        }
    }

    private void release(Account a, Order o) {
        if (o.bs == 1) {
            Money m = money(a, o.stock.moneyType);
            m.frozen = m.frozen.subtract(o.frozenCash);
            o.frozenCash = BigDecimal.ZERO;
        } else {
            Position p = position(a, o.stock);
            if (p != null) {
                p.frozen -= o.qty - o.filled;
            }
        }
    }

    /** Fills the order at the best price when its limit reaches it. */
    private void match(Account a, Order o) {
        Stock s = o.stock;
        BigDecimal at = o.bs == 1 ? s.ask() : s.bid();
        if (o.bs == 1 ? o.price.compareTo(at) < 0 : o.price.compareTo(at) > 0) {
            return;
        }
        long qty = o.qty - o.filled;
        release(a, o);
        BigDecimal amount = cents(at.multiply(BigDecimal.valueOf(qty)));
        BigDecimal fee = fee(s.moneyType, amount);
        Money m = money(a, s.moneyType);
        Position p = position(a, s);
        if (o.bs == 1) {
            BigDecimal cost = amount.add(fee);
            m.balance = m.balance.subtract(cost);
            if (p == null) {
                p = new Position(s.market, s.code, 0, BigDecimal.ZERO);
                a.positions.put(s.market + "|" + s.code, p);
            }
            BigDecimal held = p.cost.multiply(BigDecimal.valueOf(p.qty));
            p.qty += qty;
            p.cost = held.add(cost).divide(BigDecimal.valueOf(p.qty), 3, RoundingMode.HALF_UP);
        } else {
            m.balance = m.balance.add(amount).subtract(fee);
            p.qty -= qty;
            if (p.qty == 0) {
                a.positions.remove(s.market + "|" + s.code);
            }
        }
        o.filled += qty;
        o.filledAmount = o.filledAmount.add(amount);
        o.state = TradeModel.FILLED;
        record(a, o, qty, at, amount, fee, p.qty);
    }

    private void record(Account a, Order o, long qty, BigDecimal price, BigDecimal amount, BigDecimal fee, long remaining) {
        String date = TradeData.now("yyyyMMdd");
        String time = TradeData.now("HH:mm:ss");
        Deal d = new Deal();
        d.no = nextNo();
        d.orderNo = o.no;
        d.date = date;
        d.time = time;
        d.stock = o.stock;
        d.bs = o.bs;
        d.qty = qty;
        d.orderQty = o.qty;
        d.price = price;
        d.amount = amount;
        d.fee = fee;
        a.deals.add(d);
        Flow f = new Flow();
        f.no = o.no;
        f.date = date;
        f.time = time;
        f.business = o.bs == 1 ? "证券买入" : "证券卖出";
        f.moneyType = o.stock.moneyType;
        f.amount = o.bs == 1 ? amount.add(fee).negate() : amount.subtract(fee);
        f.balance = money(a, o.stock.moneyType).balance;
        a.flows.add(f);
        StockFlow sf = new StockFlow();
        sf.no = o.no;
        sf.date = date;
        sf.time = time;
        sf.business = o.bs == 1 ? "买入" : "卖出";
        sf.stock = o.stock;
        sf.qty = o.bs == 1 ? qty : -qty;
        sf.remaining = remaining;
        a.stockFlows.add(sf);
    }

    // ---- IPO applications ----

    IpoSub subscribe(Account a, String code, int applyType, long qty, BigDecimal financed) {
        Ipo i = ipo(code);
        for (IpoSub s : a.ipoSubs) {
            if (!s.cancelled && s.ipo == i) {
                throw new Refused("已认购" + i.name + "，请改单");
            }
        }
        IpoSub s = new IpoSub();
        s.no = nextNo();
        s.ipo = i;
        // Nothing in this class ever allots IPO shares or returns money after the deadline. A real
        // Hong Kong public offer allots shares and refunds the unallotted amount, while here the
        // frozen amount stays until the application is cancelled or changed.
        price(a, s, applyType, qty, financed);
        a.ipoSubs.add(s);
        return s;
    }

    IpoSub changeSub(Account a, String no, int applyType, long qty, BigDecimal financed) {
        IpoSub s = sub(a, no);
        unfreeze(a, s);
        try {
            price(a, s, applyType, qty, financed);
        } catch (Refused e) {
            freeze(a, s);
            throw e;
        }
        return s;
    }

    IpoSub cancelSub(Account a, String no) {
        IpoSub s = sub(a, no);
        unfreeze(a, s);
        s.cancelled = true;
        return s;
    }

    private IpoSub sub(Account a, String no) {
        for (IpoSub s : a.ipoSubs) {
            if (s.no.equals(no)) {
                if (s.cancelled) {
                    throw new Refused("认购" + no + "已撤销");
                }
                if (TradeData.now("yyyy-MM-dd").compareTo(s.ipo.deadline) > 0) {
                    throw new Refused("认购已截止，不能更改");
                }
                return s;
            }
        }
        throw new Refused("认购" + no + "不存在");
    }

    /** Computes and freezes an application; applyType 1 cash, 2 financing. */
    private void price(Account a, IpoSub s, int applyType, long qty, BigDecimal financed) {
        Ipo i = s.ipo;
        if (TradeData.now("yyyy-MM-dd").compareTo(i.deadline) > 0) {
            throw new Refused(i.name + "认购已截止");
        }
        if (qty <= 0 || qty % i.lot != 0 || qty > i.maxQty) {
            throw new Refused("认购数量须为" + i.lot + "股的整数倍，且不超过" + i.maxQty + "股");
        }
        if (applyType != 1 && applyType != 2) {
            throw new Refused("认购方式无效");
        }
        BigDecimal money = cents(i.price.multiply(BigDecimal.valueOf(qty)).multiply(IPO_CHARGES));
        BigDecimal loan = BigDecimal.ZERO;
        BigDecimal rate = BigDecimal.ZERO;
        if (applyType == 2) {
            if (i.financePct <= 0) {
                throw new Refused(i.name + "不提供融资认购");
            }
            BigDecimal most = cents(money.multiply(BigDecimal.valueOf(i.financePct)).movePointLeft(2));
            loan = financed == null || financed.signum() <= 0 ? most : cents(financed.min(most));
            for (Map.Entry<BigDecimal, BigDecimal> t : i.rates.entrySet()) {
                if (loan.compareTo(t.getKey()) >= 0) {
                    rate = t.getValue();
                }
            }
        }
        BigDecimal fee = applyType == 2 ? i.financeFee : i.cashFee;
        BigDecimal need = money.subtract(loan).add(fee);
        if (need.compareTo(money(a, i.moneyType).available()) > 0) {
            throw new Refused("可用资金不足，需要" + need.toPlainString());
        }
        s.applyType = applyType;
        s.qty = qty;
        s.money = money;
        s.financed = loan;
        s.rate = rate;
        s.fee = fee;
        s.frozen = need;
        s.date = TradeData.now("yyyyMMdd");
        s.time = TradeData.now("HH:mm:ss");
        freeze(a, s);
    }

    private void freeze(Account a, IpoSub s) {
        Money m = money(a, s.ipo.moneyType);
        m.frozen = m.frozen.add(s.frozen);
    }

    private void unfreeze(Account a, IpoSub s) {
        Money m = money(a, s.ipo.moneyType);
        m.frozen = m.frozen.subtract(s.frozen);
    }
}
