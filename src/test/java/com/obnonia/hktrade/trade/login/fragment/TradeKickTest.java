/*
 * Logs the app in, then runs a second trade session for the same account over a plain socket to
 * TradeStandIn.HOST and PORT. The second session is a TradeHkNet whose sends are written to that
 * socket and whose replies are read frame by frame and passed to its decode, so the app's own
 * request builders and parsers speak for the other device. Once that login is accepted, the app's
 * first session gets the kicked notice; dismissing it must leave the login form.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.net.TradeHkNet;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.net.MDBF;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import standin.trade.TradeStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The kicked-out notice of the 交易 tab: the same account logging in on a second device (a second
 * trade link built with the app's own request classes) pushes the app back to the login form.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeKickTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void secondLoginElsewhereKicksTheAppBackToTheLoginForm() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);

        try (Socket s = new Socket(TradeStandIn.HOST, TradeStandIn.PORT)) {
            // Without a read timeout, a server that never answers would block readFully forever
            // instead of failing the test.
            s.setSoTimeout(10000);
            OutputStream out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            // The anonymous subclass can only capture effectively final locals, so the login reply
            // comes back through this one-element array.
            Object[] login = new Object[1];
            TradeHkNet other = new TradeHkNet(QLHKMobileApp.getInstance()) {
                @Override
                public int addSendData(byte[] buf, int start, int length) {
                    try {
                        out.write(buf, start, length);
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                    return length;
                }

                @Override
                protected void notifyUpdate(int msgId, int main, int child, Object obj) {
                    // Only the notification with main 146 and child 1 is kept; the loop below
                    // waits for it as the login reply, and all other notifications are dropped.
                    if (main == 146 && child == 1) {
                        login[0] = obj;
                    }
                }
            };
            other.Request_Connect("other device");
            // The connect reply is decoded before the login request goes out.
            readFrame(in, other);
            TradeLoginBean bean = new TradeLoginBean();
            bean.account = TradeScreens.ACCOUNT;
            bean.loginPwd = TradeScreens.LOGIN_PWD;
            // The chained assignment sets all four fields to the same empty string.
            bean.tradePwd = bean.version = bean.phonenumber = bean.fileVersion = "";
            // The broker code comes from the running app, so both logins go to the same broker.
            bean.qsdm = QLHKMobileApp.getInstance().qsdm;
            HKTradeNetProcess.Request_Login(other, bean, 0);
            // Frames are decoded until the login reply arrives; a silent server ends the loop with
            // a SocketTimeoutException.
            while (login[0] == null) {
                readFrame(in, other);
            }
            assertTrue("second login refused: " + login[0], login[0] instanceof MDBF);
            // Field 1 of the reply must hold the account that just logged in.
            assertEquals(TradeScreens.ACCOUNT, ((MDBF) login[0]).GetFieldValueString(1));
        }

        // By now the socket has been closed by try-with-resources; the notice arrives on the app's
        // own session.
        TradeScreens.awaitDialog("您的账户已在其他设备登录", 10000);
        QuoteScreens.tapDialog("确定");
        List<String> texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("登录") && !texts.contains("港币资产"));
    }

    /** Reads one frame (16-byte head, body length little-endian at offset 6) and decodes it. */
    private static void readFrame(DataInputStream in, TradeHkNet net) throws Exception {
        byte[] head = new byte[16];
        in.readFully(head);
        // Two bytes, low byte first: head[6] 0x20 and head[7] 0x01 give 0x0120, so 288 body bytes
        // and a 304-byte frame.
        int len = (head[6] & 0xFF) | (head[7] & 0xFF) << 8;
        byte[] frame = new byte[16 + len];
        // The head goes in front of the body so decode receives the frame exactly as it was read.
        System.arraycopy(head, 0, frame, 0, 16);
        in.readFully(frame, 16, len);
        net.decode(frame, frame.length);
    }
}
