// Part of the stand-in for the broker's HK trade server (see TradeStandIn): one client
// connection. It checks and decrypts the client's frames with the app's CMobileProt and
// CDataEncrypt, runs the [146,0] key exchange (both sides' random strings mixed into the session
// key, a session ID the client adopts), the [146,1] login, [146,170] sub-accounts and [146,30]
// password change, sends the second-factor code at a login that needs one, pushes the broker
// config ([146,17]) after a login, answers the heartbeat and hands the MDBFNew functions to
// TradeFunctions. A login of an account logged in elsewhere kicks the older connection ("001").
// Replies are encrypted with the session key; error text frames go out plain, GBK.
package standin.trade;

import com.gallenor.base.utils.ByteUtil;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.trade.TradeModel.Account;

final class TradeSession {
    static final Charset GBK = Charset.forName("GBK");
    private static final int HEAD = 16;
    /** Largest body of one frame (the client's decoder takes frames up to 9000 bytes). */
    private static final int MAX_BODY = 8900;
    private static final Random RANDOM = new Random();

    final Channel channel;
    final int sessionId;
    private final TradeBook book;
    private final TradeFunctions functions;
    private final byte[] key = new byte[17];
    private boolean keyed;

    /** Logged-in account, null before [146,1]. */
    Account account;
    /** False while the second factor is still owed. */
    boolean verified;
    /** Tokens [146,170] handed out for the sub-accounts, accepted as their login password. */
    private final Map<String, String> groupTokens = new HashMap<>();
    /** Second-factor code sent at login or by 0x2911, its serial number, when sent, how many sent. */
    String code, serial;
    long codeAt;
    int codesSent;

    TradeSession(Channel channel, TradeBook book) {
        this.channel = channel;
        this.book = book;
        this.sessionId = 1 + RANDOM.nextInt(0xFFFFFE);
        this.functions = new TradeFunctions(this, book);
    }

    void onFrame(byte[] buf) {
        MC_FrameHead head = new MC_FrameHead();
        if (CMobileProt.CheckData(buf, buf.length, head) <= 0) {
            return;
        }
        int main = head.MainType, child = head.ChildType, page = head.PageID & 0xFF, req = head.RequestCode;
        int len = head.PackageSize;
        if (head.crypt == 1) {
            byte[] k = main == 0x90 && (child == 20 || child == 21) ? CDataEncrypt.HQ_DEFAULT_KEY
                    : main == 146 && child == 0 ? CDataEncrypt.DEFAULT_KEY : key;
            len = CDataEncrypt.Decrypt(buf, HEAD, len, buf, HEAD, len, k);
            if (len < 0) {
                error(main, child, page, req, "数据解密失败");
                return;
            }
        }
        byte[] body = new byte[Math.max(len, 8)];
        System.arraycopy(buf, HEAD, body, 0, len);
        if (!(main == 146 && child == 0) && (!keyed || head.SessionID != sessionId)) {
            error(main, child, page, req, "会话无效，请重新连接");
            return;
        }
        try {
            if (head.Unused == 1) {
                MDBFNew in = new MDBFNew();
                in.SetPackage(body, 0, len);
                in.GotoFirst();
                if (main == 0 && child == 1) {
                    reply(main, child, page, req, new Table());
                } else {
                    reply(main, child, page, req, functions.handle(main, child, page, in));
                }
            } else if (main == 146) {
                MDBF in = new MDBF();
                in.SetPackage(body, 0, len);
                in.GotoFirst();
                on146(child, page, req, in);
            } else {
                error(main, child, page, req, "功能号[" + main + "," + child + "]不支持");
            }
        } catch (TradeBook.Refused e) {
            error(main, child, page, req, e.getMessage());
        }
    }

    private void on146(int child, int page, int req, MDBF in) {
        switch (child) {
            case 0:
                connect(req, in);
                break;
            case 1:
                login(req, in);
                break;
            case 170:
                send(146, 170, page, req, false, groups(in).toMDBF());
                break;
            case 30:
                send(146, 30, page, req, false, new Table().put(1, functions.changePasswords(
                        in.GetFieldValueString(1), in.GetFieldValueString(20), in.GetFieldValueString(21),
                        in.GetFieldValueString(22), in.GetFieldValueString(23)).id).toMDBF());
                break;
            default:
                throw new TradeBook.Refused("功能号[146," + child + "]不支持");
        }
    }

    /** [146,0]: mixes the client's random string, answers with ours, mixes it in after. */
    private void connect(int req, MDBF in) {
        String clientRand = in.GetFieldValueString(21);
        System.arraycopy(CDataEncrypt.DEFAULT_KEY, 0, key, 0, 16);
        key[16] = 0;
        CDataEncrypt.GetKeyFromRandData(clientRand.getBytes(), clientRand.length(), key, 16);
        keyed = true;
        account = null;
        byte[] rand = new byte[1024];
        CDataEncrypt.CreateRandData(rand, rand.length);
        String serverRand = new String(rand, StandardCharsets.US_ASCII);
        Table t = new Table().put(20, "HK trade stand-in").put(21, serverRand);
        send(146, 0, 0, req, false, t.toMDBF());
        CDataEncrypt.GetKeyFromRandData(serverRand.getBytes(), serverRand.length(), key, 16);
        key[16] = 0;
    }

    /** [146,1]: account and passwords against the book; the reply as AccountInfo reads it. */
    private void login(int req, MDBF in) {
        Account a = book.accounts.get(in.GetFieldValueString(22));
        if (a == null) {
            throw new TradeBook.Refused("资金账号不存在");
        }
        String pwd = in.GetFieldValueString(16);
        if (!pwd.equals(a.loginPwd) && !pwd.equals(groupTokens.get(a.id))) {
            throw new TradeBook.Refused("登录密码错误");
        }
        String tradePwd = in.GetFieldValueString(2);
        if (!tradePwd.isEmpty() && !tradePwd.equals(a.tradePwd)) {
            throw new TradeBook.Refused("交易密码错误");
        }
        boolean trusted = a.deviceTokens.contains(in.GetFieldValueString(60));
        TradeStandIn.kickOthers(this, a);
        account = a;
        verified = a.verifyType == 0 || trusted;
        String index = Long.toHexString(RANDOM.nextLong()) + Integer.toHexString(sessionId);
        a.loginIndexes.add(index);
        int remain = TradeFunctions.PWD_DAYS - a.pwdAgeDays;
        Table t = new Table().put(1, a.id).put(23, a.name).put(4, a.branch)
                .put(34, a.needTradePwd).put(35, a.firstLogin)
                .put(50, a.firstLogin != 0 ? "首次登录请修改初始密码" : "")
                .put(21, TradeData.now("yyyyMMdd"))
                .put(56, a.lastDate).put(57, a.lastIp).put(58, a.lastMac).put(59, a.lastTime)
                .put(86, verified ? 0 : a.verifyType).put(89, index).put(61, "0")
                .put(96, TradeData.day("T-" + a.pwdAgeDays, "yyyy-MM-dd")).put(97, String.valueOf(remain))
                .put(98, TradeFunctions.pwdTip(remain)).put(99, TradeFunctions.changeOption(remain))
                .put(28, a.idCard).put(29, a.address).put(30, "").put(31, a.emails).put(32, a.phones).put(33, a.mobile);
        a.lastDate = TradeData.now("yyyy-MM-dd");
        a.lastTime = TradeData.now("HH:mm:ss");
        a.lastIp = in.GetFieldValueString(43);
        a.lastMac = in.GetFieldValueString(44);
        send(146, 1, 0, req, false, t.toMDBF());
        if (!verified) {
            functions.issueCode();
        }
        pushConfig();
    }

    /** [146,170]: the sub-accounts of a group account (or the account itself). */
    private Table groups(MDBF in) {
        Account a = book.accounts.get(in.GetFieldValueString(84));
        if (a == null) {
            throw new TradeBook.Refused("资金账号不存在");
        }
        if (!in.GetFieldValueString(16).equals(a.loginPwd)) {
            throw new TradeBook.Refused("登录密码错误");
        }
        Table t = new Table();
        for (String id : a.subs.isEmpty() ? java.util.Collections.singletonList(a.id) : a.subs) {
            Account s = book.accounts.get(id);
            String token = "G" + Long.toHexString(RANDOM.nextLong());
            groupTokens.put(s.id, token);
            t.row().put(83, a.subs.isEmpty() ? 0 : 1).put(22, s.id).put(23, s.name).put(80, token)
                    .put(81, 1).put(82, "").put(85, s.name).put(86, s.verifyType);
        }
        return t;
    }

    /** [146,17]: the broker config, GBK, in LZW-packed frames of at most 7984 bytes each. */
    private void pushConfig() {
        File f = new File(book.configFile);
        if (book.configFile.isEmpty() || !f.isFile()) {
            return;
        }
        byte[] data;
        try {
            data = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).getBytes(GBK);
        } catch (java.io.IOException e) {
            return;
        }
        int chunk = 7984;
        int num = (data.length + chunk - 1) / chunk;
        for (int no = 0; no < num; no++) {
            int n = Math.min(chunk, data.length - no * chunk);
            byte[] buf = new byte[HEAD + n];
            System.arraycopy(data, no * chunk, buf, HEAD, n);
            int size = CMobileProt.MakeMultiPackage(146, 17, 0, sessionId, 17, buf, 0, buf.length, 0, num, no);
            if (size > 0) {
                write(buf, size);
            }
        }
    }

    // ---- frames ----

    void reply(int main, int child, int page, int req, Table t) {
        MDBFNew m = t.toMDBFNew();
        int total = m.GetRecNum();
        int start = 0;
        do {
            byte[] buf = new byte[HEAD + MAX_BODY + 16];
            int n = m.MakePackage(start, total - start, buf, HEAD, MAX_BODY);
            int sent = ByteUtil.getShort(buf, HEAD + 6);
            encryptAndSend(main, child, page, req, true, buf, n);
            start += Math.max(sent, 1);
        } while (start < total);
    }

    private void send(int main, int child, int page, int req, boolean isNew, MDBF m) {
        byte[] buf = new byte[HEAD + MAX_BODY + 16];
        int n = m.MakePackage(buf, HEAD, MAX_BODY);
        encryptAndSend(main, child, page, req, isNew, buf, n);
    }

    private void encryptAndSend(int main, int child, int page, int req, boolean isNew, byte[] buf, int n) {
        n = CDataEncrypt.Encrypt(buf, HEAD, n, buf, HEAD, buf.length - HEAD, key);
        int size = isNew
                ? CMobileProt.MakePackageNew(main, child, page, sessionId, req, buf, 0, HEAD + n, 1)
                : CMobileProt.MakePackage(main, child, page, sessionId, req, buf, 0, HEAD + n, 1);
        write(buf, size);
    }

    /** An error frame: ErrorFlag set, the text plain GBK (the client reads it over the length). */
    ChannelFuture error(int main, int child, int page, int req, String text) {
        byte[] msg = text.getBytes(GBK);
        byte[] buf = new byte[HEAD + msg.length];
        System.arraycopy(msg, 0, buf, HEAD, msg.length);
        int size = CMobileProt.MakePackage(main, child, page, sessionId, req, buf, 0, buf.length, 0);
        buf[1] |= 0x40;
        return write(buf, size);
    }

    /** Tells this connection it was logged in elsewhere ("001") and closes it. */
    void kick() {
        error(146, 1, 0, 1, "001").addListener(ChannelFutureListener.CLOSE);
    }

    private ChannelFuture write(byte[] buf, int size) {
        return channel.writeAndFlush(Unpooled.wrappedBuffer(buf, 0, size));
    }
}
