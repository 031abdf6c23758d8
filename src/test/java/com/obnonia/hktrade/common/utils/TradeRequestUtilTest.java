/*
 * Builds one today-order row by field number and passes it to both TradeRequestUtil builders. The
 * cancel bean must take its entrust number from field 193 ("8"), and both the cancel and the
 * change bean must give exchangeNum 0 when field 22 is an empty string.
 */
package com.obnonia.hktrade.common.utils;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The order beans built from a today-order row for 撤单 and 改单: a row without an exchange number
 * (field 22) counts as exchange 0 on both paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRequestUtilTest {

    @Test
    public void cancelsARowWithoutExchangeNumber() {
        TableProtocolConfigBean config = new TableProtocolConfigBean();
        // The row is built on a config whose only content is an empty base config.
        config.setBase_config(new TableProtocolConfigBean.BaseConfigEntity());
        TradeListContentModel row = new TradeListContentModel(config, RuntimeEnvironment.getApplication());
        row.addFieldAllDataMap(183, "00700");
        row.addFieldAllDataMap(219, "1");
        row.addFieldAllDataMap(185, "373.800");
        row.addFieldAllDataMap(360, "100");
        // An empty string, not a missing field, is what the row carries for the exchange number
        // here.
        row.addFieldAllDataMap(22, "");
        row.addFieldAllDataMap(193, "8");
        TradeOrderBean cancel = TradeRequestUtil.requestDisentrustOrder(row);
        assertEquals(0, cancel.exchangeNum);
        assertEquals("8", cancel.entrustNo);
        // The change path gets the same row, so both builders must map the empty field 22 to 0.
        assertEquals(0, TradeRequestUtil.requestChangeOrder(row).exchangeNum);
    }
}
