package com.obnonia.wealth.holdingstock;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.R;
import com.obnonia.wealth.QuoteScreens.FreshApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;

import standin.astock.AstockTradeActivity;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 自选 > 持仓 waits for a sync; its 同步 opens the A-share trade module (its stand-in), whose
 * login hands over the account's holdings (/servicehq/gethqdata saveHoldInfo), and the tab lists
 * them with their quotes (Hq12). A second account's holdings, synced from the home page's 逆回购,
 * replace them.
 */
@RunWith(FreshApp.class)
public class HoldingsTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void syncedHoldingsAreListedWithQuotes() throws Exception {
        Activity main = main();
        tap(main, "自选");
        tap(main, "持仓");
        TextView sync = (TextView) find(main.getWindow().getDecorView(), "暂未同步,点击同步");
        assertNotNull(texts(main).toString(), sync);
        // a finger on the prompt's link 点击同步 opens the sync popup
        Spanned link = (Spanned) sync.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(sync);
        tapPopup("同步", 0);

        Activity module = openNext(AstockTradeActivity.class);
        login(module, "310000001", "000000");
        assertTrue(texts(module).toString(), texts(module).contains("资金账号或密码错误") && !module.isFinishing());
        login(module, "310000001", "135790");
        assertTrue(module.isFinishing());
        returnTo(main);
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).containsAll(
                Arrays.asList("贵州茅台", "1705.20", "美的集团", "63.51", "该资金账号310000001同步")), 10000));

        tap(main, "首页");
        h5(main, "goGeneral", "[\"逆回购\"]");
        module = openNext(AstockTradeActivity.class);
        assertTrue(texts(module).toString(), texts(module).contains("逆回购"));
        login(module, "310000002", "246800");
        returnTo(main);
        tap(main, "自选");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).containsAll(
                Arrays.asList("招商银行", "32.96", "宁德时代", "201.00", "该资金账号310000002同步")), 10000));
        assertFalse(texts(main).toString(), texts(main).contains("贵州茅台"));
    }

    private static void login(Activity module, String account, String password) {
        ((EditText) module.findViewById(R.id.et_astock_account)).setText(account);
        ((EditText) module.findViewById(R.id.et_astock_pwd)).setText(password);
        tap(module, "登录");
    }
}
