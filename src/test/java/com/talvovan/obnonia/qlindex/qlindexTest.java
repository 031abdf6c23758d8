package com.talvovan.obnonia.qlindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The proprietary K-line indicators pass series between their routines in SeriesArg slots; each
 * must compute drawable values for an ordinary series of day bars.
 */
public class qlindexTest {

    private static qlTechDayData days(int count) {
        qlTechDayData data = new qlTechDayData();
        long price = 10000;
        for (int i = 0; i < count; i++) {
            qlDayData d = new qlDayData();
            long open = price;
            // a slow wave, so there are rises, falls and turning points
            price = 10000 + Math.round(1500 * Math.sin(i / 7.0)) + i * 5;
            d.open = open;
            d.close = price;
            d.high = Math.max(open, price) + 40;
            d.low = Math.min(open, price) - 40;
            d.volume = 5000 + (i % 9) * 300;
            d.amount = d.volume * price;
            d.date = 20230102 + i;
            d.MainBoughtVolume = 300 + (i % 5) * 50;
            d.MainSoldVolume = 280 + (i % 7) * 40;
            d.FlowBase = 1000000;
            d.DHPosition = new POSITIONUNIT();
            d.JGPosition = new POSITIONUNIT();
            data.qlDayDataList.add(d);
            data.qlPreDayDataList.add(d);
        }
        return data;
    }

    private static int drawable(qlHJJTInfo info) {
        int n = 0;
        for (double[] row : info.mResultList) {
            for (double v : row) {
                if (Math.abs(v) < 1E100) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void indicatorsBuiltFromSeveralRoutinesComputeValues() {
        qlTechDayData data = days(200);
        assertTrue(drawable(qlindex.funHJJTCalc(0, 200, data)) > 0);
        assertTrue(drawable(qlindex.funQLTYXCalc(0, 200, data)) > 0);
        assertTrue(drawable(qlindex.funZLGJCalc(0, 200, data)) > 0);
        assertTrue(drawable(qlindex.funCJHLTCalc(0, 200, data)) > 0);
    }

    /** bars with these closes; high = close + 5, low = close - 5 */
    private static qlTechDayData closes(long... close) {
        qlTechDayData data = new qlTechDayData();
        for (long c : close) {
            qlDayData d = new qlDayData();
            d.open = d.close = c;
            d.high = c + 5;
            d.low = c - 5;
            data.qlDayDataList.add(d);
            data.qlPreDayDataList.add(d);
        }
        return data;
    }

    @Test
    public void sarStopFallsBarByBarThroughADecline() {
        // ten bars up by 10, then ten down by 40
        long[] c = new long[20];
        for (int i = 0; i < 20; i++) {
            c[i] = i < 10 ? 1000 + 10 * i : 1090 - 40 * (i - 9);
        }
        double[] sar = qlindex.funSARCalc(0, 20, closes(c)).mResultList[0];
        int turn = 10;
        while (sar[turn] <= c[turn]) {
            turn++;
        }
        for (int k = turn + 1; k < 20; k++) {
            assertTrue(k + ": " + sar[k + 1] + " after " + sar[k], sar[k + 1] < sar[k]);
        }
    }

    @Test
    public void sarNextBarRepeatsTheStopWhenTheLastBarTurns() {
        // the last bar falls through the rising stop and writes no value for the next bar
        double[] sar = qlindex.funSARCalc(0, 11,
                closes(1000, 1010, 1020, 1030, 1040, 1050, 1060, 1070, 1080, 1090, 900)).mResultList[0];
        assertEquals(sar[10], sar[11], 0d);
    }
}
