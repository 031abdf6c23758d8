/*
 * Static helpers that turn trade beans and account data into MDBF or MDBFNew packets, built by
 * MakeMdbfPackage, and queue them on a TradeHkNet under a main and a child function id. Each
 * sender follows one pattern: optionally gate on isNetAviable, build the packet, then call
 * AddRequest (older MDBF, used by the 146 login and recovery calls) or AddRequestNew (MDBFNew).
 * The gate reads the shared login status from TradeReLoginManager, so most senders only queue
 * after login, while the login, relogin, recovery and 0x2910 to 0x2914 senders skip it. Where the
 * ids are hard-coded from a hex name, the high byte is the main id and the low byte the child id,
 * so 0x2301 gives 35 and 1.
 */
package com.obnonia.hktrade.common.net;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.net_netty.MakeMdbfPackage;
import com.obnonia.hktrade.common.utils.SPUtils;
import com.obnonia.hktrade.trade.bean.AccountInfo;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.hktrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hktrade.trade.bean.TradeStockInfo;
import com.obnonia.hktrade.trade.bean.VerifyInfo;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;

public class HKTradeNetProcess {

    /***
     * Trade 登录
     * @param hkTradeNet
     */
    public static void Request_Login(TradeHkNet hkTradeNet, TradeLoginBean tradeLoginBean, int flag) {
        // Starts from the login packet MakeMdbfPackage builds, then adds the password with
        // surrounding whitespace trimmed as field 16 and the bean's qsdm as field 3.
        MDBF localPack = MakeMdbfPackage.prepareTradeLoginMDBF(tradeLoginBean);
        localPack.AddFieldString(16, tradeLoginBean.loginPwd.trim());
        localPack.AddFieldINT(3, tradeLoginBean.qsdm);

        // Field 87 is "1" only when the running app's qsdm is 108; every other value sends "0",
        // the same value Request_146170 always sends.
        if (108 == QLHKMobileApp.getInstance().qsdm) {
            localPack.AddFieldString(87, "1");
        } else {
            localPack.AddFieldString(87, "0");
        }
        localPack.AddFieldINT(62, flag);//客户号标示 默认 0   0：非客户号，1:客户号登录

        // 按账号保存的设备标识
        String DeviceKem = SPUtils.getInstance(QLHKMobileApp.getInstance().getContext()).
                getString(tradeLoginBean.account.toLowerCase());
        // Field 60 is left out entirely when nothing is stored or the stored value is empty,
        // rather than being sent blank.
        if (!TextUtils.isEmpty(DeviceKem)) {
            localPack.AddFieldString(60, DeviceKem);
        }

        // There is no login-status gate here, so this packet is queued even while the shared login
        // status is false; a null connection just drops it.
        if (hkTradeNet != null) {
            hkTradeNet.AddRequest(146, 1, localPack);
        }
    }

    /***
     * 登录，使用146 功能号
     * @param hkTradeNet
     * @param tradeLoginBean
     */
    public static void Request_146170(TradeHkNet hkTradeNet, TradeLoginBean tradeLoginBean) {
        // Uses the group-login packet builder and pins field 87 to "0" whatever the app's qsdm is,
        // unlike Request_Login; queued as main 146, child 170 with no login-status check.
        MDBF localPack = MakeMdbfPackage.prepareTradeLoginZu(tradeLoginBean);
        localPack.AddFieldString(87, "0");
        if (hkTradeNet != null) {
            hkTradeNet.AddRequest(146, 170, localPack);
        }
    }

    /***
     * Trade 自动登录
     * @param hkTradeNet
     * @param accountInfo
     */
    public static void Request_0113(TradeHkNet hkTradeNet, AccountInfo accountInfo) {
        // Relogin builds an MDBFNew from the saved AccountInfo and sends 0x0113 as main 1, child
        // 19 (0x13); it skips isNetAviable, so it is queued even while the shared login status is
        // false.
        MDBFNew builder = MakeMdbfPackage.prepareRelogin(accountInfo);

        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(1, 19, builder);
        }
    }

    /**
     * 改账户密码
     *
     * @param hkTradeNet
     * @param accountInfo
     * @param tradePwdBean
     */
    public static void Request_2110(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                    TradePwdBean tradePwdBean) {
        // Returns silently when there is no connection or the shared login status is false:
        // nothing is queued and nothing reports the skip, so a screen waiting for a reply gets
        // none.
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        MDBFNew builder = MakeMdbfPackage.prepareTrade2110MDBF(accountInfo, tradePwdBean);
        if (hkTradeNet != null) {
            // 0x2110 maps to main 33 (0x21), child 16 (0x10).
            hkTradeNet.AddRequestNew(33, 16, builder);
        }
    }

    /**
     * 146  30 数字密码找回
     *
     * @param hkTradeNet
     */
    public static void Request_14630(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                     TradePwdBean tradePwdBean) {
        // Digital password recovery uses the older MDBF format with main 146, child 30, taken from
        // the decimal name 14630, and is queued without the login-status check.
        MDBF localPack = MakeMdbfPackage.prepareTrade14630MDBF(accountInfo, tradePwdBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequest(146, 30, localPack);
        }
    }

    /**
     * 获取功能权限
     *
     * @param hkTradeNet
     */
    public static void Request_0600(TradeHkNet hkTradeNet, AccountInfo accountInfo, String id, int flag) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // The id string and flag are passed straight to the builder; this method adds no fields of
        // its own before sending 0x0600 as main 6, child 0.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0600MDBF(accountInfo, id, flag);

        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(6, 0, builder);
        }
    }

    /**
     * 获取开通的服务
     *
     * @param hkTradeNet 账户管理功能->开通的服务
     */
    public static void Request_0X2502(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid,
                                      int qsdm) {

        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        // The ids come from the caller and the qsdm argument goes into the packet, so the caller
        // must pass mid and fid matching the function it intends to reach.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2502MDBF(accountInfo, qsdm);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 获取开通的服务
     *
     * @param hkTradeNet 账户管理功能->开通的服务
     */
    public static void Request_0X2501(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {

        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        // The caller supplies mid and fid, so the same packet shape can be sent under whichever
        // function ids the caller chooses; the following 0x25xx helpers without hard-coded ids
        // work the same way.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2501MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }


    /**
     * 获取银证转账
     *
     * @param hkTradeNet 账户管理功能->银证转账
     */
    public static void Request_0X2510(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {

        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2510MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }


    /**
     * 获取快捷订单设置
     *
     * @param hkTradeNet 账户管理功能->快捷订单设置
     */
    public static void Request_0X2511(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2511MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 获取服务申请
     *
     * @param hkTradeNet
     */
    public static void Request_0X2521(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2521MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 获证券公司信息
     *
     * @param hkTradeNet
     */
    public static void Request_0X2522(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid,
                                      String brokerId) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        // brokerId is handed to the builder unchanged along with the account.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2522MDBF(accountInfo, brokerId);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 获当前用户是否有做过换证券
     *
     * @param hkTradeNet
     */
    public static void Request_0X2527(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2527MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 0x2306 获取用户勾选的条款
     *
     * @param hkTradeNet
     */
    public static void Request_0X2306(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid,
                                      IPOTradeBean ipotradeBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // IPOTradeBean carries the subscription context into the packet; main and child come from
        // the caller.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2306MDBF(accountInfo, ipotradeBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /**
     * 获取签署条款
     *
     * @param hkTradeNet
     */
    public static void Request_0X2528(TradeHkNet hkTradeNet, AccountInfo accountInfo, String producerID) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        // Hard-coded to main 37 (0x25), child 40 (0x28), matching the 0x2528 name; producerID goes
        // into the packet.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2528MDBF(accountInfo, producerID);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(37, 40, builder);
        }
    }

    /**
     * 获取条款签署记录
     *
     * @param hkTradeNet
     */
    public static void Request_0X2530(TradeHkNet hkTradeNet, AccountInfo accountInfo, String producerID) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        // Same inputs as Request_0X2528, but child 48 (0x30) selects the signing-record function
        // instead.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2530MDBF(accountInfo, producerID);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(37, 48, builder);
        }
    }

    /**
     * 获取证券列表的动态注册地址
     *
     * @param hkTradeNet
     */
    public static void Request_0X2523(TradeHkNet hkTradeNet, AccountInfo accountInfo, int mid, int fid) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2523MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(mid, fid, builder);
        }
    }

    /***
     * 股票交易 委托
     * //港股交易 0x2301
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_0X2301(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                      TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Order placement 0x2301 goes out as main 35 (0x23), child 1.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2301MDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 1, builder);
        }
    }

    /***
     * 获取股票信息
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_0X2312(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                      TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Stock info lookup shares main id 35 with order placement and uses child 18 (0x12).
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2312MDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 18, builder);
        }
    }

    /***
     * 股票交易 获取当日委托
     * @param hkTradeNet
     * @param tradeStockInfo
     */
    public static void Request_2304(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeStockInfo tradeStockInfo) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x2304 maps to main 35, child 4; a TradeStockInfo, not a TradeOrderBean, shapes this
        // packet.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2304MDBF(kAccountInfo, tradeStockInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 4, builder);
        }
    }

    /***
     * //港股交易 0x2300
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_2300(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2300MDBF(kAccountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 0, builder);
        }
    }

    /***
     * 股票交易 撤单
     * //港股交易 0x2302
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_2302(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Cancellation 0x2302 is main 35, child 2; the order to cancel travels in tradeOrderBean.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2302MDBF(kAccountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 2, builder);
        }
    }


    /***
     * 获取查单 个股期权 0x2313
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_2313(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x2313 maps to main 35, child 19 (0x13).
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2313MDBF(kAccountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 19, builder);
        }
    }

    /**
     * 查单 0x2309
     *
     * @param hkTradeNet
     * @param tradeOrderBean
     * @param queryCount     0:查单，1查数量
     */
    public static void Request_2309(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean,
                                    int queryCount) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // The builder's name does not follow the hex pattern, but the ids still do: main 35, child
        // 9; queryCount only changes the packet contents, never the ids.
        MDBFNew builder = MakeMdbfPackage.prepareTradeCheckOrderForJiayin(
                kAccountInfo, tradeOrderBean, queryCount);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 9, builder);
        }
    }

    /***
     * 股票交易 2303
     * //港股交易 暗盘买卖委托
     * @param hkTradeNet
     * @param ipoTradeBean
     */

    public static void Request_2303(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    IPOTradeBean ipoTradeBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Grey-market orders are built from IPOTradeBean instead of TradeOrderBean and sent as
        // main 35, child 3.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2303MDBF(kAccountInfo, ipoTradeBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 3, builder);
        }
    }

    /***
     * 股票交易 2305
     * //港股交易 暗盘撤单
     * @param hkTradeNet
     */
    public static void Request_2305(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    IPOTradeBean ipoTradeBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2305MDBF(kAccountInfo, ipoTradeBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 5, builder);
        }
    }

    /***
     * 股票交易 0x2307
     *  //港股期权 期权平仓
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_2307(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Option close-out 0x2307 is main 35, child 7.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2307MDBF(kAccountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 7, builder);
        }
    }

    /***
     * 沪深交易 0x2900
     * @param hkTradeNet
     * @param tradeOrderBean
     */

    public static void Request_2900(TradeHkNet hkTradeNet, AccountInfo kAccountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Shares prepareTradeHSMDBF with Request_0300; only the ids differ, main 41 (0x29) here
        // versus main 3 there, so identical bean content reaches two functions.
        MDBFNew builder = MakeMdbfPackage.prepareTradeHSMDBF(kAccountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 0, builder);
        }
    }

    /***
     *
     * 交易 0x0300
     *
     * @param hkTradeNet
     * @param tradeOrderBean
     */

    public static void Request_0300(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        MDBFNew builder = MakeMdbfPackage.prepareTradeHSMDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(3, 0, builder);
        }
    }

    /***
     * 获取股票暗池信息
     * 港股 0x231a
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_0X231a(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                      TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x231a maps to main 35, child 26 (0x1a).
        MDBFNew builder = MakeMdbfPackage.prepareTradeDarkPoolMDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 26, builder);
        }
    }

    /***
     * 获取股票预估信息
     *
     * @param hkTradeNet
     * @param tradeOrderBean
     */
    public static void Request_0X2311(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                      TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x2311 maps to main 35, child 17 (0x11).
        MDBFNew builder = MakeMdbfPackage.prepareTradeStategyMDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(35, 17, builder);
        }
    }

    /***
     * 沪深 获取条件单列表 0x2910
     * @param hkTradeNet
     */
    public static void Request_2910(TradeHkNet hkTradeNet, AccountInfo accountInfo) {
        // The 0x2910 to 0x2914 senders skip isNetAviable and guard only against a null connection;
        // 0x2910 is main 41, child 16.
        MDBFNew builder = MakeMdbfPackage.prepareTrade2910MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 16, builder);
        }
    }

    /***
     *  沪深 条键单撤单 0x2911
     *
     * @param hkTradeNet
     * @param orderNo
     * @param txh     交易员号
     * @param borrow  融资融券
     */
    public static void Request_2911(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                    int orderNo, String txh, boolean borrow) {
        // orderNo, txh and borrow are all forwarded to the builder; the ids are main 41, child 17
        // (0x11).
        MDBFNew builder = MakeMdbfPackage.prepareTrade2911MDBF(accountInfo, orderNo, txh, borrow);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 17, builder);
        }
    }

    /***
     * 沪深 可撤数量查询 0x2912
     *
     * @param hkTradeNet;
     * @param verifyInfo;  获取token 验证码的 辅助类
     * @param isImport; 	是导入持仓
     * @param isConn; 	是否连接
     * @param txh; 交易员号 (撤单功能则需要填写)
     */
    public static void Request_2912(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                    VerifyInfo verifyInfo, boolean isImport, boolean isConn,
                                    String txh
    ) {
        // The verification helper and both flags go into the packet; sent as main 41, child 18
        // (0x12).
        MDBFNew builder = MakeMdbfPackage.prepareTrade0x2912MDBF(accountInfo, verifyInfo, isImport
                , isConn, txh);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 18, builder);
        }
    }

    /**
     * 沪深 导入持仓查询 0x2913
     *
     * @param hkTradeNet
     */
    public static void Request_2913(TradeHkNet hkTradeNet, AccountInfo accountInfo) {
        // Built by the same helper as Request_2914, so the two requests carry identical fields and
        // differ only in child id, 19 here and 20 there.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0x2913Or0x2914MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 19, builder);
        }
    }

    /**
     * 沪深 累计设置查询 0x2914
     *
     * @param hkTradeNet
     */
    public static void Request_2914(TradeHkNet hkTradeNet, AccountInfo accountInfo) {
        MDBFNew builder = MakeMdbfPackage.prepareTrade0x2913Or0x2914MDBF(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(41, 20, builder);
        }
    }

    /***
     * 撤单 0x2602
     * @param hkTradeNet
     * @param accountInfo
     * @param tradeOrderBean
     */
    public static void Request_2602(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                    TradeOrderBean tradeOrderBean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x2602 maps to main 38 (0x26), child 2.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0x2602MDBF(accountInfo, tradeOrderBean);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(38, 2, builder);
        }
    }

    /**
     * 查询模块
     *
     * @param hkTradeNet
     */

    public static void Request_Query(TradeHkNet hkTradeNet, TradeQueryRequestBean bean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // The ids come from the bean itself, so one sender covers every query function; funcMainId
        // and funcChildId must be set on the bean before this call.
        MDBFNew builder = MakeMdbfPackage.prepareNewTradeQuerynMDBF(bean);

        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(bean.funcMainId, bean.funcChildId, builder);
        }
    }

    /**
     * 历史查询
     *
     * @param hkTradeNet
     */

    public static void Request_History_Query(TradeHkNet hkTradeNet, TradeQueryRequestBean bean) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // Differs from Request_Query only in the builder used; the ids still come from the bean.
        MDBFNew builder = MakeMdbfPackage.prepareNewTradeHistoryQueryMDBF(bean);

        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(bean.funcMainId, bean.funcChildId, builder);
        }
    }


    /**
     * 获取港股的账户信息
     *
     * @param hkTradeNet
     */
    public static void Request_2120(TradeHkNet hkTradeNet, AccountInfo accountInfo) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // 0x2120 is main 33, child 32 (0x20); this and Request_0001 use the AddRequestNew overload
        // that takes an extra true argument.
        MDBFNew builder = MakeMdbfPackage.prepareNewQueryAccountInfo(accountInfo);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(33, 32, builder, true);
        }
    }

    /**
     * 客户号登录时：获得用户账号列表 0x0001
     *
     * @param hkTradeNet
     */
    public static void Request_0001(TradeHkNet hkTradeNet) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // The account-list request is an empty MDBFNew with no fields, yet it still has to pass
        // the login-status gate first.
        MDBFNew builder = new MDBFNew();
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(0, 1, builder, true);
        }
    }

    /**
     * 客户号登录时：切换客户号
     *
     * @param hkTradeNet
     * @param accountInfo
     * @param funcMainId
     * @param funcChildId
     * @param clientId
     * @param clientIdPass
     * @param clientToken
     * @param flag
     */
    public static void Request_0X2503(TradeHkNet hkTradeNet, AccountInfo accountInfo,
                                      int funcMainId, int funcChildId, String clientId,
                                      String clientIdPass,
                                      String clientToken, int flag) {
        if (!isNetAviable(hkTradeNet)) {
            return;
        }

        // clientId, clientIdPass and clientToken go into the packet, while both ids and the int
        // flag come from the caller; flag is passed as AddRequestNew's fourth argument.
        MDBFNew builder = MakeMdbfPackage.prepareTrade0X2503MDBF(accountInfo, clientId, clientIdPass,
                clientToken);
        if (hkTradeNet != null) {
            hkTradeNet.AddRequestNew(funcMainId, funcChildId, builder, flag);
        }
    }


    /**
     * Returns true only when a connection exists and TradeReLoginManager reports a logged-in
     * state; the TradeNet parameter accepts the TradeHkNet every caller passes.
     */
    private static boolean isNetAviable(TradeNet hkTradeNet) {
        if (null == hkTradeNet || !TradeReLoginManager.getInstance().getloginStaus()) {
            return false;
        }
        return true;
    }

}
