/*
 * Checks that the buy/sell queue fragment fills its grids from a quote posted as a sticky
 * Hq10Event before the fragment exists, and that HqDataUtils.processHqbyIndex divides the buy
 * volume (key 90002) and the holding (key 501) by the stock's VOLUNIT. The sticky event goes
 * through the process-wide default EventBus, so it is cleared after each test.
 */
package com.obnonia.wealth.hq.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.utils.HqDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 买卖队列: a queue already posted when the tab is first shown fills its grids at once, not
 * only with the next quote push.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySellQueueFragmentTest {

    @After
    public void clearSticky() {
        // Without this, the sticky quote posted in one test would still be delivered to any
        // subscriber registered in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void postedQueueShowsOnFirstView() {
        StockInfo stock = new StockInfo();
        stock.sellTotalvol = 167;
        stock.sellVolrecord = 6;
        stock.buyTotalvol = 102;
        stock.buyVolrecord = 8;
        stock.mSellQueue.add(new StockItemData("26", Color.BLACK));
        stock.mSellQueue.add(new StockItemData("29", Color.BLACK));
        stock.mBuyQueue.add(new StockItemData("13", Color.BLACK));
        // Posted before the fragment is created, so the grids can only fill from the stored sticky
        // copy, not from a live post.
        EventBus.getDefault().postSticky(new Hq10Event(stock));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuySellQueueFragment page = new BuySellQueueFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the tab as shown; the grid counts then match the queued entries: two sell, one
        // buy.
        page.setUserVisibleHint(true);

        assertEquals(2, ((GridView) page.getView().findViewById(R.id.gvSell)).getAdapter().getCount());
        assertEquals(1, ((GridView) page.getView().findViewById(R.id.gvBuy)).getAdapter().getCount());
    }

    /** 参考量 (key 90002) shows the buy volume in the stock's volume unit. */
    @Test
    public void referenceVolumeIsTheBuyVolume() {
        StockInfo stock = new StockInfo();
        stock.market = 1;
        stock.VOLUNIT = 100;
        stock.buyVol = 120000;
        // 120000 buy volume divided by VOLUNIT 100 gives 1200.
        assertEquals("1200", HqDataUtils.processHqbyIndex(stock, 90002).stockItem);
    }

    /** 持仓量 (key 501) shows the holding in the stock's volume unit, as 持仓 (key 90005) does. */
    @Test
    public void holdingIsDividedByTheVolumeUnitOnce() {
        StockInfo stock = new StockInfo();
        stock.market = 1;
        stock.VOLUNIT = 100;
        stock.cc = 120000;
        // A single division by VOLUNIT 100 turns the 120000 holding into 1200.
        assertEquals("1200", HqDataUtils.processHqbyIndex(stock, 501).stockItem);
    }
}
