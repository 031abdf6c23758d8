package com.obnonia.hktrade.common.utils;

import com.obnonia.hktrade.app.QLHKMobileApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

/**
 * The trade addresses a broker login connects to: those stored from the cert server's reply
 * ("address|name") merged with the broker config file's ("address|name|site").
 */
@RunWith(RobolectricTestRunner.class)
public class AddrUtilsTest {

    @Test
    public void mergesTheStoredAddressesWithTheConfigFiles() {
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        app.spUtils.putArray(new ArrayList<>(Collections.singletonList("127.0.0.1:18006|港股交易备站")), "addr_trade");
        assertEquals(new HashSet<>(Arrays.asList("127.0.0.1:18006|港股交易备站", "127.0.0.1:18004|港股交易主站|香港")),
                new HashSet<>(AddrUtils.ResaveAddr("addr_trade", "GpIp", "qlmobile_yinhe.cfg")));
    }
}
