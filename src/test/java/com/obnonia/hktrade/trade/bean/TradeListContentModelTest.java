package com.obnonia.hktrade.trade.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A list row's strategy type, read after the "|" of its first cell when the row holds field 0x26FE.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeListContentModelTest {

    @Test
    public void readsTheStrategyTypeAfterTheSeparator() {
        TradeListContentModel.ContentItemModel cell = new TradeListContentModel.ContentItemModel();
        cell.fieldnumbers.add(0x26FE);
        cell.stockItems.add("增强限价盘|2");
        assertEquals(2, cell.getStrategyType());
        // nothing after the separator: no strategy
        cell.stockItems.set(0, "增强限价盘|");
        assertEquals(0, cell.getStrategyType());
    }
}
