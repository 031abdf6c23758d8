/*
 * Builds the [146,30] password-change body for a trade password (pwdType "0") and reads it back
 * through MDBF to check the fields sent. Field 23 must carry the new password and field 24 the
 * value 0.
 */
package com.obnonia.hktrade.common.net_netty;

import com.obnonia.hktrade.trade.bean.AccountInfo;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.net.MDBF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The [146,30] password change body for a broker with separate login and trade passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMdbfPackageTest {

    @Test
    public void tradePasswordChangeIsMarkedTradePasswordOnly() {
        AccountInfo account = new AccountInfo();
        account.mBasicInfo.ZJZH = "100001";
        TradePwdBean pwd = new TradePwdBean();
        pwd.pwdType = "0";
        pwd.oldPwd = "222222";
        pwd.newPwd = "246801";
        // MakePackage writes into the buffer from offset 0 and returns the length used, which
        // bounds the parse below.
        byte[] buf = new byte[1024];
        int len = MakeMdbfPackage.prepareTrade14630MDBF(account, pwd).MakePackage(buf, 0, buf.length);
        MDBF sent = new MDBF();
        sent.SetPackage(buf, 0, len);
        // Moves to the first record before any field is read.
        sent.GotoFirst();
        assertEquals("246801", sent.GetFieldValueString(23));
        assertEquals(0, sent.GetFieldValueINT(24));
    }
}
