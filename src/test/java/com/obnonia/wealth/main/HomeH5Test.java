package com.obnonia.wealth.main;

import android.app.Activity;
import android.content.Intent;

import com.gallenor.base.push.QlgPushResp;
import com.obnonia.wealth.base.MsgDialogActivity;

import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The home page is the H5 launch page; the news tab opens its news route; the page's
 * goDetails call (MyPlugin -> CordovaSwitchEvent -> QlgMainActivity) opens the stock's detail, and
 * so does a push message's goDetails action that gives only code and market.
 */
@RunWith(FreshApp.class)
public class HomeH5Test {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void newsRouteAndPageOpensStockDetail() throws Exception {
        Activity main = main();
        assertTrue(h5Url(main), h5Url(main).endsWith("www/index.html"));

        tap(main, "资讯");
        assertTrue(h5Url(main), h5Url(main).endsWith("index.html#/infoNewsList"));

        h5(main, "goDetails", "[\"600000\",1,0]");
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("浦发银行")
                && texts(detail).contains("7.18"), 10000));

        QlgPushResp.Alert push = new QlgPushResp.Alert();
        push.messageid = 1004;
        main.startActivity(new Intent(main, MsgDialogActivity.class).putExtra("push_gg_msg", push));
        Activity dialog = openNext(MsgDialogActivity.class);
        idle(1000);
        tap(dialog, "查看");
        Activity pushed = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(pushed).toString(), waitFor(() -> texts(pushed).contains("浦发银行"), 10000));
    }
}
