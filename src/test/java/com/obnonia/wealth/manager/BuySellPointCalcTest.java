package com.obnonia.wealth.manager;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Buy/sell points (买卖点 enable=1 in the hq cfg): a stock that rises, falls, rises and falls
 * again gets a buy and then a sell on each swing, not only buys.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySellPointCalcTest {

    @Test
    public void everySwingGetsABuyAndASell() {
        List<KLineInfo> bars = new ArrayList<>();
        long close = 1000;
        for (int i = 0; i < 48; i++) {
            // 12 bars up by 20, 12 down by 20, twice
            close += (i / 12) % 2 == 0 ? 20 : -20;
            KLineInfo k = new KLineInfo();
            k.open = k.yesterday = close;
            k.close = close;
            k.high = close + 5;
            k.low = close - 5;
            k.time = 20230102 + i;
            bars.add(k);
        }
        StockInfo info = new StockInfo();
        info.market = 1;
        info.zqlb = 2;
        info.priceTimes = 2;
        info.now = close;
        BuySellPointCalc.getInstance().calcBuySellPoint(1, 2, bars, info);

        StringBuilder marks = new StringBuilder();
        for (KLineInfo k : bars) {
            if (k.bspState != BuySellPointConstant.NONE) {
                marks.append(k.bspState == BuySellPointConstant.BUY ? 'B' : 'S');
            }
        }
        assertEquals("BSBS", marks.toString());
    }
}
