package com.obnonia.wealth.hq.widget;

import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.obnonia.wealth.holdingstock.HoldingStockResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The trend of a held stock marks today's deals per minute; a minute with a buy of 100 and
 * sells of 300 and 100 shows 净买 -300, however often the marks are worked out again.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendUpViewTest {

    @Test
    public void minuteWithBuyThenTwoSellsShowsNetBuy() {
        TrendUpView view = new TrendUpView(RuntimeEnvironment.getApplication());
        TrendData data = new TrendData();
        TrendInfo minute = new TrendInfo();
        minute.hqTime = "0931";
        data.mTrendInfos.add(minute);
        view.setTrendData(data);
        view.todayDealList.add(deal(1, 100));
        view.todayDealList.add(deal(2, 300));
        view.todayDealList.add(deal(2, 100));

        for (int i = 0; i < 2; i++) {
            view.calToadyDealPoint();
            assertEquals(3, minute.toadydealState);
            assertEquals(-300, minute.toadayDealVol);
        }
    }

    private static HoldingStockResp deal(int type, long volume) {
        HoldingStockResp deal = new HoldingStockResp();
        deal.hsTradeType = type;
        deal.hsCjTime = "093105";
        deal.hsCjl = volume;
        return deal;
    }
}
