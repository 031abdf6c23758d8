// Part of the stand-in for the broker's HK trade server (see TradeStandIn): the list replies,
// computed from the book: stock info with ten levels of depth, positions (37,1), assets by
// currency (37,2), the IPOs and the account's applications, and the queries the broker config's
// table_protocol names (today's and history orders, deals, merged deals, money and stock flows).
package standin.trade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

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

final class TradeQueries {
    private final TradeBook book;

    TradeQueries(TradeBook book) {
        this.book = book;
    }

    private static String p3(BigDecimal v) {
        return v.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    /** (6,0): quote fields and ten bid/ask levels one price step apart. */
    Table stockInfo(Stock s) {
        BigDecimal avg = s.volume == 0 ? s.last : s.turnover.divide(BigDecimal.valueOf(s.volume), 3, RoundingMode.HALF_UP);
        Table t = new Table().put(183, s.code).put(184, s.name).put(22, s.market)
                .put(307, p3(s.prevClose)).put(309, p3(s.open)).put(310, p3(s.high)).put(311, p3(s.low))
                .put(312, p3(s.last)).put(313, p3(avg)).put(314, String.valueOf(s.volume)).put(315, s.turnover)
                .put(299, s.stockType).put(300, s.typeName).put(200, s.moneyType).put(201, book.moneyNames.get(s.moneyType))
                .put(350, s.lot).put(318, s.step.toPlainString()).put(1898, 1);
        for (int i = 0; i < 10; i++) {
            BigDecimal gap = s.step.multiply(BigDecimal.valueOf(i));
            long vol = (long) s.lot * (8 + 5 * i + (i * 7) % 4);
            t.put(i < 5 ? 323 + 2 * i : 1900 + 2 * (i - 5), p3(s.bid().subtract(gap)))
                    .put(i < 5 ? 324 + 2 * i : 1901 + 2 * (i - 5), vol)
                    .put(i < 5 ? 333 + 2 * i : 1910 + 2 * (i - 5), p3(s.ask().add(gap)))
                    .put(i < 5 ? 334 + 2 * i : 1911 + 2 * (i - 5), vol + s.lot);
        }
        return t;
    }

    Table positions(Account a) {
        Table t = new Table();
        for (Position p : a.positions.values()) {
            Stock s = book.stock(p.market, p.code);
            t.row().put(183, s.code).put(184, s.name).put(22, s.market).put(200, s.moneyType)
                    .put(201, book.moneyNames.get(s.moneyType)).put(213, p.qty).put(212, p.qty - p.frozen)
                    .put(211, p.frozen).put(192, p3(s.last)).put(1893, p3(p.cost))
                    .put(264, TradeBook.cents(s.last.multiply(BigDecimal.valueOf(p.qty))));
        }
        return t;
    }

    Table assets(Account a) {
        Table t = new Table();
        for (Money m : a.money.values()) {
            BigDecimal mv = book.marketValue(a, m.type);
            String avail = TradeBook.cents(m.available()).toPlainString();
            String total = TradeBook.cents(m.balance.add(mv)).toPlainString();
            t.row().put(200, m.type).put(201, book.moneyNames.get(m.type)).put(210, TradeBook.cents(m.balance))
                    .put(1933, TradeBook.cents(m.frozen)).put(1931, avail).put(1934, avail).put(212, avail)
                    .put(216, avail).put(679, avail).put(1130, mv).put(1129, total).put(2010, total)
                    .put(678, book.rates.get(m.type)).put(921, 0).put(1935, "0.00").put(1920, "现金账户");
        }
        return t;
    }

    Table ipoList(Account a) {
        Table t = new Table();
        for (Ipo i : book.ipos.values()) {
            t.row().put(183, i.code).put(184, i.name).put(22, i.market).put(24, "").put(200, i.moneyType)
                    .put(201, book.moneyNames.get(i.moneyType)).put(347, p3(i.price)).put(229, i.deadline)
                    .put(230, i.listing).put(708, i.lot).put(707, String.valueOf(i.maxQty))
                    .put(640, String.valueOf(i.financePct)).put(638, i.cashFee).put(1940, i.url);
        }
        return t;
    }

    Table ipoInfo(Account a, Ipo i) {
        return new Table().put(183, i.code).put(184, i.name).put(347, p3(i.price)).put(705, i.cashFee)
                .put(706, i.financeFee).put(638, i.cashFee).put(641, i.financeFee)
                .put(212, TradeBook.cents(book.money(a, i.moneyType).available()))
                .put(708, String.valueOf(i.lot)).put(707, String.valueOf(i.maxQty)).put(200, i.moneyType)
                .put(201, book.moneyNames.get(i.moneyType)).put(2017, i.financePct > 0 ? 1 : 0)
                .put(640, String.valueOf(i.financePct)).put(1940, i.url);
    }

    /** 0x2528: what 1, 2, 3, 4, 5, 10, 20, 50 and 100 lots cost, charges included. */
    Table ipoPlan(Ipo i) {
        Table t = new Table();
        for (int lots : new int[]{1, 2, 3, 4, 5, 10, 20, 50, 100}) {
            long qty = (long) lots * i.lot;
            if (qty <= i.maxQty) {
                t.row().put(183, i.code).put(360, String.valueOf(qty))
                        .put(417, TradeBook.cents(i.price.multiply(BigDecimal.valueOf(qty)).multiply(TradeBook.IPO_CHARGES)));
            }
        }
        return t;
    }

    Table ipoRates(Ipo i) {
        Table t = new Table();
        for (Map.Entry<BigDecimal, BigDecimal> r : i.rates.entrySet()) {
            t.row().put(937, r.getKey().toPlainString()).put(938, r.getValue().toPlainString() + "%");
        }
        return t;
    }

    Table ipoRecords(Account a, String from, String to) {
        Table t = new Table();
        for (IpoSub s : a.ipoSubs) {
            if (in(s.date, from, to)) {
                String open = s.cancelled ? "0" : "1";
                t.row().put(193, s.no).put(183, s.ipo.code).put(184, s.ipo.name).put(22, s.ipo.market)
                        .put(200, s.ipo.moneyType).put(642, s.applyType).put(360, String.valueOf(s.qty))
                        .put(417, s.money).put(638, s.fee).put(569, s.financed).put(570, s.rate)
                        .put(242, s.cancelled ? "已撤销" : "已申请").put(1921, s.cancelled ? "6" : "2")
                        .put(1922, open).put(1254, open).put(237, s.date).put(238, s.time);
            }
        }
        return t;
    }

    /** The queries the config's table_protocol names; null when (main, child) is none of them. */
    Table byConfig(Account a, int main, int child, String from, String to) {
        String q = TradeStandIn.protocols.get(main << 8 | child);
        if (q == null) {
            return null;
        }
        boolean history = q.endsWith("@history");
        String kind = q.substring(0, q.indexOf('@'));
        String f = history ? digits(from) : TradeData.now("yyyyMMdd");
        String e = history ? digits(to) : f;
        switch (kind) {
            case "holdstock_protocol":
                return positions(a);
            case "today_order_protocol":
            case "entrust_detail_protocol":
                return orders(a, f, e, false);
            case "disentrust_order_protocol":
                return orders(a, f, e, true);
            case "today_deal_protocol":
            case "barg_detail_protocol":
                return deals(a, f, e);
            case "barg_merge_protocol":
                return merged(a, f, e);
            case "money_history_protocol":
                return flows(a, f, e);
            case "stock_history_protocol":
                return stockFlows(a, f, e);
            case "ipo_history_protocol":
                return ipoRecords(a, f, e);
            default:
                return null;
        }
    }

    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? null : d;
    }

    private static boolean in(String date, String from, String to) {
        return (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
    }

    private Table orders(Account a, String from, String to, boolean pendingOnly) {
        Table t = new Table();
        for (Order o : a.orders) {
            if (!in(o.date, from, to) || pendingOnly && o.state != TradeModel.PENDING) {
                continue;
            }
            String open = o.state == TradeModel.PENDING ? "1" : "0";
            t.row().put(193, o.no).put(183, o.stock.code).put(184, o.stock.name).put(22, o.stock.market)
                    .put(200, o.stock.moneyType).put(219, o.bs).put(185, p3(o.price)).put(360, o.qty)
                    .put(221, o.filled).put(223, TradeBook.cents(o.filledAmount))
                    .put(242, o.state == TradeModel.PENDING ? "已报" : o.state == TradeModel.FILLED ? "已成" : "已撤")
                    .put(1921, o.state == TradeModel.PENDING ? "2" : o.state == TradeModel.FILLED ? "8" : "6")
                    .put(1922, open).put(1254, open).put(2064, o.session).put(574, o.orderType)
                    .put(1796, o.strategy).put(237, o.date).put(238, o.time);
        }
        return t;
    }

    private Table deals(Account a, String from, String to) {
        Table t = new Table();
        for (Deal d : a.deals) {
            if (in(d.date, from, to)) {
                t.row().put(193, d.orderNo).put(194, d.no).put(183, d.stock.code).put(184, d.stock.name)
                        .put(22, d.stock.market).put(200, d.stock.moneyType).put(219, d.bs).put(222, p3(d.price))
                        .put(221, d.qty).put(360, d.orderQty).put(223, d.amount).put(224, d.fee)
                        .put(237, d.date).put(238, d.time);
            }
        }
        return t;
    }

    /** Deals summed per order. */
    private Table merged(Account a, String from, String to) {
        Map<String, Deal> sums = new LinkedHashMap<>();
        for (Deal d : a.deals) {
            if (in(d.date, from, to)) {
                Deal m = sums.get(d.orderNo);
                if (m == null) {
                    m = new Deal();
                    m.orderNo = d.orderNo;
                    m.stock = d.stock;
                    m.bs = d.bs;
                    m.date = d.date;
                    m.time = d.time;
                    m.amount = BigDecimal.ZERO;
                    sums.put(d.orderNo, m);
                }
                m.qty += d.qty;
                m.amount = m.amount.add(d.amount);
            }
        }
        Table t = new Table();
        for (Deal m : sums.values()) {
            t.row().put(193, m.orderNo).put(183, m.stock.code).put(184, m.stock.name).put(22, m.stock.market)
                    .put(200, m.stock.moneyType).put(219, m.bs).put(221, m.qty).put(223, m.amount)
                    .put(237, m.date).put(238, m.time);
        }
        return t;
    }

    private Table flows(Account a, String from, String to) {
        Table t = new Table();
        for (Flow f : a.flows) {
            if (in(f.date, from, to)) {
                t.row().put(193, f.no).put(237, f.date).put(238, f.time).put(239, f.business)
                        .put(200, f.moneyType).put(255, f.amount).put(210, TradeBook.cents(f.balance));
            }
        }
        return t;
    }

    private Table stockFlows(Account a, String from, String to) {
        Table t = new Table();
        for (StockFlow f : a.stockFlows) {
            if (in(f.date, from, to)) {
                t.row().put(193, f.no).put(183, f.stock.code).put(184, f.stock.name).put(22, f.stock.market)
                        .put(200, f.stock.moneyType).put(239, f.business).put(360, f.qty).put(213, f.remaining)
                        .put(237, f.date).put(238, f.time);
            }
        }
        return t;
    }
}
