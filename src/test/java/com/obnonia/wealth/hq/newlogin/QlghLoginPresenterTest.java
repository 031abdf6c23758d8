/*
 * Tests QlghLoginPresenter's quote login and AddrManager's handling of a cert reply on a plain
 * Robolectric application. The first test opens a real quote link to a local listening socket,
 * then points the stored quote address at a port that refuses it and waits for the view's
 * HqLoginFail. The second parses a reply string and reads back the stored cert list.
 */
package com.obnonia.wealth.hq.newlogin;

import static com.obnonia.wealth.QuoteScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QlghLoginPresenterTest {

    /**
     * A quote login while the quote link is up closes that link and connects anew; when the new
     * connection fails (the chosen quote address refuses it), the login is told it failed.
     */
    @Test
    public void failedConnectAfterOpenLinkIsReported() throws Exception {
        // The presenter and AddrManager read and write through QLSpUtils, so it is initialised
        // with the application context first.
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port. The socket's backlog completes the TCP
        // handshake without accept(), so the link comes up. Try-with-resources closes the socket
        // after the test.
        try (ServerSocket server = new ServerSocket(0)) {
            HqNet hqNet = NettyManager.getInstance().createHqNet();
            hqNet.connect(Collections.singletonList("127.0.0.1:" + server.getLocalPort()));
            assertTrue(waitFor(hqNet::isConnect, 10000));

            // Loopback port 1 normally has no listener, so the reconnect made by login fails.
            QLSpUtils.getInstance().putString("switch_addr_hq", "127.0.0.1:1");
            // HqLoginFail adds its message here, and the wait below polls the list until it is not
            // empty.
            final List<String> failures = new ArrayList<>();
            new QlghLoginPresenter(new ICertView() {
                @Override
                public UserInfo getUserInfo() {
                    return new UserInfo();
                }

                @Override
                public void LoginSuccess(HqLoginResponse responseHqLogin) {
                }

                @Override
                public void certFail(String certError) {
                }

                @Override
                public void HqLoginFail(String loginError) {
                    failures.add(loginError);
                }
            }).login("");
            assertTrue(waitFor(() -> !failures.isEmpty(), 10000));
        }
    }

    /** The cert addresses of a cert reply (type 6, marked 认证) are kept for the next cert login. */
    @Test
    public void certAddressesOfCertReplyAreKept() {
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // Entries are split by ';' and fields by ','. Only the addr1 of the type=6 entry ends up
        // in addr_cert; the type=1 quote address is left out.
        AddrManager.getInstance().handleCertResult("type=1,addr1=127.0.0.1:18002|行情主站;type=6,addr1=127.0.0.1:18011|认证服务器");
        assertEquals(Collections.singletonList("127.0.0.1:18011|认证服务器"), QLSpUtils.getInstance().getArray("addr_cert"));
    }
}
