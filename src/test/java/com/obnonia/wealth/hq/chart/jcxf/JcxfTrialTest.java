package com.obnonia.wealth.hq.chart.jcxf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 决策先锋 stays behind its trial check. For a logged-in user without the paid permission
 * (138) whose trial the JGCL server reports as ended, the K-line's 决策先锋 indicator shows the
 * unlock icon, and tapping it tells the trial is over instead of showing the indicator; a user
 * the server grants a trial gets its days left and is not yet at the day's stock limit.
 */
@RunWith(FreshApp.class)
public class JcxfTrialTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void endedTrialKeepsIndicatorLockedAndARunningOneCounts() throws Exception {
        Activity main = mainAs("13900139000", "654321");
        PageSwitchUtils.jumpToStockDetail(main, "贵州茅台", "600519", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        waitFor(() -> texts(detail).contains("1705.20"), 10000);
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(1000);

        tapId(detail, R.id.iv_up_expand);
        tapId(detail, R.id.iv_qlcx);
        assertTrue("no unlock icon", waitFor(() -> detail.findViewById(R.id.iv_unlock_see).isShown(), 5000));
        tapId(detail, R.id.iv_unlock_see);
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.contains("免费试用期限已到期!")));

        // a user the server grants a trial: days left, not yet at the day's stock limit
        JcxfUtils.clearJcxf();
        StockInfo stock = new StockInfo();
        stock.market = 1;
        stock.zqdm = "600000";
        UserManager.getInstance().ql18User("ql18_13800000001");
        JcxfUtils.requestTryoutStatus(1, stock);
        JcxfCacheManager cache = JcxfCacheManager.getInstance();
        assertTrue(waitFor(() -> cache.isSeedVideo(1) && !cache.isExpired(1), 10000));
        assertTrue(!cache.isReachLimited(1));
        assertEquals(2, cache.enabaleTryoutDays(1));
    }
}
