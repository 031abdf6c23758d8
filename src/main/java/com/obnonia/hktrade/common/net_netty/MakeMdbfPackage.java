/*
 * Builds request packets for a trading server by filling MDBF or MDBFNew field containers with
 * numbered fields. The values come from login, account, order, password, IPO, verification and
 * query beans. Each static method creates a fresh container, adds field-number/value pairs and
 * returns it without sending anything, so callers send it themselves. Most MDBFNew builders start
 * with the account in field 148 and the password in field 29 from AccountInfo.mBasicInfo, so that
 * object must already be filled in. The only shared state is the application's qsdm value, which
 * several builders read to decide which fields to add.
 */
package com.obnonia.hktrade.common.net_netty;

import android.os.Build;
import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.trade.bean.AccountInfo;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.hktrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hktrade.trade.bean.TradeStockInfo;
import com.obnonia.hktrade.trade.bean.VerifyInfo;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.gallenor.base.utils.ByteUtil;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.utils.DateUtils;

/**
 * 利用MDBF 或MDBFNew 封装数据包
 */
public class MakeMdbfPackage {
    /**
     * Log tag passed to the L.d and L.e calls in the login builder.
     */
    private static final String TAG = "MakeMdbfPackage";

    /**
     * Captured once, when the class is first initialised, and read only in prepareTrade2911MDBF.
     * prepareTrade14630MDBF and prepareTrade0x2912MDBF call getInstance() each time instead.
     */
    private static QLHKMobileApp qlMobileApp = QLHKMobileApp.getInstance();

    /**
     * 组装 0X2101登录请求包
     */
    public static MDBF prepareTradeLoginMDBF(TradeLoginBean tradeLoginBean) {
        // Runs before any field is added, so a null tradeLoginBean fails here with a
        // NullPointerException and no packet is built.
        L.d(TAG, "phone:" + tradeLoginBean.phonenumber + "version:" + tradeLoginBean.version);
        MDBF qsMDBF = new MDBF();
        L.e(TAG, "" + tradeLoginBean.code_yyb);
        // MDBF numbers its fields separately from MDBFNew. The account is field 22 here but field
        // 148 in every MDBFNew builder below, so field numbers cannot be copied between the two
        // container types.
        qsMDBF.AddFieldINT(20, tradeLoginBean.accountType);//账号类型
        qsMDBF.AddFieldINT(24, tradeLoginBean.accountAtt);//账户属性

        qsMDBF.AddFieldINT(7, tradeLoginBean.market);// 交易市场 0:A 1:B

        qsMDBF.AddFieldString(22, tradeLoginBean.account);//资金帐号
        // The login strategy is the constant 2 on every call and does not come from the bean.
        qsMDBF.AddFieldINT(41, 2);//登录策略
        qsMDBF.AddFieldString(33, tradeLoginBean.phonenumber);//终端唯一编号

        // getSystemMType(1, 1) evaluates to (1 << 16) | 1 = 65537.
        int systemTYpe = getSystemMType(1, 1);
        qsMDBF.AddFieldINT(45, ByteUtil.getInt(new byte[]{}, 0));//系统mtype
        qsMDBF.AddFieldString(46, tradeLoginBean.version);//终端版本号
        // Joins the device model and Android release with a colon, giving a value shaped like
        // "MODEL:RELEASE".
        qsMDBF.AddFieldString(47, Build.MODEL + ":" + Build.VERSION.RELEASE);//操作系统型号：版本号[权息库版本号]

        qsMDBF.AddFieldString(2, tradeLoginBean.tradePwd);// 交易密码

        // TextUtils.isEmpty is true for both null and empty strings, so a null ipAddress is sent
        // as an empty string rather than passed as null. The next two lines handle the MAC address
        // and IMEI the same way.
        qsMDBF.AddFieldString(43, TextUtils.isEmpty(tradeLoginBean.ipAddress) ? "" : tradeLoginBean.ipAddress);//客户端IP地址
        qsMDBF.AddFieldString(44, TextUtils.isEmpty(tradeLoginBean.macAddrsss) ? "" : tradeLoginBean.macAddrsss);//MAC地址
        qsMDBF.AddFieldString(48, TextUtils.isEmpty(tradeLoginBean.imei) ? "" : tradeLoginBean.imei);//IMEI
        // Unlike the three fields above, fileVersion is passed as is, with no null-to-empty
        // substitution.
        qsMDBF.AddFieldString(49, tradeLoginBean.fileVersion);//权息文件版本号
        return qsMDBF;
    }

    //0X2101请求包
    public static MDBF prepareTradeLoginZu(TradeLoginBean tradeLoginBean) {
        // Builds a shorter login packet than prepareTradeLoginMDBF. The account goes in field 84
        // instead of 22, and loginPwd goes in field 16 instead of tradePwd in field 2. There are
        // no market, strategy, terminal-number or OS-model fields.
        MDBF qsMDBF = new MDBF();
        qsMDBF.AddFieldString(84, tradeLoginBean.account);//资金帐号
        qsMDBF.AddFieldString(16, tradeLoginBean.loginPwd);//交易密码
        qsMDBF.AddFieldINT(20, tradeLoginBean.accountType);// 用户类型
        qsMDBF.AddFieldString(43, TextUtils.isEmpty(tradeLoginBean.ipAddress) ? "" : tradeLoginBean.ipAddress);// 客户端IP地址
        qsMDBF.AddFieldString(44, TextUtils.isEmpty(tradeLoginBean.macAddrsss) ? "" : tradeLoginBean.macAddrsss);// mac地址

        qsMDBF.AddFieldINT(45, ByteUtil.getInt(new byte[]{}, 0));//系统mtype
        qsMDBF.AddFieldString(46, tradeLoginBean.version);// 终端版本号

        qsMDBF.AddFieldString(48, TextUtils.isEmpty(tradeLoginBean.imei) ? "" : tradeLoginBean.imei);// IMEI
        return qsMDBF;
    }

    //2110修改密码请求包(简单密码)
    public static MDBFNew prepareTrade2110MDBF(AccountInfo accountInfo, TradePwdBean pwdBean) {
        // Builds a password-change packet in the MDBFNew field numbering. Field 95 is always the
        // string "1", and pwdType itself is also sent in field 94.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(95, "1");//托管标识：0：托管；1：非托管

        qsMDBFNew.AddFieldString(94, pwdBean.pwdType);//操作方式,'0：交易密码、1：行情密码
        // pwdType chooses the field pair: "0" writes old/new to 92/93, and "1" writes them to
        // 90/91. Any other value returns a packet with only fields 148, 95 and 94. A null pwdType
        // throws NullPointerException because equals is called on it.
        if (pwdBean.pwdType.equals("0")) {
            qsMDBFNew.AddFieldString(92, pwdBean.oldPwd);//旧密码
            qsMDBFNew.AddFieldString(93, pwdBean.newPwd);//新密码
        } else if (pwdBean.pwdType.equals("1")) {
            qsMDBFNew.AddFieldString(90, pwdBean.oldPwd);//旧密码
            qsMDBFNew.AddFieldString(91, pwdBean.newPwd);//新密码
        }
        return qsMDBFNew;
    }

    //14630 复杂密码修改密码请求包
    public static MDBF prepareTrade14630MDBF(AccountInfo accountInfo, TradePwdBean pwdBean) {
        MDBF qsMDBF = new MDBF();
        // The first branch applies only when pwdType is "0" and qsdm is 101 or 209. It sends both
        // password pairs with password nature 2. Every other case falls through to the nested
        // branches below.
        if (pwdBean.pwdType.equals("0") && (QLHKMobileApp.getInstance().qsdm == 101 || QLHKMobileApp.getInstance().qsdm == 209)
                ) {
            //同一密码
            qsMDBF.AddFieldString(22, pwdBean.oldPwd);//老密码
            qsMDBF.AddFieldString(23, pwdBean.newPwd);//新密码
            // Fields 20 and 21 both receive the stored DLPassWord, so this pair carries identical
            // old and new values while 22/23 carry the user's change.
            qsMDBF.AddFieldString(20, accountInfo.mBasicInfo.DLPassWord);//老密码
            qsMDBF.AddFieldString(21, accountInfo.mBasicInfo.DLPassWord);//新密码
            qsMDBF.AddFieldString(1, accountInfo.mBasicInfo.ZJZH);//资金账号
            qsMDBF.AddFieldINT(24, 2);//密码性质：  0-仅修改交易密码，1-仅修改行情密码，2-交易密码和行情密码相同
            qsMDBF.AddFieldString(25, pwdBean.pwdType);//修改类型 0-交易密码，1-行情密码
        } else {
            // Password nature is set to 0 for pwdType "0" and 1 for "1". Any other pwdType,
            // including "0" when the first branch did not match, leaves the MDBF packet empty.
            if (pwdBean.pwdType.equals("0")) {//交易密码修改
                qsMDBF.AddFieldString(22, pwdBean.oldPwd);//老密码
                qsMDBF.AddFieldString(23, pwdBean.newPwd);//新密码
                qsMDBF.AddFieldString(1, accountInfo.mBasicInfo.ZJZH);//资金账号
                qsMDBF.AddFieldINT(24, 0);//密码性质：  0-仅修改交易密码，1-仅修改行情密码，2-交易密码和行情密码相同
                qsMDBF.AddFieldString(25, pwdBean.pwdType);//修改类型 0-交易密码，1-行情密码
            } else if (pwdBean.pwdType.equals("1")) {//行情密码修改
                qsMDBF.AddFieldString(20, pwdBean.oldPwd);//老密码
                qsMDBF.AddFieldString(21, pwdBean.newPwd);//新密码
                qsMDBF.AddFieldString(1, accountInfo.mBasicInfo.ZJZH);//资金账号
                qsMDBF.AddFieldINT(24, 1);//密码性质：  0-仅修改交易密码，1-仅修改行情密码，2-交易密码和行情密码相同
                qsMDBF.AddFieldString(25, pwdBean.pwdType);//修改类型 0-交易密码，1-行情密码
            }
        }
        return qsMDBF;
    }

    //0600证券储蓄请求
    public static MDBFNew prepareTrade0600MDBF(AccountInfo accountInfo, String stockCode, int stockExchange) {
        // Adds the stock code in field 183 and the exchange as an int in field 22, after the
        // account and password fields.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        //交易密码
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);
        qsMDBFNew.AddFieldString(183, stockCode);// 证券代码
        qsMDBFNew.AddFieldINT(22, stockExchange);// 储交市场
        return qsMDBFNew;
    }

    //0X2503股份转换查询请求
    public static MDBFNew prepareTrade0X2503MDBF(AccountInfo accountInfo, String stockCode, String number, String date) {
        // The stock code goes in field 2002 here rather than the field 183 used elsewhere.
        // Quantity and date are passed through as strings without parsing or formatting.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2002, stockCode);// 证券代码
        qsMDBFNew.AddFieldString(2003, number);// 数量
        qsMDBFNew.AddFieldString(2004, date);// 日期
        return qsMDBFNew;
    }

    //0X2502股份转换请求
    public static MDBFNew prepareTrade0X2502MDBF(AccountInfo accountInfo, int fundUnitNum) {
        // Field 200 holds an int unit count here, while the order builders put a currency string
        // in field 200.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldINT(200, fundUnitNum);// 份数
        return qsMDBFNew;
    }

    // 资金股份查询请求
    public static MDBFNew prepareTrade0X2501MDBF(AccountInfo accountInfo) {
        // The exchange field 22 is the fixed value 9 on every call, not a caller parameter.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldINT(22, 9);//储交市场
        return qsMDBFNew;
    }

    //0X2510请求
    public static MDBFNew prepareTrade0X2510MDBF(AccountInfo accountInfo) {
        // Sends only the account and password fields; the command itself is chosen by whoever
        // sends the packet.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //0X2511下载可用币种
    public static MDBFNew prepareTrade0X2511MDBF(AccountInfo accountInfo) {
        // Same two fields as prepareTrade0X2510MDBF; the packets differ only in the command they
        // are sent with.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //0X2523 股份托管明细查询
    public static MDBFNew prepareTrade0X2523MDBF(AccountInfo accountInfo) {
        // Only the account and password fields, identical in content to the 0X2510 and 0X2511
        // builders.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //0X2521当日流水
    public static MDBFNew prepareTrade0X2521MDBF(AccountInfo accountInfo) {
        // Unlike prepareNewTradeHistoryQueryMDBF, this builder computes its date range itself from
        // the device clock at build time.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        //开始日期
        String startDate = DateUtil.getNewDateByChange(0, -1, 0);
        //结束日期
        String endDate = DateUtil.getCurDate();
        // startDate comes from DateUtil.getNewDateByChange(0, -1, 0) and endDate from
        // DateUtil.getCurDate(). Their string format is whatever DateUtil produces, and fields 229
        // and 230 are the start/end pair also used by the history query.
        qsMDBFNew.AddFieldString(229, startDate);
        qsMDBFNew.AddFieldString(230, endDate);
        return qsMDBFNew;
    }

    //0X2522参与新股查询请求包
    public static MDBFNew prepareTrade0X2522MDBF(AccountInfo accountInfo, String ntStockCode) {
        // The stock code in field 183 may be any string and is not checked here.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        //证券代码
        qsMDBFNew.AddFieldString(183, ntStockCode);
        return qsMDBFNew;
    }

    //0X2527出入金查询请求
    public static MDBFNew prepareTrade0X2527MDBF(AccountInfo accountInfo) {

        // Only the account and password fields; the blank line before it has no effect.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //0X2306 新股申购(香港)
    public static MDBFNew prepareTrade0X2306MDBF(AccountInfo accountInfo, IPOTradeBean ipoTradeBean) {
        // IPO subscription fields from IPOTradeBean. applyType is the only int and goes in field
        // 642; amounts, fees and financing values are sent as the bean's strings.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(183, ipoTradeBean.stockCode);
        qsMDBFNew.AddFieldINT(642, ipoTradeBean.applyType);
        qsMDBFNew.AddFieldString(193, ipoTradeBean.entrustNo);
        qsMDBFNew.AddFieldString(638, ipoTradeBean.applyFee);
        qsMDBFNew.AddFieldString(360, ipoTradeBean.entrustAmount);
        qsMDBFNew.AddFieldString(417, ipoTradeBean.entrustMoney);
        qsMDBFNew.AddFieldString(569, ipoTradeBean.financeTotal);
        qsMDBFNew.AddFieldString(570, ipoTradeBean.financeRate);
        return qsMDBFNew;
    }

    // 查询券商新股信息
    public static MDBFNew prepareTrade0X2528MDBF(AccountInfo accountInfo, String ntStockCode) {
        // Same layout as prepareTrade0X2522MDBF: account, password and stock code in field 183.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        //证券代码
        qsMDBFNew.AddFieldString(183, ntStockCode);
        return qsMDBFNew;
    }

    //0X2530一卡通查询请求
    public static MDBFNew prepareTrade0X2530MDBF(AccountInfo accountInfo, String defStockCode) {
        // Same three fields again, with the caller's default stock code in field 183.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        //证券代码
        qsMDBFNew.AddFieldString(183, defStockCode);
        return qsMDBFNew;
    }


    //0X2301股份转换撤单请求
    public static MDBFNew prepareTrade0X2301MDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // The packet carries two password fields: DLPassWord in field 29 and PassWord in field 2.
        // The order builders below add both.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);// 委托编号
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        // bsType is added as an int from TradeOrderBean. prepareTrade0X2304MDBF puts a string
        // bsType from TradeStockInfo into the same field 219.
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);// 买卖方向
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);// 委托方式
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格

        return qsMDBFNew;
    }

    //0X2312股份转换盘后下单
    public static MDBFNew prepareTrade0X2312MDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // Same order fields as the 0X2301 builder, except that it adds strategyType in field 1796
        // and leaves out the buy/sell direction.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);// 委托编号
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);// 委托方式
        qsMDBFNew.AddFieldINT(1796, tradeOrderBean.strategyType);// 功能号
        return qsMDBFNew;
    }

    //0X2304可用资金
    public static MDBFNew prepareTrade0X2304MDBF(AccountInfo accountInfo, TradeStockInfo tradeStockInfo) {
        // All order values come from TradeStockInfo as strings. The exception is exchangeNum,
        // which is added as an int in field 22.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldString(219, tradeStockInfo.bsType);// 买卖方向
        qsMDBFNew.AddFieldString(183, tradeStockInfo.stockCode);// 证券代码
        qsMDBFNew.AddFieldString(574, tradeStockInfo.orderType);// 委托方式
        qsMDBFNew.AddFieldString(185, tradeStockInfo.entrustPrice);// 委托价格
        qsMDBFNew.AddFieldString(200, tradeStockInfo.moneyType);// 币种
        // The unit count goes in field 350. prepareTrade0X2502MDBF puts its unit count in field
        // 200 instead.
        qsMDBFNew.AddFieldString(350, tradeStockInfo.unit);// 份数

        qsMDBFNew.AddFieldINT(22, tradeStockInfo.exchangeNum);//储交市场
        return qsMDBFNew;
    }

    //0X2300下单
    public static MDBFNew prepareTrade0X2300MDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // Plain order packet. It ends with the currency in field 200 and the bean's available
        // value in field 212.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);// 买卖方向

        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格


        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);//储交市场
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);// 委托方式
        qsMDBFNew.AddFieldString(200, tradeOrderBean.moneyType);// 币种
        // Field 212 receives the bean's available value, which the inline comment labels as the
        // flow entrust number.
        qsMDBFNew.AddFieldString(212, tradeOrderBean.available);// 流程委托号

        return qsMDBFNew;
    }

    //条件单
    public static MDBFNew prepareTradeStategyMDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // Same base as the 0X2300 order, but without currency and field 212. It adds the strategy
        // type in field 1796 and the good-till-date string in field 2070.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);// 买卖方向

        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格


        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);//储交市场
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);// 委托方式

        qsMDBFNew.AddFieldINT(1796, tradeOrderBean.strategyType);//功能号
        // strategyGTDTime is sent as given; no date parsing or defaulting happens here.
        qsMDBFNew.AddFieldString(2070, tradeOrderBean.strategyGTDTime);//指定日生效
        return qsMDBFNew;
    }

    //0X2302下单
    public static MDBFNew prepareTrade0X2302MDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // Amend-style order: the existing entrust number goes in field 193 alongside the new
        // amount and price.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);//储交市场
        qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);// 买卖方向

        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格

        // Field 212 is filled from available, as in the 0X2300 order.
        qsMDBFNew.AddFieldString(212, tradeOrderBean.available);// 流程委托号
        return qsMDBFNew;
    }

    //0X2313维持委托值盘后下单
    public static MDBFNew prepareTrade0X2313MDBF(AccountInfo accountInfo, TradeOrderBean tradeOrderBean) {
        // Combines the entrust number in field 193 with the strategy type in field 1796. It has no
        // exchange or order-type field.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码

        qsMDBFNew.AddFieldString(2, accountInfo.mBasicInfo.PassWord);//交易密码

        qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);// 委托编号

        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);// 买卖方向
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);// 委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);// 委托价格
        qsMDBFNew.AddFieldINT(1796, tradeOrderBean.strategyType);// 功能号
        return qsMDBFNew;
    }


    // 寻价下单预校验
    public static MDBFNew prepareTradeCheckOrderForJiayin(AccountInfo accountInfo, TradeOrderBean tradeOrderBean, int checkType) {
        // Pre-check packet. checkType is always sent in field 722, and its value also decides
        // which extra fields follow.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, accountInfo.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, accountInfo.mBasicInfo.DLPassWord);//交易密码
        // 请求校验类型
        // 0 价格 1 委托撤价 2 委托撤量
        // 交易市场
        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);// 证券代码

        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);
        // The number goes out in field 722 unchanged, even if it is not one of the three cases
        // handled below.
        qsMDBFNew.AddFieldINT(722, checkType);
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);
        // checkType 1 adds the entrust number and field 212, 2 adds the currency and field 212,
        // and 0 adds only the entrust number. For example, checkType 2 sends 200 and 212 but no
        // 193, and any other value adds nothing extra.
        if (checkType == 1) {
            qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);// 委托编号
            qsMDBFNew.AddFieldString(212, tradeOrderBean.available);
        } else if (checkType == 2) {
            qsMDBFNew.AddFieldString(200, tradeOrderBean.moneyType);// 币种
            qsMDBFNew.AddFieldString(212, tradeOrderBean.available);
        } else if (checkType == 0) {
            qsMDBFNew.AddFieldString(193, tradeOrderBean.entrustNo);// 委托编号
        }

        return qsMDBFNew;
    }

    //0X2303新股申购
    public static MDBFNew prepareTrade0X2303MDBF(AccountInfo info, IPOTradeBean newShareBean) {
        // IPO subscription with both password fields. The amount, money, fee and financing values
        // are all strings from IPOTradeBean.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);//交易密码
        //申购代码
        qsMDBFNew.AddFieldString(183, newShareBean.stockCode);
        //申购类型
        qsMDBFNew.AddFieldINT(642, newShareBean.applyType);
        qsMDBFNew.AddFieldString(569, newShareBean.financeTotal);
        qsMDBFNew.AddFieldString(570, newShareBean.financeRate);
        // financeRate is written twice, to field 570 above and to field 461 here, so both carry
        // the same string.
        qsMDBFNew.AddFieldString(461, newShareBean.financeRate);
        //申购价格
        qsMDBFNew.AddFieldString(360, newShareBean.entrustAmount);
        //申购金额
        qsMDBFNew.AddFieldString(417, newShareBean.entrustMoney);
        //申购手续费
        qsMDBFNew.AddFieldString(638, newShareBean.applyFee);
        return qsMDBFNew;
    }

    //0X2305新股撤单
    public static MDBFNew prepareTrade0X2305MDBF(AccountInfo info, IPOTradeBean newShareBean) {
        // Cancels a subscription by its entrust number in field 193, along with the original
        // application values copied from the same bean.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);//交易密码
        //申购代码
        qsMDBFNew.AddFieldString(183, newShareBean.stockCode);
        //申购类型
        qsMDBFNew.AddFieldINT(642, newShareBean.applyType);
        //编号
        qsMDBFNew.AddFieldString(193, newShareBean.entrustNo);
        //费用
        qsMDBFNew.AddFieldString(638, newShareBean.applyFee);
        //申购价格
        qsMDBFNew.AddFieldString(360, newShareBean.entrustAmount);
        //申购金额
        qsMDBFNew.AddFieldString(417, newShareBean.entrustMoney);
        //百分比
        qsMDBFNew.AddFieldString(570, newShareBean.financeRate);
        //融资金额
        qsMDBFNew.AddFieldString(569, newShareBean.financeTotal);
        return qsMDBFNew;
    }

    //0X2307下单
    public static MDBFNew prepareTrade0X2307MDBF(AccountInfo info, TradeOrderBean tradeOrderBean) {
        // Minimal order packet: direction, code, amount, price and exchange, with no order type or
        // currency.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);//交易密码
        //买卖方向
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);
        // 证券代码
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);
        //申购金额
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);
        //价格
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);
        //储交市场
        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);
        return qsMDBFNew;
    }

    // 下单(含开平标志)
    public static MDBFNew prepareTradeHSMDBF(AccountInfo info, TradeOrderBean tradeOrderBean) {
        // Like prepareTrade0X2307MDBF, plus field 299 and the currency.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);//交易密码
        //买卖方向
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);
        // 证券代码
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);
        //储交市场
        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);
        //申购金额
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);
        //价格
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);
        //开平标志 相当于证券代码
        qsMDBFNew.AddFieldString(299,tradeOrderBean.stockCode);
        
        //币种
        qsMDBFNew.AddFieldString(200, tradeOrderBean.moneyType);
        return qsMDBFNew;
    }

    // 暗盘下单
    public static MDBFNew prepareTradeDarkPoolMDBF(AccountInfo info, TradeOrderBean tradeOrderBean) {
        // Same fields as prepareTrade0X2307MDBF, plus the order type in field 574 and the currency
        // in field 200.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);//交易密码
        //买卖方向
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);
        // 证券代码
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);
        //申购金额
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);
        //价格
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);
        //储交市场
        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);

        //币种
        qsMDBFNew.AddFieldString(200, tradeOrderBean.moneyType);
        return qsMDBFNew;
    }

    /**
     * 请求券商验证登录方式
     */
    public static MDBFNew prepareTrade2910MDBF(AccountInfo info) {
        // Only account and password are needed to ask which login verification methods apply.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    /**
     * 请求验证码
     *
     * @param codeType   验证类型
     * @param connectWay 联系方式
     */
    public static MDBFNew prepareTrade2911MDBF(AccountInfo info, int codeType, String connectWay, boolean isOldRequest) {
        // Builds the verification-code request. The contact fields are added only when
        // isOldRequest is true.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        if (isOldRequest) {
            // codeType 1 puts connectWay in field 1967 and codeType 3 puts it in field 1983. Any
            // other codeType, or isOldRequest false, adds no contact field.
            if (codeType == 1) {
                qsMDBFNew.AddFieldString(1982, "");
                qsMDBFNew.AddFieldString(1967, connectWay);
            } else if (codeType == 3) {
                qsMDBFNew.AddFieldString(1982, "");
                qsMDBFNew.AddFieldString(1983, connectWay);
            }
        }


        // Field 2058 is added only when qsdm is 103 or 209.
        if (qlMobileApp.qsdm == 103 || qlMobileApp.qsdm == 209
        ) {
            //验证类型
            qsMDBFNew.AddFieldString(2058, codeType == 3 ? "" : "");
        }
        return qsMDBFNew;
    }

    /**
     * 验证登录%%%%%%获取验证码的信息
     *
     * @param isUseVerifyType 是否使用 验证类型
     */
    public static MDBFNew prepareTrade0x2912MDBF(AccountInfo info, VerifyInfo verifyInfo, boolean isUseVerifyType, boolean isSelectAccount, String selectedAccount) {
        // Submits the verification code. The account field can come from the caller's selection
        // instead of the stored account.
        MDBFNew qsMDBFNew = new MDBFNew();

        // When isSelectAccount is true, selectedAccount replaces mBasicInfo.ZJZH in field 148. The
        // password in field 29 still comes from info.
        if (isSelectAccount) {
            //账号类型为资金账户
            qsMDBFNew.AddFieldString(148, selectedAccount);//资金帐号
        } else {
            qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        }


        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        // When qsdm is 108, only the code is added, in field 2020, and the client IP and type
        // fields are skipped. A null verifyInfo fails here either way.
        if (108 == QLHKMobileApp.getInstance().qsdm) {
            // 验证码
            qsMDBFNew.AddFieldString(2020, verifyInfo.veriyCode);
        } else {
            // 验证码
            qsMDBFNew.AddFieldString(1964, verifyInfo.veriyCode);
            // 远程连接IP地址
            qsMDBFNew.AddFieldString(1966, verifyInfo.clientIP);

            // With isUseVerifyType, the int verifyType goes in field 1959. Otherwise the send
            // method and serial number go in fields 1982 and 1968, and a sendways value that
            // matches neither check adds no contact field.
            if (isUseVerifyType) {
                qsMDBFNew.AddFieldINT(1959, verifyInfo.verifyType);
            } else {
                //联系方式
                qsMDBFNew.AddFieldString(1982, verifyInfo.sendways);
                //验证串号
                qsMDBFNew.AddFieldString(1968, verifyInfo.seiralNo);

                //手机号
                if (verifyInfo.sendways.equals("")) {
                    qsMDBFNew.AddFieldString(1967, verifyInfo.contactEncrypt);
                }
                //邮箱
                else if (verifyInfo.sendways.equals("")) {
                    qsMDBFNew.AddFieldString(1983, verifyInfo.contactEncrypt);
                }
            }
        }

        return qsMDBFNew;
    }

    /*
     * 验证登录%%%%%%获取验证码方式
     */
    public static MDBFNew prepareTrade0x2913Or0x2914MDBF(AccountInfo info) {
        // One builder serves both the 0x2913 and 0x2914 commands, since both need only account and
        // password.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //2602 新股申购
    public static MDBFNew prepareTrade0x2602MDBF(AccountInfo info, TradeOrderBean tradeOrderBean) {
        // Unlike the other order builders, this one stamps the entrust date itself in field 237.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);
        qsMDBFNew.AddFieldString(2, info.mBasicInfo.PassWord);
        qsMDBFNew.AddFieldString(183, tradeOrderBean.stockCode);//证券代码
        qsMDBFNew.AddFieldINT(22, tradeOrderBean.exchangeNum);//储交市场
        qsMDBFNew.AddFieldINT(219, tradeOrderBean.bsType);//买入类别
        qsMDBFNew.AddFieldString(360, tradeOrderBean.entrustAmount);//委托数量
        qsMDBFNew.AddFieldString(185, tradeOrderBean.entrustPrice);//申购成本价
        qsMDBFNew.AddFieldString(574, tradeOrderBean.orderType);//委托方式
        qsMDBFNew.AddFieldString(200, tradeOrderBean.moneyType);//币种
        // DateUtils.getCurDate() is evaluated at build time from the device clock. It comes from
        // DateUtils, while other builders use the app's DateUtil.
        qsMDBFNew.AddFieldString(237, DateUtils.getCurDate());//委托日期
        return qsMDBFNew;
    }


    //查询资金持仓
    public static MDBFNew prepareNewTradeQuerynMDBF(TradeQueryRequestBean request) {
        // Takes the account and password from TradeQueryRequestBean instead of AccountInfo, so it
        // can be built without a logged-in AccountInfo.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, request.zjzh);//资金帐号
        qsMDBFNew.AddFieldString(29, request.password);//交易密码
        return qsMDBFNew;
    }

    // 查询历史成交
    public static MDBFNew prepareNewTradeHistoryQueryMDBF(TradeQueryRequestBean request) {
        // Start and end dates come from the request as given, in the same fields 229/230 that
        // prepareTrade0X2521MDBF fills from the clock.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, request.zjzh);//资金帐号
        qsMDBFNew.AddFieldString(29, request.password);//交易密码
        qsMDBFNew.AddFieldString(229, request.startDate);
        qsMDBFNew.AddFieldString(230, request.endDate);
        return qsMDBFNew;
    }

    //资金查询
    public static MDBFNew prepareNewQueryAccountInfo(AccountInfo info) {
        // Same two fields as prepareNewTradeQuerynMDBF, read from AccountInfo instead.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, info.mBasicInfo.ZJZH);//资金帐号
        qsMDBFNew.AddFieldString(29, info.mBasicInfo.DLPassWord);//交易密码
        return qsMDBFNew;
    }

    //重登陆请求包，获取最新份额信息
    public static MDBFNew prepareRelogin(AccountInfo account) {
        // Relogin sends no password field. It relies on the account plus the stored LoginIndex
        // terminal identifier in field 2016.
        MDBFNew qsMDBFNew = new MDBFNew();
        qsMDBFNew.AddFieldString(148, account.mBasicInfo.ZJZH);
        //终端唯一标识
        qsMDBFNew.AddFieldString(2016, account.mBasicInfo.LoginIndex);
        return qsMDBFNew;
    }

    /**
     * 获取完整的系统mtype
     */
    public static int getSystemMType(int role, int protocolVision) {
        // Puts role in the upper 16 bits and protocolVision in the lower 16, for example role 2
        // and version 3 give 0x00020003 = 131075. Nothing is masked, so a protocolVision above
        // 0xFFFF or negative overwrites role bits. A role of 0x8000 or more sets the sign bit and
        // yields a negative int.
        return (role << 16) | protocolVision;
    }
}
