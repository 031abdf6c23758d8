// Part of the stand-in for the broker's HK trade server (see TradeStandIn): the records its book
// keeps (accounts with their cash, positions, orders, deals, flows and IPO applications; the
// stocks and IPOs on offer).
package standin.trade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TradeModel {
    private TradeModel() {
    }

    static final int PENDING = 0;
    static final int FILLED = 1;
    static final int CANCELLED = 2;

    static final class Account {
        String id, loginPwd, tradePwd, name, sendWays, phones, emails, branch, idCard, address, mobile;
        int needTradePwd, firstLogin, verifyType, pwdAgeDays;
        final List<String> subs = new ArrayList<>();
        /** Cash by money type. */
        final Map<Integer, Money> money = new LinkedHashMap<>();
        /** Positions by market|code. */
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Deal> deals = new ArrayList<>();
        final List<Flow> flows = new ArrayList<>();
        final List<StockFlow> stockFlows = new ArrayList<>();
        final List<IpoSub> ipoSubs = new ArrayList<>();
        /** LoginIndex values handed out by [146,1], accepted by the relogin (1,19). */
        final Set<String> loginIndexes = new HashSet<>();
        /** Trusted-device tokens handed out by 0x2912, which spare the second factor at login. */
        final Set<String> deviceTokens = new HashSet<>();
        String lastDate = "", lastTime = "", lastIp = "", lastMac = "";
    }

    static final class Money {
        final int type;
        BigDecimal balance;
        BigDecimal frozen = BigDecimal.ZERO;

        Money(int type, BigDecimal balance) {
            this.type = type;
            this.balance = balance;
        }

        BigDecimal available() {
            return balance.subtract(frozen);
        }
    }

    static final class Position {
        final int market;
        final String code;
        long qty;
        /** Shares held by pending sell orders. */
        long frozen;
        BigDecimal cost;

        Position(int market, String code, long qty, BigDecimal cost) {
            this.market = market;
            this.code = code;
            this.qty = qty;
            this.cost = cost;
        }
    }

    static final class Stock {
        int market, moneyType, lot, stockType;
        String code, name, typeName;
        BigDecimal step, prevClose, open, high, low, last, turnover;
        long volume;

        /** Best ask: the last price. */
        BigDecimal ask() {
            return last;
        }

        /** Best bid: one step under the last price. */
        BigDecimal bid() {
            return last.subtract(step);
        }
    }

    static final class Order {
        String no, date, time, orderType, session;
        Stock stock;
        int bs, strategy;
        long qty, filled;
        BigDecimal price, filledAmount = BigDecimal.ZERO;
        /** Cash (buy) held for this order while it waits. */
        BigDecimal frozenCash = BigDecimal.ZERO;
        int state = PENDING;
    }

    static final class Deal {
        String no, orderNo, date, time;
        Stock stock;
        int bs;
        long qty, orderQty;
        BigDecimal price, amount, fee;
    }

    static final class Flow {
        String no, date, time, business;
        int moneyType;
        BigDecimal amount, balance;
    }

    static final class StockFlow {
        String no, date, time, business;
        Stock stock;
        long qty, remaining;
    }

    static final class Ipo {
        String code, name, deadline, listing, url;
        int market, moneyType, lot, financePct;
        long maxQty;
        BigDecimal price, cashFee, financeFee;
        /** Financing rate tiers: amount from -> yearly rate %. */
        final Map<BigDecimal, BigDecimal> rates = new LinkedHashMap<>();
    }

    static final class IpoSub {
        String no, date, time;
        Ipo ipo;
        int applyType;
        long qty;
        BigDecimal money, fee, financed, rate, frozen;
        boolean cancelled;
    }
}
