package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.view.View;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * In the group editor 置顶 moves a stock to the top and the delete bar removes a ticked one;
 * both reach the server (Hq153), so the 自选 list (Hq117 from the server's copy) and a fresh
 * download show the new order without the deleted stock.
 */
@RunWith(FreshApp.class)
public class QLEditSelfActivity2Test {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void topAndDeleteReachServerAndSelfList() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        String[][] stocks = {{"招商银行", "600036", "32.96"}, {"浦发银行", "600000", "7.18"}, {"中国平安", "601318", "43.35"}};
        for (String[] s : stocks) {   // each goes to the top of 自选股一: 中国平安, 浦发银行, 招商银行
            PageSwitchUtils.jumpToStockDetail(main, s[0], s[1], 1, 2);
            Activity detail = openNext(GalleNorDetailActivity.class);
            waitFor(() -> texts(detail).contains(s[2]), 10000);
            ShadowToast.reset();
            tap(detail, "加自选");
            tapPopup(null, R.id.btn_ok);
            assertTrue(s[0], waitFor(() -> "已加入自选股一".equals(ShadowToast.getTextOfLatestToast()), 10000));
            detail.finish();
        }
        returnTo(main);
        tap(main, "自选");
        tap(main, "编辑");
        Activity edit = openNext(QLEditSelfActivity2.class);
        assertTrue(texts(edit).toString(), waitFor(() -> order(edit).equals("中国平安,浦发银行,招商银行"), 10000));

        tapInRow(edit, "招商银行", R.id.iv_top);
        tapInRow(edit, "中国平安", R.id.iv_oper);
        tapId(edit, R.id.delSelf);
        assertTrue(texts(edit).toString(), waitFor(() -> order(edit).equals("招商银行,浦发银行"), 10000));
        tapId(edit, R.id.iv_back);
        returnTo(main);

        assertTrue(texts(main).toString(), waitFor(() -> order(main).equals("招商银行,浦发银行"), 10000));
        // the app's download of the server's list (Hq153) on showing 自选 again
        assertTrue(SelfCodeManager2.getInstance().getSelfList(), waitFor(() ->
                "01600036,01600000".equals(SelfCodeManager2.getInstance().getSelfList()), 10000));
    }

    /** The names of the three stocks in the order the screen shows them. */
    private static String order(Activity screen) {
        List<String> t = texts(screen);
        t.retainAll(java.util.Arrays.asList("招商银行", "浦发银行", "中国平安"));
        return String.join(",", t);
    }

    private static void tapInRow(Activity screen, String name, int id) {
        View row = (View) find(screen.getWindow().getDecorView(), name).getParent();
        tap(row.findViewById(id));
        idle(500);
    }
}
