package com.talvovan.obnonia.qlindex;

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
}
