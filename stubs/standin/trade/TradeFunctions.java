// Part of the stand-in for the broker's HK trade server (see TradeStandIn): the MDBFNew functions
// of a logged-in connection. Each request names the fund account (148) and login password (29);
// orders also the trade password (2). IPO applications are checked by 29 alone: the app's IPO
// screen asks for no trade password in any mode, so their 2 holds whatever the app last kept
// (nothing in the default mode). Orders, IPO applications, buying power, fees, stock info
// with depth, exchange rates, the second factor (0x2910-0x2914), the relogin (1,19) and the
// password change (33,16) are answered here; the lists (positions, assets, orders, deals,
// flows, IPOs) by TradeQueries.
package standin.trade;

import com.obnonia.net.MDBFNew;

import java.math.BigDecimal;
import java.util.Random;

import standin.trade.TradeModel.Account;
import standin.trade.TradeModel.Ipo;
import standin.trade.TradeModel.IpoSub;
import standin.trade.TradeModel.Order;
import standin.trade.TradeModel.Stock;

final class TradeFunctions {
    /** Days a password stays valid. */
    static final int PWD_DAYS = 90;
    /** Second-factor codes a connection may ask for, and how long one stays good. */
    private static final int MAX_CODES = 5;
    private static final long CODE_MILLIS = 300000;
    private static final Random RANDOM = new Random();

    private final TradeSession session;
    private final TradeBook book;
    private final TradeQueries queries;

    TradeFunctions(TradeSession session, TradeBook book) {
        this.session = session;
        this.book = book;
        this.queries = new TradeQueries(book);
    }

    Table handle(int main, int child, int page, MDBFNew in) {
        int f = main << 8 | child;
        if (f == 0x0113) {
            return relogin(in);
        }
        Account a = account(in, f >= 0x2910 && f <= 0x2914);
        switch (f) {
            case 0x2910:
                return new Table().put(1961, "1").put(1963, a.phones).put(1981, a.emails).put(1982, a.sendWays);
            case 0x2911:
                return sendCode();
            case 0x2912:
                return verify(a, in);
            case 0x2913:
                return new Table().put(1961, a.firstLogin);
            case 0x2914:
                int remain = PWD_DAYS - a.pwdAgeDays;
                return new Table().put(2055, String.valueOf(remain)).put(2056, pwdTip(remain)).put(2057, changeOption(remain));
            case 0x0600:
                return queries.stockInfo(book.stock(in.GetFieldValueINT(22), in.GetFieldValueString(183)));
            case 0x2300:
            case 0x2307:
            case 0x2311:
            case 0x231a:
            case 0x2900:
            case 0x0300:
                return place(f, a, in);
            case 0x2301:
                tradePwd(a, in);
                return result(book.cancel(a, in.GetFieldValueString(193)), "撤单成功");
            case 0x2302:
                tradePwd(a, in);
                return result(book.modify(a, in.GetFieldValueString(193), qty(in), price(in)), null);
            case 0x2309:
                return precheck(a, in);
            case 0x2304:
                return power(a, in);
            case 0x2602:
                return fees(in);
            case 0x2303:
                return applied(book.subscribe(a, in.GetFieldValueString(183), in.GetFieldValueINT(642), qty(in), amount(in, 569)));
            case 0x2305:
                return applied(book.changeSub(a, in.GetFieldValueString(193), in.GetFieldValueINT(642), qty(in), amount(in, 569)));
            case 0x2306:
                IpoSub s = book.cancelSub(a, in.GetFieldValueString(193));
                return new Table().put(193, s.no).put(1961, "认购已撤销");
            case 0x2501:
                return queries.positions(a);
            case 0x2502:
                return queries.assets(a);
            case 0x2503:
                return exchange(in);
            case 0x2521:
                return queries.ipoList(a);
            case 0x2522:
                return queries.ipoInfo(a, book.ipo(in.GetFieldValueString(183)));
            case 0x2527:
                return queries.ipoRecords(a, null, null);
            case 0x2528:
                return queries.ipoPlan(book.ipo(in.GetFieldValueString(183)));
            case 0x2530:
                return queries.ipoRates(book.ipo(in.GetFieldValueString(183)));
            case 0x2110:
                boolean trade = "0".equals(in.GetFieldValueString(94));
                changePasswords(a.id, trade ? "" : in.GetFieldValueString(90), trade ? "" : in.GetFieldValueString(91),
                        trade ? in.GetFieldValueString(92) : "", trade ? in.GetFieldValueString(93) : "");
                return new Table().put(1961, "1").put(196, "密码修改成功");
            case 0x2120:
                return new Table().put(1, a.id).put(23, a.name).put(4, a.branch).put(31, a.emails).put(32, a.phones);
            default:
                Table t = queries.byConfig(a, main, child, in.GetFieldValueString(229), in.GetFieldValueString(230));
                if (t == null) {
                    throw new TradeBook.Refused("功能号[" + main + "," + child + "]不支持");
                }
                return t;
        }
    }

    /** The connection's account, checked against 148 and 29 (when sent); the second factor must be done. */
    private Account account(MDBFNew in, boolean secondFactor) {
        Account a = session.account;
        if (a == null) {
            throw new TradeBook.Refused("请先登录");
        }
        String id = in.GetFieldValueString(148);
        if (!id.isEmpty() && !id.equals(a.id)) {
            throw new TradeBook.Refused("资金账号" + id + "不是当前登录账号");
        }
        if (has(in, 29) && !in.GetFieldValueString(29).equals(a.loginPwd)) {
            throw new TradeBook.Refused("登录密码错误");
        }
        if (!secondFactor && !session.verified) {
            throw new TradeBook.Refused("请先完成双重验证");
        }
        return a;
    }

    private static boolean has(MDBFNew in, int field) {
        for (int i = 0; i < in.GetFieldNum(); i++) {
            if (in.GetFieldNo(i) == field) {
                return true;
            }
        }
        return false;
    }

    private static void tradePwd(Account a, MDBFNew in) {
        if (a.needTradePwd == 1 && !in.GetFieldValueString(2).equals(a.tradePwd)) {
            throw new TradeBook.Refused("委托密码有误");
        }
    }

    private static long qty(MDBFNew in) {
        BigDecimal q = amount(in, 360);
        return q == null ? 0 : q.longValue();
    }

    private static BigDecimal price(MDBFNew in) {
        return amount(in, 185);
    }

    private static BigDecimal amount(MDBFNew in, int field) {
        String s = in.GetFieldValueString(field).replace(",", "").trim();
        try {
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new TradeBook.Refused("数值" + s + "无效");
        }
    }

    private Table place(int f, Account a, MDBFNew in) {
        tradePwd(a, in);
        Stock s = book.stock(in.GetFieldValueINT(22), in.GetFieldValueString(183));
        Order o = book.place(a, s, in.GetFieldValueINT(219), qty(in), price(in), in.GetFieldValueString(574),
                in.GetFieldValueINT(1796), f == 0x231a ? "2" : "1");
        return result(o, null);
    }

    private static Table result(Order o, String msg) {
        if (msg == null) {
            msg = o.state == TradeModel.FILLED
                    ? "委托已成交，成交均价" + o.filledAmount.divide(BigDecimal.valueOf(o.filled), 3, java.math.RoundingMode.HALF_UP).toPlainString()
                    : "委托已受理，等待成交";
        }
        return new Table().put(193, o.no).put(196, msg);
    }

    private Table applied(IpoSub s) {
        return new Table().put(193, s.no).put(1961, "认购申请已提交，冻结资金" + s.frozen.toPlainString());
    }

    /** 0x2309: 722 is 0 price check (or, with 193, a cancel check), 1 change price, 2 change quantity. */
    private Table precheck(Account a, MDBFNew in) {
        String no = in.GetFieldValueString(193);
        Order o = no.isEmpty() ? null : book.order(a, no);
        if (o != null && o.state != TradeModel.PENDING) {
            throw new TradeBook.Refused("委托" + no + "已不能撤改");
        }
        if (o == null || in.GetFieldValueINT(722) != 0) {
            Stock s = book.stock(in.GetFieldValueINT(22), in.GetFieldValueString(183));
            book.check(a, s, in.GetFieldValueINT(219), qty(in), price(in), o);
        }
        return new Table().put(1961, "1").put(196, "检查通过");
    }

    private Table power(Account a, MDBFNew in) {
        Stock s = book.stock(in.GetFieldValueINT(22), in.GetFieldValueString(183));
        BigDecimal price = price(in);
        if (price == null || price.signum() <= 0) {
            price = s.ask();
        }
        String cash = book.money(a, s.moneyType).available().toPlainString();
        long qty = in.GetFieldValueINT(219) == 2 ? book.sellable(a, s) : book.maxBuy(a, s, price);
        return new Table().put(212, cash).put(391, cash).put(187, String.valueOf(qty));
    }

    /** 38,2: the fee of the deal and the amount with the fee, as two label/value records. */
    private Table fees(MDBFNew in) {
        Stock s = book.stock(in.GetFieldValueINT(22), in.GetFieldValueString(183));
        BigDecimal price = price(in);
        BigDecimal amount = TradeBook.cents((price == null ? s.ask() : price).multiply(BigDecimal.valueOf(qty(in))));
        BigDecimal fee = book.fee(s.moneyType, amount);
        BigDecimal total = in.GetFieldValueINT(219) == 2 ? amount.subtract(fee) : amount.add(fee);
        return new Table().put(576, "总费用").put(577, fee).row().put(576, "交易金额（含费用）").put(577, total);
    }

    private Table exchange(MDBFNew in) {
        int from = Integer.parseInt(in.GetFieldValueString(2002).trim());
        int to = Integer.parseInt(in.GetFieldValueString(2003).trim());
        BigDecimal r = book.rate(from, to);
        return new Table().put(2002, from).put(2003, to).put(2005, r.toPlainString())
                .put(2006, book.rate(to, from).toPlainString()).put(2007, "0");
    }

    /** 0x2911: a new code for this connection (TradeStandIn.getLastCode shows it). */
    private Table sendCode() {
        if (session.codesSent >= MAX_CODES) {
            throw new TradeBook.Refused("获取验证码次数已用完");
        }
        issueCode();
        return new Table().put(1961, "1").put(1969, String.valueOf(MAX_CODES - session.codesSent)).put(1968, session.serial);
    }

    /** Sends (as the SMS or e-mail would) a six-digit code with a serial number to the connection's account. */
    void issueCode() {
        session.codesSent++;
        session.code = String.format("%06d", RANDOM.nextInt(1000000));
        session.serial = String.valueOf(100000 + RANDOM.nextInt(900000));
        session.codeAt = System.currentTimeMillis();
        TradeStandIn.lastCode = session.code;
    }

    /** 0x2912: checks the code (1964, or 2020) and serial (1968); hands out a trusted-device token. */
    private Table verify(Account a, MDBFNew in) {
        String entered = in.GetFieldValueString(1964).isEmpty() ? in.GetFieldValueString(2020) : in.GetFieldValueString(1964);
        if (session.code == null) {
            throw new TradeBook.Refused("请先获取验证码");
        }
        if (System.currentTimeMillis() - session.codeAt > CODE_MILLIS) {
            throw new TradeBook.Refused("验证码已过期，请重新获取");
        }
        String serial = in.GetFieldValueString(1968);
        if (!serial.isEmpty() && !serial.equals(session.serial)) {
            throw new TradeBook.Refused("验证串号不符");
        }
        if (!entered.equals(session.code)) {
            throw new TradeBook.Refused("验证码错误");
        }
        session.code = null;
        session.verified = true;
        String token = Long.toHexString(RANDOM.nextLong());
        a.deviceTokens.add(token);
        return new Table().put(578, a.needTradePwd).put(579, a.firstLogin).put(2060, token);
    }

    /** (1,19): 1961 is 1 when 2016 is a LoginIndex the account got, else 0. */
    private Table relogin(MDBFNew in) {
        Account a = book.accounts.get(in.GetFieldValueString(148));
        boolean ok = a != null && a == session.account && a.loginIndexes.contains(in.GetFieldValueString(2016));
        return new Table().put(1961, ok ? 1 : 0);
    }

    /** Changes the login and/or trade password of the logged-in account after checking the old ones. */
    Account changePasswords(String id, String oldLogin, String newLogin, String oldTrade, String newTrade) {
        Account a = session.account;
        if (a == null) {
            throw new TradeBook.Refused("请先登录");
        }
        if (!id.isEmpty() && !id.equals(a.id)) {
            throw new TradeBook.Refused("资金账号" + id + "不是当前登录账号");
        }
        if (newLogin.isEmpty() && newTrade.isEmpty()) {
            throw new TradeBook.Refused("新密码不能为空");
        }
        if (!newLogin.isEmpty() && !oldLogin.equals(a.loginPwd)) {
            throw new TradeBook.Refused("原登录密码错误");
        }
        if (!newTrade.isEmpty() && !oldTrade.equals(a.tradePwd)) {
            throw new TradeBook.Refused("原交易密码错误");
        }
        if (!newLogin.isEmpty()) {
            a.loginPwd = newLogin;
        }
        if (!newTrade.isEmpty()) {
            a.tradePwd = newTrade;
        }
        a.firstLogin = 0;
        a.pwdAgeDays = 0;
        return a;
    }

    /** ChangeOption: 0 fine, 1 change offered (expires within a week), 2 change forced (expired). */
    static int changeOption(int remainDays) {
        return remainDays <= 0 ? 2 : remainDays <= 7 ? 1 : 0;
    }

    static String pwdTip(int remainDays) {
        return remainDays <= 0 ? "您的密码已过期，请立即修改密码"
                : remainDays <= 7 ? "您的密码将于" + remainDays + "天后过期，请及时修改" : "";
    }
}
