/*
 * Feeds an ini text straight to MIniFile through setData and checks ReadString and ReadInt,
 * defaults included.
 */
package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The addresses and the display config come from ini assets. */
public class MIniFileTest {

    @Test
    public void readsSectionsKeysAndDefaults() {
        MIniFile ini = new MIniFile();
        // The text starts with a byte order mark and a comment line, mixes CRLF and LF line ends
        // and puts spaces around one '='; the reads below show that none of this leaks into keys
        // or values.
        ini.setData("\uFEFF; comment\r\n[broker]\r\ncode = 103\r\n[HpIp]\nnum=2\nip1=127.0.0.1:18002|本地行情|\n"
                + "ip2 = 127.0.0.1:18005\n[交易厂商列表]\nc1=证券A,1000,1\n");

        assertEquals(103, ini.ReadInt("broker", "code", -1));
        assertEquals("127.0.0.1:18002|本地行情|", ini.ReadString("HpIp", "ip1", ""));
        assertEquals("127.0.0.1:18005", ini.ReadString("HpIp", "ip2", ""));
        assertEquals("证券A,1000,1", ini.ReadString("交易厂商列表", "c1", ""));
        assertEquals("x", ini.ReadString("HpIp", "ip3", "x"));
        assertEquals(-1, ini.ReadInt("RzIp", "num", -1));
        assertEquals(0, ini.ReadInt("HpIp", "ip1", 0));
    }
}
