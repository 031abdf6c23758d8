package com.obnonia.hktrade.common.utils;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The US trend the trade screens draw keeps the points of the stock's session (minutes of the
 * day, Beijing time), which crosses midnight.
 */
public class HqDataUtilsTest {

    @Test
    public void keepsTheSessionAcrossMidnight() {
        TrendData trend = new TrendData();
        for (int time : new int[]{600, 1290, 1291, 1439, 0, 240, 241}) {
            TrendInfo info = new TrendInfo();
            info.hqTimeInt = time;
            trend.mTrendInfos.add(info);
        }
        StockInfo stock = new StockInfo();
        stock.startTimeInt = 1290;
        stock.endTimeInt = 240;

        List<Integer> kept = new ArrayList<>();
        for (TrendInfo info : HqDataUtils.filterUsTradendData(trend, stock)) {
            kept.add(info.hqTimeInt);
        }
        assertEquals("[1291, 1439, 0, 240]", kept.toString());
    }
}
