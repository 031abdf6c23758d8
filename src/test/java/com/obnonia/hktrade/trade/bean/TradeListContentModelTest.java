package com.obnonia.hktrade.trade.bean;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A list row's strategy type, read after the "|" of its first cell when the row holds field 0x26FE,
 * and the order of rows sorted by a numeric field.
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

    @Test
    public void sortsANegativeAmountBelowAPositiveOne() {
        TableProtocolConfigBean config = new TableProtocolConfigBean();
        config.setBase_config(new TableProtocolConfigBean.BaseConfigEntity());
        List<TradeListContentModel> rows = new ArrayList<>();
        for (String amount : new String[]{"-5,000.00", "3,000.00"}) {
            TradeListContentModel row = new TradeListContentModel(config, RuntimeEnvironment.getApplication());
            row.addFieldAllDataMap(255, amount);
            row.setCurSortField(new ArrayList<>(Collections.singletonList(255)));
            rows.add(row);
        }
        Collections.sort(rows, new TradeListContentModel.SortUp());
        assertEquals("-5,000.00", rows.get(0).getFieldAllDataMap().get(255));
    }
}
