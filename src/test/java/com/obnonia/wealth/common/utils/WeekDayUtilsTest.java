package com.obnonia.wealth.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Pledged-repo dates skip days labelled "六" and "七", so Saturday and Sunday must get them.
 */
public class WeekDayUtilsTest {

    @Test
    public void fridayToSundayAreFiveSixSeven() {
        assertEquals("五", WeekDayUtils.dayForWeek("20240105"));
        assertEquals("六", WeekDayUtils.dayForWeek("20240106"));
        assertEquals("七", WeekDayUtils.dayForWeek("20240107"));
    }
}
