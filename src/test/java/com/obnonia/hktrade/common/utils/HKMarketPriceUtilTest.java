package com.obnonia.hktrade.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HK tick table the order ticket's price steps and its far-price warning rest on (prices
 * scaled by 10000).
 */
@RunWith(RobolectricTestRunner.class)
public class HKMarketPriceUtilTest {

    @Test
    public void stepsByTheTickOfThePricesBand() {
        assertEquals(3740000, HKMarketPriceUtil.getHKPriceByStep(3738000, true));
        assertEquals(3736000, HKMarketPriceUtil.getHKPriceByStep(3738000, false));
        // on a band's edge: up by the upper band's tick, down by the lower band's
        assertEquals(100200, HKMarketPriceUtil.getHKPriceByStep(100000, true));
        assertEquals(99900, HKMarketPriceUtil.getHKPriceByStep(100000, false));
        assertEquals("0.200", HKMarketPriceUtil.getPriceStep(3738000));
        assertEquals("5.000", HKMarketPriceUtil.getPriceStep(99990000));
        // the top level itself is in the top band
        assertEquals("5.000", HKMarketPriceUtil.getPriceStep(99950000));
    }

    @Test
    public void warnsBeyondTwentyFourTicksEitherWay() {
        assertFalse(HKMarketPriceUtil.isDifferencePriceFlag("378.6", "373.8"));
        assertTrue(HKMarketPriceUtil.isDifferencePriceFlag("378.8", "373.8"));
        assertFalse(HKMarketPriceUtil.isDifferencePriceFlag("369.0", "373.8"));
        assertTrue(HKMarketPriceUtil.isDifferencePriceFlag("368.8", "373.8"));
    }
}
