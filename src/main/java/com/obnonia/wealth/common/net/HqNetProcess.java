/*
 * Builds binary quote-request packages and queues them on a live connection, one static method per
 * request type. A typical method first checks the link with validationHqNet, which also tells the
 * rest of the app over EventBus when the link is down. It then allocates a scratch byte array and
 * lets a MakeHqPackage builder write the package into it at the current offset and return the
 * number of bytes written. It finally hands that byte range to addSendData. Apart from the log tag
 * the class keeps no state, so calls are independent and can be made in any order.
 */
package com.obnonia.wealth.common.net;

import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.bean.NetChangeEvent;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.Hq124Bean;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq16Bean;
import com.obnonia.wealth.hq.bean.Hq37Bean;
import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.obnonia.wealth.hq.bean.Hq39Bean;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.OptionNotificationQueryBean;
import com.obnonia.wealth.hq.bean.QQDetailBean;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.SelfStockBean;
import com.obnonia.wealth.hq.dict.Hq05Bean;
import com.obnonia.wealth.net.HqNet;
import com.gallenor.base.bean.BetaInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyNet;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.router.hqimpl.HybjBean;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.NetUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 股票行情请求协议 请求数据入口管理类
 *
 */

public class HqNetProcess {

    /**
     * Log tag used by every QlgLog and L call in this class.
     */
    private static final String TAG;

    static {
        TAG = "HqNetProcess";
    }

    /**
     * Sends nothing unless the connection is usable and reqFileds holds at least one entry; the
     * three leading builder arguments are fixed at 5.
     */
    public static void request_hq_05(HqNet tcp, Hq05Bean hqBean) {
        if (!validationHqNet(tcp) || hqBean == null || hqBean.reqFileds == null
                || hqBean.reqFileds.length == 0)
            return;

        // Each request builds into a fresh 9000-byte array, so no buffer is shared between calls;
        // the builder's package must fit in it.
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        QlgLog.i(TAG, "[145,05]--->" + hqBean.toString());

        // The builder writes starting at offset Dbuflen (0 here) and returns the bytes it added,
        // so after the += Dbuflen is the total length to send from offset 0.
        Dbuflen += MakeHqPackage.requestPackage_05(5, 5, 5, hqBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }


    /**
     * Requires a non-empty zqdm and a non-null requestFiled; the bean's pageId fills all three
     * leading builder arguments.
     */
    public static void request_hq_37(HqNet tcp, Hq37Bean hqBean) {
        if (!validationHqNet(tcp) || hqBean == null
                || TextUtils.isEmpty(hqBean.zqdm) || hqBean.requestFiled == null)
            return;

        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        QlgLog.i(TAG, "[145,37]--->" + hqBean.toString());

        Dbuflen += MakeHqPackage.requestPackage_37(hqBean.pageId, hqBean.pageId, hqBean.pageId, hqBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_38(HqNet tcp, Hq38Bean hqBean) {
        if (!validationHqNet(tcp) || hqBean == null) return;
        // The bean's pageId fills the second and third builder arguments, while the first is fixed
        // at 38.
        int pageId = hqBean.pageId;
        QlgLog.i(TAG, "[145,38]");

        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_38(38, pageId, pageId, hqBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    /**
     * 获取K线行情数据
     */
    public static void request_hq_15(HqNet tcp, KLineBean klineBean) {
        // No null check is made on klineBean here; it goes straight to the builder.
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,15]");
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        int pageid = 15;
        int ServerID = 0;
        int MessageID = 0;
        // The same 15-entry field list is passed as both field lists the builder accepts, each
        // with its length.
        byte[] klinefix = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 16, 24, 29, 31, 21};
        Dbuflen += MakeHqPackage.requestPackage_15(ServerID, MessageID, pageid,
                klineBean, klinefix.length, klinefix, klinefix.length, klinefix,
                sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_32(HqNet tcp, KLineBean klineBean) {
        // Builds like request_hq_15, but with page id 0 and a 16-entry list that also contains 17.
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,32]");
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        int pageid = 0;
        int ServerID = 0;
        int MessageID = 0;
        byte[] klinefix = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 16, 17, 24, 29, 31, 21};
        Dbuflen += MakeHqPackage.requestPackage_32(ServerID, MessageID, pageid,
                klineBean, klinefix.length, klinefix, klinefix.length, klinefix,
                sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    /**
     * 获取分时行情
     */
    public static void request_hq_33(HqNet tcp, TrendBean trendBean, int pageId) {
        // Logged before validation, so the page id appears in the log even when nothing is sent.
        QlgLog.i(TAG, "[145,33]--->pageId:" + pageId);
        if (!validationHqNet(tcp) || trendBean == null || TextUtils.isEmpty(trendBean.code)) {
            return;
        }
        QlgLog.i(TAG, "开始请求 code：" + trendBean.code);
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        int ServerID = 0;
        int MessageID = 0;
        // The field list shared by the single and list forms of this request.
        byte[] trendfix = new byte[]{1, 2, 3, 4, 5, 9, 16, 20, 22, 25};
        Dbuflen += MakeHqPackage.requestPackage_33(ServerID, MessageID, pageId,
                trendBean, trendfix.length, trendfix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_33_list(HqNet tcp, List<TrendBean> list, int pageId) {
        QlgLog.i(TAG, "[145,33] list--->pageId:" + pageId);
        // A null or empty list sends nothing, so no zero-length buffer ever reaches addSendData.
        if (!validationHqNet(tcp) || list == null || list.size() == 0) {
            return;
        }

        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        int ServerID = 0;
        int MessageID = 0;
        byte[] trendfix = new byte[]{1, 2, 3, 4, 5, 9, 16, 20, 22, 25};
        // all trend requests are packed into one send buffer
        for (TrendBean trendBean : list) {
            // Each package is appended right after the previous one, because Dbuflen is both the
            // running total and the next write offset; for example, two packages of 40 bytes each
            // end at offset 80. All of them together have to fit in the 9000 bytes.
            Dbuflen += MakeHqPackage.requestPackage_33(ServerID, MessageID, pageId,
                    trendBean, trendfix.length, trendfix, sndBuf, Dbuflen);
        }
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_0448(HqNet tcp, TrendBean fiveDayMinuteBean, int pageId) {
        // Logged under [04,48] rather than [145,…]; otherwise it is guarded and sent like
        // request_hq_33, but with a three-entry field list.
        QlgLog.i(TAG, "[04,48]--->pageId:" + pageId);
        if (!validationHqNet(tcp) || fiveDayMinuteBean == null || TextUtils.isEmpty(fiveDayMinuteBean.code)) {
            return;
        }
        QlgLog.i(TAG, "开始请求 code：" + fiveDayMinuteBean.code);
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        int ServerID = 0;
        int MessageID = 0;
        byte[] trendfix = new byte[]{1,
                3, 4
        };
        Dbuflen += MakeHqPackage.requestPackage_0448(ServerID, MessageID, pageId,
                fiveDayMinuteBean, trendfix.length, trendfix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_14(HqNet tcp, QQDetailBean pair) {
        if (!validationHqNet(tcp)) return;
        // pair must be non-null, because its code and market are read for the log before anything
        // else uses it.
        QlgLog.i(TAG, "[145,14]--->zqdm:" + pair.code + " market:" + (int) pair.market);
        byte sndBuf[] = new byte[9000];

        int Dbuflen = 0;
        int ServerID = 0;
        int MessageID = 0;
        // Fields are sent in the order listed, which is not ascending; the NettyNet overload below
        // uses the same list.
        byte[] quoteFix = {6, 2, 4, 9, 7, 8, 3};
        Dbuflen += MakeHqPackage.requestPackage_14(ServerID, MessageID, 0, pair,
                quoteFix.length, quoteFix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_36(HqNet tcp, List<StockInfo> stocks, List<Integer> fix) {
        // The connection is checked before fix, so a dead link posts the failure events even when
        // fix is empty.
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,36]");

        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        // A null or empty fix sends nothing; stocks must be non-null, since its size is read for
        // the builder.
        if (fix == null || fix.size() == 0) return;

        byte[] fixByte = new byte[fix.size()];
        int len = 0;
        for (int f : fix) {
            // The cast keeps only the low 8 bits of each field id, so 300 would be sent as 44; ids
            // are expected to fit in one byte.
            fixByte[len++] = (byte) f;
        }

        Dbuflen += MakeHqPackage.requestPackage_36(0, 0, 0, stocks, stocks.size(), fixByte.length, fixByte, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_36(HqNet tcp,List<StockInfo> stocks,List<Integer> fix, int pageId){
        // Same as the overload above, except that the caller chooses the page id instead of 0.
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,36]");

        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        if (fix == null || fix.size() == 0) return;

        byte[] fixByte = new byte[fix.size()];
        int len = 0;
        for (int f : fix) {
            fixByte[len++] = (byte) f;
        }

        Dbuflen += MakeHqPackage.requestPackage_36(0, 0, pageId, stocks, stocks.size(), fixByte.length, fixByte, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_12(HqNet tcp, List<SelfStockInfo> selfStockInfo, List<Integer> fix, int pageId) {
        // Puts eight fixed field ids in front of the caller's ids. For example, fix [3, 5] gives a
        // 10-byte array with 3 and 5 at indexes 8 and 9. fix must be non-null, and the connection
        // check happens in the byte[] overload this delegates to.
        byte[] quoteFix = new byte[fix.size() + 8];
        quoteFix[0] = 1;
        quoteFix[1] = 9;
        quoteFix[2] = 10;
        quoteFix[3] = 11;
        quoteFix[4] = 19;
        quoteFix[5] = 22;
        quoteFix[6] = 32;
        quoteFix[7] = -68;
        int i = 8;
        for (int f : fix) {
            quoteFix[i] = (byte) f;
            i++;
        }
        request_hq_12(tcp, selfStockInfo, quoteFix, pageId);// 自选
    }

    public static void request_hq_12(HqNet tcp, List<SelfStockInfo> selfStockInfo, byte[] fix, int pageId) {
        // A null list sends nothing, but an empty list still goes through and produces a package
        // for zero stocks.
        if (!validationHqNet(tcp) || selfStockInfo == null) return;
        byte sndBuf[] = new byte[9000];

        int Dbuflen = 0;
        StringBuilder b = new StringBuilder();
        // Each entry's toString is joined with no separator, only for the log line.
        for (SelfStockInfo s : selfStockInfo) {
            b.append(s.toString());
        }

        QlgLog.i(TAG, "[145,12]--->" + b.toString() + "  fix:" + Arrays.toString(fix));
        // fix must be non-null; it is passed as both field lists, with the list size as the count.
        Dbuflen += MakeHqPackage.requestPackage_12(0, 0, pageId, selfStockInfo, selfStockInfo.size(), fix.length, fix, fix.length, fix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_29(HqNet tcp, OptionNotificationQueryBean bean, List<Integer> fix, int pageId) {
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,29]");
        // Only a null fix is rejected; an empty list still sends a package with a zero-length
        // field list.
        if (fix == null) return;

        byte sndBuf[] = new byte[9000];
        byte[] fixByte = new byte[fix.size()];
        int i = 0;
        for (int field : fix) {
            fixByte[i++] = (byte) field;
        }

        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_29(0, 0, pageId, bean, fixByte.length, fixByte, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_28(HqNet tcp, HybjBean bean, List<Integer> fix, int pageId) {
        if (!validationHqNet(tcp)) return;
        QlgLog.i(TAG, "[145,28]");
        byte sndBuf[] = new byte[9000];

        // Leads with eight fixed ids whose first one differs from request_hq_12's prefix; fix must
        // be non-null, since its size sizes the array.
        byte[] hybjFix = new byte[fix.size() + 8];
        hybjFix[0] = -93;
        hybjFix[1] = 9;
        hybjFix[2] = 10;
        hybjFix[3] = 11;
        hybjFix[4] = 19;
        hybjFix[5] = 22;
        hybjFix[6] = 32;
        hybjFix[7] = -68;
        int i = 8;
        for (int f : fix) {
            hybjFix[i] = (byte) f;
            i++;
        }

        int Dbuflen = 0;
        // The combined array serves as both field lists, as in request_hq_12.
        Dbuflen += MakeHqPackage.requestPackage_28(0, 0, pageId, bean, hybjFix.length, hybjFix, hybjFix.length, hybjFix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_17(HqNet tcp, int pageid, RankBean rankbean, List<Integer> fix) {
        // No connection check is made here, so this sends even when the link is down and posts no
        // failure event.
        QlgLog.i(TAG, "[145,17] 请求排名数据");
        byte sndBuff[] = new byte[9000];

        // Nine fixed leading ids, the request_hq_12 prefix plus one more, followed by the caller's
        // ids; for a 4-entry fix the array holds 13 bytes.
        byte[] qianlongbyte = new byte[fix.size() + 9];
        qianlongbyte[0] = 1;
        qianlongbyte[1] = 9;
        qianlongbyte[2] = 10;
        qianlongbyte[3] = 11;
        qianlongbyte[4] = 19;
        qianlongbyte[5] = 22;
        qianlongbyte[6] = 32;
        qianlongbyte[7] = -68;
        qianlongbyte[8] = -93;
        int i = 9;
        for (int f : fix) {
            qianlongbyte[i] = (byte) f;
            i++;
        }

        // reqnum is the write offset passed to the builder and pushbyte is the send start, both 0,
        // so varlen alone is the length to send.
        int varlen = 0;
        int reqnum = 0;
        int pushbyte = 0;
        // Here pageid sits in the third argument, as in the overload taking (tcp, rankbean, fix,
        // pageid).
        varlen = MakeHqPackage.requestPackage_17(0, 0, pageid, rankbean,
                qianlongbyte.length, qianlongbyte, qianlongbyte.length, qianlongbyte, sndBuff, reqnum);
        tcp.addSendData(sndBuff, pushbyte, varlen);
    }

    /**
     * A null bean sends nothing; page id is fixed at 16 and the other two ids at 0.
     */
    public static void request_hq_16(HqNet tcp, Hq16Bean fsBean) {
        if (!validationHqNet(tcp) || fsBean == null)
            return;
        byte sndBuf[] = new byte[9000];

        QlgLog.i(TAG, "[145,16]--->" + fsBean.toString());
        // 开始请求分时
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_16(0, 0, 16, fsBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    /**
     * This overload also skips the connection check. It matches the one above except for its
     * parameter order.
     */
    public static void request_hq_17(HqNet tcp, RankBean rankbean, List<Integer> fix, int pageid) {
        // Logs through L instead of QlgLog, so the line goes to a different logger than the other
        // overload.
        L.i(TAG, "[145,17] 请求排名数据");
        byte sndBuff[] = new byte[9000];

        byte[] qianlongbyte = new byte[fix.size() + 9];
        qianlongbyte[0] = 1;
        qianlongbyte[1] = 9;
        qianlongbyte[2] = 10;
        qianlongbyte[3] = 11;
        qianlongbyte[4] = 19;
        qianlongbyte[5] = 22;
        qianlongbyte[6] = 32;
        qianlongbyte[7] = -68;
        qianlongbyte[8] = -93;
        int i = 9;
        for (int f : fix) {
            qianlongbyte[i] = (byte) f;
            i++;
        }

        int varlen = 0;
        int reqnum = 0;
        int pushbyte = 0;
        varlen = MakeHqPackage.requestPackage_17(0, 0, pageid, rankbean,
                qianlongbyte.length, qianlongbyte, qianlongbyte.length, qianlongbyte, sndBuff, reqnum);
        tcp.addSendData(sndBuff, pushbyte, varlen);
    }

    public static void request_hq_17(HqNet tcp, RankBean rankbean, int pageid, byte[] fix, byte[] key) {
        // Unlike the two list-based overloads, this one checks the connection and rejects a null
        // bean.
        if (!validationHqNet(tcp)) return;
        if (rankbean == null) return;
        byte[] sndBuff = new byte[9000];
        QlgLog.i(TAG, "[145,17]--->pageId = " + pageid + ", market =" + (int) rankbean.market +
                ", stocktype = " + (int) rankbean.stockType + ", sorttype = " + (int) rankbean.sortType +
                ", start = " + (int) rankbean.startPos + ", num = " + (int) rankbean.num);

        int varlen = 0;
        int reqnum = 0;
        int pushbyte = 0;
        // key must be non-null and is sent as the first field list; a null fix is sent as a
        // zero-length second list instead of failing.
        varlen = MakeHqPackage.requestPackage_17(0, 0, pageid, rankbean,
                key.length, key, fix == null ? 0 : fix.length, fix, sndBuff, reqnum);
        tcp.addSendData(sndBuff, pushbyte, varlen);
    }


    /**
     * Does not go through MakeHqPackage: the body and the encrypted envelope are built here
     * directly, in a smaller 1024-byte buffer.
     */
    public static void request_hq_116(HqNet tcp) {
        QlgLog.i(TAG, "开始请求--->[145,116]");
        byte[] sndbuf = new byte[1024];
        int Dbuflen = 0;

        // body starts after the 16-byte package header
        int ret = new MDBF().MakePackage(sndbuf, 16, sndbuf.length - 16);
        // A non-negative ret is the body length, so ret + 16 covers header plus body; for example,
        // a 100-byte body gives 116 bytes to encrypt from offset 0. A negative ret is handed on as
        // the send length.
        if (ret >= 0) {
            Dbuflen = CMobileProt.MakeEncryptPackage(145, 116, 0, 0, 0, sndbuf, 0, ret + 16, 1);
        } else {
            Dbuflen = ret;
        }
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    public static void request_hq_117(HqNet tcp, Hq117Bean marketAlertBean) {
        // The connection is checked first, so a null bean is rejected only when the link is up.
        if (!validationHqNet(tcp))
            return;
        if (marketAlertBean == null)
            return;
        byte[] sndbuf = new byte[9000];
        QlgLog.i(TAG, "[145,117]--->" + marketAlertBean.toString());
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_117(0, 0, 0, marketAlertBean, sndbuf, Dbuflen);
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    /**
     * zqdm is not checked for emptiness here, unlike request_hq_10; it is only logged and passed
     * to the builder.
     */
    public static void request_hq_11(HqNet tcp, String zqdm) {
        if (!validationHqNet(tcp))
            return;

        QlgLog.i(TAG, "[145,11]--->code" + zqdm);
        byte[] sndbuf = new byte[9000];

        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_11(0, 0, 0, zqdm, sndbuf, Dbuflen);
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    public static void request_hqForQq_11(HqNet tcp, String zqdm, byte[] market) {
        if (!validationHqNet(tcp))
            return;

        // market must be non-null, since its length is logged before the package is built.
        QlgLog.i(TAG, "[145,11]--->code:" + zqdm + " market num:" + market.length);
        byte[] sndbuf = new byte[9000];
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackageForQq_11(0, 0, 0, zqdm, market, sndbuf, Dbuflen);
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    /**
     * stocks is handed to the builder with no null or size check at this level.
     */
    public static void request_hq_21(HqNet tcp, List<StockInfo> stocks) {
        if (!validationHqNet(tcp))
            return;
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        QlgLog.i(TAG, "[145, 21]--->");
        Dbuflen += MakeHqPackage.requestPackage_21(0, 0, 0, stocks, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_24(HqNet tcp, HKRankBean bean) {
        if (!validationHqNet(tcp))
            return;
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        // bean must be non-null and bean.fix must be non-null; an empty string fills one builder
        // argument, between num and the fix length.
        QlgLog.i(TAG, "[145, 24]--->" + bean.toString());
        Dbuflen += MakeHqPackage.requestPackage_24(0, 0, bean.pageId,
                bean.boardId, bean.sortType, bean.pushFlag, bean.startPos, bean.num, "", bean.fix.length, bean.fix, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }


    /**
     * hqBean must be non-null, since its toString is logged before building.
     */
    public static void request_hq_124(HqNet tcp, Hq124Bean hqBean) {
        if (!validationHqNet(tcp))
            return;
        byte sndBuf[] = new byte[9000];

        QlgLog.i(TAG, "[145,124]--->" + hqBean.toString());
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_124(0, 0, 0, hqBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_27(HqNet tcp, TypeTmenu tmenu, List<Integer> fix, int pageId, boolean isAocion) {
        if (!validationHqNet(tcp))
            return;

        QlgLog.i(TAG, "[145,27]");
        byte[] sndbuf = new byte[9000];
        int Dbuflen = 0;

        // Ten fixed leading ids, then the caller's ids; fix must be non-null.
        byte[] quoteFix = new byte[fix.size() + 10];
        quoteFix[0] = -93;
        quoteFix[1] = 9;
        quoteFix[2] = 10;
        quoteFix[3] = 11;
        quoteFix[4] = 19;
        quoteFix[5] = 31;
        quoteFix[6] = 22;
        quoteFix[7] = 32;
        quoteFix[8] = -68;
        quoteFix[9] = -86;
        int i = 10;
        for (int f : fix) {
            quoteFix[i] = (byte) f;
            i++;
        }

        // When isAocion is false the second field list is sent empty, with length 0 and a null
        // array; when it is true the same combined array fills both lists.
        Dbuflen += MakeHqPackage.requestPackage_27(0, 0, pageId, tmenu,
                quoteFix.length, quoteFix, isAocion ? quoteFix.length : 0, isAocion ? quoteFix : null, sndbuf, Dbuflen);
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    /**
     * The builder receives marketstatus before pageId, in a different order from this method's
     * parameters.
     */
    public static void request_hq_26(HqNet tcp, int pageId, int market, int marketstatus) {
        if (!validationHqNet(tcp))
            return;

        QlgLog.i(TAG, "[145,26]");
        byte[] sndbuf = new byte[9000];
        int Dbuflen = 0;
        Dbuflen += MakeHqPackage.requestPackage_26(0, 0, marketstatus, pageId, market, sndbuf, Dbuflen);
        tcp.addSendData(sndbuf, 0, Dbuflen);
    }

    /**
     * Returns without sending when zqdm is null or empty; fix must be non-null and is sent as both
     * field lists.
     */
    public static void request_hq_10(HqNet hq, int market, String zqdm, byte[] fix, int pageId) {
        if (!validationHqNet(hq)) return;
        if (TextUtils.isEmpty(zqdm)) return;

        QlgLog.i(TAG, "[145,10]--->zqdm:" + zqdm + " market:" + market + " pageId:" + pageId);
        byte sndBuff[] = new byte[9000];
        // Writes at offset 0 and uses the builder's return value directly as the send length.
        hq.addSendData(sndBuff, 0, MakeHqPackage.requestPackage_10(0, 0, pageId, market,
                zqdm, fix.length, fix, fix.length, fix, sndBuff, 0));
    }

    /**
     * 见 request_hq_10(HqNet hq,int market,String zqdm,byte[] fix,int pageId);
     *
     * 此方法fix传的是固定的过多的参数
     */
    @Deprecated
    public static void request_hq_10(HqNet hq, int market, String zqdm, int pageId) {
        if (!validationHqNet(hq)) return;
        if (TextUtils.isEmpty(zqdm)) return;

        // Builds like the overload above, but always sends the long fixed list below instead of a
        // caller-chosen one.
        QlgLog.i(TAG, "[145,10]--->zqdm:" + zqdm + " market:" + market + " pageId:" + pageId);
        byte sndBuff[] = new byte[9000];
        byte[] commonFix = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
                14, 15, 16, 17, 18, 19,
                20, 23, 24, 25, 27, 29, 32,
                40, 41, 42, 43, 44, 60, 61, 62, 63, 64, 65,
                67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 78, 79, 80,
                83, 84, 85, 87, 97, 98, -96, -93, -85
                , -84, -83, -82, -81, -80, -79, -78, -77, -76,
                -75, -74, -73, -67, -66};
        hq.addSendData(sndBuff, 0, MakeHqPackage.requestPackage_10(0, 0, pageId,
                market, zqdm, commonFix.length, commonFix, commonFix.length, commonFix, sndBuff, 0));
    }

    /**
     * With an HqNet argument, Java picks the more specific HqNet overload of request_hq_14; this
     * one serves other NettyNet connections and does not read the bean for logging.
     */
    public static void request_hq_14(NettyNet nettyNet, QQDetailBean qqDetailBean) {
        if (!validationHqNet(nettyNet))
            return;
        QlgLog.i(TAG, "[145,14]");
        byte sndBuf[] = new byte[9000];
        int Dbuflen = 0;
        byte[] quoteFix = new byte[]{6, 2, 4, 9, 7, 8, 3};

        Dbuflen += MakeHqPackage.requestPackage_14(0, 0, 0, qqDetailBean,
                quoteFix.length, quoteFix, sndBuf, Dbuflen);
        nettyNet.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_53(HqNet tcp, SelfStockBean selfBean) {
        if (!validationHqNet(tcp))
            return;

        if (selfBean == null)
            return;

        QlgLog.i(TAG, "[145,53]--->" + selfBean.toString());
        // A null codeList is replaced with an empty string in the caller's bean, so the builder
        // never sees null.
        if (TextUtils.isEmpty(selfBean.codeList)) {
            QlgLog.i(TAG, "[145,53]--->empty codeList : " + selfBean.codeList);
            selfBean.codeList = "";
        } else {
            QlgLog.i(TAG, "[145,53]--->codeList : " + selfBean.codeList);
        }
        // 请求添加或    删除自选
        MakeHqPackage.requestPackage_53(tcp, 0, 0, 0, selfBean);
    }

    public static void request_hq_153(HqNet tcp, Hq153Bean hq153Bean) {
        if (!validationHqNet(tcp))
            return;

        if (hq153Bean == null)
            return;

        QlgLog.i(TAG, "[145,153]--->" + hq153Bean.toString());
        // As with request_hq_53, the builder sends on tcp itself; its three leading ids are fixed
        // at 1.
        MakeHqPackage.requestPackage_153(tcp, 1, 1, 1, hq153Bean);
    }

    public static void request_hq_04(HqNet tcp, Hq04Bean hq04Bean) {
        if (!validationHqNet(tcp))
            return;

        QlgLog.i(TAG, "[145,04]");
        byte[] _data = new byte[9000];
        int Dbuflen = 0;
        // hq04Bean is not null-checked here; all three leading ids are fixed at 4.
        Dbuflen += MakeHqPackage.requestPackage_04(4, 4, 4, hq04Bean, _data, Dbuflen);
        tcp.addSendData(_data, 0, Dbuflen);
    }

    public static void request_hq_39(HqNet tcp, Hq39Bean hqBean) {
        if (!validationHqNet(tcp))
            return;

        QlgLog.i(TAG, "[145,39]");
        byte[] sndBuf = new byte[9000];
        int Dbuflen = 0;

        // All three leading ids are fixed at 39; hqBean goes to the builder unchecked.
        Dbuflen += MakeHqPackage.requestPackage_39(39, 39, 39, hqBean, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    public static void request_hq_71(HqNet tcp, BetaInfo betaInfo, int pageId) {
        // No connection check is made here, so it sends even when the link is down.
        L.i(TAG, "[145,71]");
        byte[] sndBuf = new byte[9000];
        int Dbuflen = 0;

        Dbuflen += MakeHqPackage.requestPackage_71(0, 0, pageId, betaInfo, sndBuf, Dbuflen);
        tcp.addSendData(sndBuf, 0, Dbuflen);
    }

    /**
     * 检验网络;
     */
    private static boolean validationHqNet(NettyNet hqNet) {
        boolean result = false;
        // True only when the device reports a network connection and the given connection is
        // non-null and reports itself connected; the null test comes before isConnect, so a null
        // argument returns false without a call on it.
        if (NetUtils.isNetWorkConnected(QlgHqApp.getInstance().getContext()) && hqNet != null && hqNet.isConnect()
                ) {
            result = true;
        }
        // Logged on every call, whether the check passes or fails.
        QlgLog.i(TAG, "NettyNet isConnect:" + result);
        if (!result) {
            // Each failed check posts a ResponseEvent of type 1 with result code -101, so repeated
            // calls on a dead link post repeated events.
            ResponseEvent responseEvent = new ResponseEvent.Builder()
                    .type(1)
                    .resultCode(-101)
                    .build();

            EventBus.getDefault().post(responseEvent);
            // A NetChangeEvent(true) is posted alongside the failure response, on every failed
            // check.
            EventBus.getDefault().post(new NetChangeEvent(true));
        }

        return result;
    }
}
