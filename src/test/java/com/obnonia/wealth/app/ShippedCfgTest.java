/*
 * Reads the app's shipped assets through MIniFile under a plain Application, so none of the app's
 * own startup runs. The first test parses broker 103's config and checks three things: the tab
 * menu order against PageID, the two trade routes, and every address in the server sections being
 * on loopback. The second test parses trade_server103.json and checks the protocol tables trade
 * screens look up by name.
 */
package com.obnonia.wealth.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;
import com.obnonia.wealth.common.utils.PageID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The assets the app reads for broker 103 give its tabs, trade routes and loopback servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShippedCfgTest {

    /**
     * Returns the whole asset file as a string.
     */
    private static String asset(String name) {
        return new MIniFile().getFromAssets(RuntimeEnvironment.getApplication(), name);
    }

    /** QlgMainActivity switches to tab positions 1 quotes, 2 self, 3 news, 4 trade by number. */
    @Test
    public void brokerCfgGivesTabsTradeRoutesAndLoopbackServers() {
        MIniFile ini = new MIniFile();
        // ProductStrategy(103) supplies the config file's asset name, which is why the test
        // depends on broker 103.
        ini.setData(asset(new ProductStrategy(103).getQlmobileCfgName()));

        // The expected order requires menu1 to be SY through menu6 to be MINE, and main's num must
        // be 6.
        int[] ids = {PageID.SY, PageID.HQ, PageID.SELF, PageID.NEWS, PageID.TRADE, PageID.MINE};
        assertEquals(ids.length, ini.ReadInt("main", "num", 0));
        for (int i = 0; i < ids.length; i++) {
            // Field 2 of each comma-separated menuN entry is read as that tab's page id.
            assertEquals(ids[i], STD.GetValueInt(ini.ReadString("main", "menu" + (i + 1), ""), 2, ','));
        }
        assertEquals("/hktrade/tradeoutFragment", STD.GetValue(ini.ReadString("交易", "c1", ""), 2, ','));
        assertEquals("/thirdtrade/main", STD.GetValue(ini.ReadString("交易", "c2", ""), 2, ','));

        for (String sec : new String[]{"RzIp", "HpIp", "WarnIp", "PushIp", "GpIp", "HttpIp", "HttpAliPay"}) {
            int num = ini.ReadInt(sec, "num", 0);
            assertTrue(sec, num > 0);
            for (int i = 1; i <= num; i++) {
                assertTrue(sec, ini.ReadString(sec, "ip" + i, "").startsWith("127.0.0.1:"));
            }
        }
    }

    /** Every table a trade screen looks up by name exists; list screens also need the table they link to. */
    @Test
    public void tradeJsonHoldsEveryProtocolTable() throws Exception {
        JSONObject tables = new JSONObject(asset("trade_server103.json")).getJSONObject("table_protocol");
        for (String name : new String[]{"holdstock_protocol", "disentrust_order_protocol", "ipo_history_protocol"}) {
            // getJSONObject throws if a table, base_config or today_protocol_id is missing, which
            // fails the test before the null check runs.
            assertNotNull(name, tables.getJSONObject(name).getJSONObject("base_config").getJSONObject("today_protocol_id"));
        }
        for (String name : new String[]{"today_order_protocol", "entrust_detail_protocol", "money_history_protocol",
                "barg_detail_protocol", "barg_merge_protocol", "stock_history_protocol"}) {
            // The key is spelled next_protocal as the JSON holds it. Its value must name another
            // table in table_protocol that has a column_config.
            String next = tables.getJSONObject(name).getJSONObject("base_config").getString("next_protocal");
            assertTrue(name + " -> " + next, tables.getJSONObject(next).has("column_config"));
        }
    }
}
