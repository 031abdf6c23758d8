package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How addresses are taken from the ini entries and from the cert reply's address string. */
public class STDTest {

    @Test
    public void addressEntriesSplitIntoHostAndPort() {
        String addr = STD.GetValue("127.0.0.1:18002|本地行情|", 1, '|');
        assertEquals("127.0.0.1", STD.getIP_Port(addr, 0));
        assertEquals("18002", STD.getIP_Port(addr, 1));

        String cert = "type=1,addr1=127.0.0.1:18002|hq,addr2=;type=7,addr1=127.0.0.1:18003|warn";
        String rec = STD.GetValue(cert, 2, ';');
        assertEquals(7, STD.GetParaInt(rec, "type", '=', ','));
        assertEquals("127.0.0.1:18003|warn", STD.GetPara(rec, "addr1", '=', ','));
        assertEquals("", STD.GetPara(STD.GetValue(cert, 1, ';'), "addr2", '=', ','));
        assertEquals("", STD.GetValue(cert, 3, ';'));
    }

    @Test
    public void getIntOfAnEmptyArrayIsZero() {
        // the trade login sends ByteUtil.getInt(new byte[]{}, 0) as a field value
        assertEquals(0, ByteUtil.getInt(new byte[]{}, 0));
        assertEquals(0x04030201, ByteUtil.getInt(new byte[]{1, 2, 3, 4}, 0));
    }
}
