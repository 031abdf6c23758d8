/*
 * Loads the broker's trade_server103.json through the app's config singleton and checks what
 * screens read from it: the trade-password modes of setting row 002, the order of the supported
 * currencies, and one buy-page column. A second test decodes the same file through
 * SupportMarketPresenter and checks each market's id and where its lot size and price step come
 * from. Both tests point the app at the file first with useBrokerFile.
 */
package com.obnonia.hktrade.common.jsonbean;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.view.IMarketView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The broker's trade_server103.json as the trade home, settings and order ticket read it.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeServerJsonTest {

    /**
     * Sets the file name on the app before resetting JsonConfig's instance, so the next
     * JsonConfig.getInstance builds its config from this file rather than one loaded earlier.
     */
    private static void useBrokerFile() {
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        app.qsTradeFile = "trade_server103.json";
        JsonConfig.resetmInstance();
    }

    @Test
    public void settingsAndCurrenciesParse() {
        useBrokerFile();
        JsonConfig config = JsonConfig.getInstance();

        // trade-password modes of row 002 (A every order, B first order, C at login)
        SettingConfigBean.SupportRowsBean pwdRow = null;
        // Keeps the last row whose id is 002; if none matches, pwdRow stays null and the loop
        // below fails the test with a NullPointerException.
        for (SettingConfigBean.SupportRowsBean row : config.getSetting().getSupport_rows()) {
            if ("002".equals(row.getId())) {
                pwdRow = row;
            }
        }
        List<String> modes = new ArrayList<>();
        for (SettingConfigBean.SupportRowsBean.ListBean item : pwdRow.getList()) {
            modes.add(item.getId());
        }
        assertEquals("[A, B, C]", modes.toString());

        // currencies in the order the asset cards show them
        List<String> currencies = new ArrayList<>();
        for (MaximumSupportMoneytypesBean bean : config.getMaximumSupportMoneytypesBeans()) {
            // Each entry joins the money type code and its simplified name, so a type 4 with HKD
            // reads "4HKD".
            currencies.add(bean.getMoneytype() + bean.getSimplified());
        }
        assertEquals("[4HKD, 2USD, 1CNY]", currencies.toString());
        // Index 2 is the third of the buy page's left columns.
        assertEquals("D", config.getBuySellPage().getBuy_left_columns().get(2).getNo());
    }

    @Test
    public void marketsGiveLotAndPriceStep() {
        useBrokerFile();
        final List<MarketTagBean> markets = new ArrayList<>();
        // decodeConfig hands the parsed markets to finishDeconfigMarketTag, which copies them into
        // the list checked below.
        new SupportMarketPresenter(RuntimeEnvironment.getApplication(), new IMarketView() {
            @Override
            public void finishDeconfigMarketTag(List<MarketTagBean> list) {
                markets.addAll(list);
            }
        }).decodeConfig("trade_server103.json");

        assertEquals(4, markets.size());
        MarketTagBean hk = markets.get(0);
        assertEquals(9, hk.tradeMarketId);
        // HK: step from the exchange's price table, lot from the quote
        assertEquals(2, hk.minStepBean.firstSource);
        assertEquals(0, hk.minTradeBean.firstSource);
        // Index 2 is the third market; its lot comes from the config value 100 and its price step
        // from the unit 0.01, unlike HK above.
        MarketTagBean connect = markets.get(2);
        assertEquals(12, connect.tradeMarketId);
        assertEquals(1, connect.minTradeBean.firstSource);
        assertEquals(100, connect.minTradeBean.cfgvalue);
        assertEquals("0.01", connect.minStepBean.unit);
    }
}
