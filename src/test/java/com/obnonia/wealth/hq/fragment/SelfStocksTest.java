package com.obnonia.wealth.hq.fragment;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.activity.QLEditSelfActivity2;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 加自选 on a detail puts the stock into a self-selected group (synced to the server, Hq153);
 * the 自选 tab lists it with its quote, and 编辑 opens the group editor with it.
 */
@RunWith(FreshApp.class)
public class SelfStocksTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void addedStockShowsInSelfListAndEditor() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        PageSwitchUtils.jumpToStockDetail(main, "招商银行", "600036", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        waitFor(() -> texts(detail).contains("32.96"), 10000);
        tap(detail, "加自选");
        // the group editor opens with the first group ticked
        tapPopup(null, R.id.btn_ok);
        assertTrue("not added", waitFor(() -> "已加入自选股一".equals(ShadowToast.getTextOfLatestToast()), 10000));
        detail.finish();
        returnTo(main);

        tap(main, "自选");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("招商银行")
                && texts(main).contains("32.96"), 10000));
        tap(main, "编辑");
        Activity edit = openNext(QLEditSelfActivity2.class);
        assertTrue(texts(edit).toString(), waitFor(() -> texts(edit).contains("招商银行"), 10000));
    }
}
