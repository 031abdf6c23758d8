package com.obnonia.wealth.hq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The stored self-selected list ("self_list" codes, "self_groups" counts) is read back whole:
 * a group string of one group keeps its stocks, and every too-short entry is dropped, not written
 * back as a fake stock.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCodeDataManagerTest {

    @Test
    public void oneGroupWithoutSeparatorKeepsItsStocks() {
        List<SparseArray<SelfStockInfo>> data = SelfCodeUtils.praseSelfCodeData("1:2", "01600000,01600036");
        assertEquals(2, data.size());
        assertEquals("600036", data.get(1).get(1).zqdm);

        SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
        manager.initSelfValue("01600000,01600036", "1:2");
        assertEquals(2, manager.getSingleGroupCount(1));
        assertTrue(manager.isExist(1, 1, "600036"));
    }

    @Test
    public void everyShortEntryOfAGroupIsDropped() {
        SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
        manager.initSelfValue("01600000,1,02000001,2", "1:4|2:0");
        assertEquals(2, manager.getSingleGroupCount(1));
        assertEquals("01600000,02000001", manager.remakeCodeList());
    }
}
