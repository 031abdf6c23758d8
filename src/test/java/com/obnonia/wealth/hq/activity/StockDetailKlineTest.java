package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail's day K-line shows the server's bars (Hq32), zooms by one step a tap and
 * adjusts older ones by the ex-rights data (Hq16) when switched between 前复权 and 除权; the next
 * stock of the list the detail was opened with (an HK one) shows its quote and, under 经纪队列,
 * its brokers named by Hq06/07.
 */
@RunWith(FreshApp.class)
public class StockDetailKlineTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void klineAdjustsAndNextHkStockShowsBrokers() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        PageSwitchUtils.jumpToStockDetail(main, Arrays.asList(stock("贵州茅台", "600519", 1, 2),
                stock("腾讯控股", "00700", 3, 10)), 0);
        Activity detail = openNext(GalleNorDetailActivity.class);
        waitFor(() -> texts(detail).contains("1705.20"), 10000);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View chart = detail.findViewById(R.id.klineUpView);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("日K")
                && texts(detail).stream().anyMatch(t -> t.startsWith("日线") && t.contains("M5:")), 10000));

        // one step back: the newest bar shown is the day before yesterday's (hqdata.txt [bars] T-2)
        tapId(detail, R.id.iv_expand);
        tapId(detail, R.id.iv_move_left);
        List<String> bar = pressBar(chart, chart.getWidth());
        assertEquals(bar.toString(), "1670.10", bar.get(0));
        assertEquals(bar.toString(), "1660.50", bar.get(bar.indexOf("今开") + 1));
        assertEquals(bar.toString(), "1678.80", bar.get(bar.indexOf("最高") + 1));
        assertEquals(bar.toString(), "1655.00", bar.get(bar.indexOf("最低") + 1));

        // one step out and one step in: the same bar is at the left edge again
        List<String> left = pressBar(chart, 1);
        tapId(detail, R.id.iv_zoom_down);
        tapId(detail, R.id.iv_zoom_up);
        assertEquals(left, pressBar(chart, 1));

        // back before the cash dividend of 308.76 per 10 shares 60 days ago: 除权 shows the
        // unadjusted close, 30.876 above the 前复权 one
        for (int i = 0; i < 30; i++) {
            tapId(detail, R.id.iv_move_left);
        }
        double adjusted = Double.parseDouble(pressBar(chart, 1).get(0));
        idle(4000); // the crosshair goes after 3 s
        tapId(detail, R.id.tv_index);
        tapPopup("除权", 0);
        double unadjusted = Double.parseDouble(pressBar(chart, 1).get(0));
        assertEquals(unadjusted + " vs " + adjusted, 30.876, unadjusted - adjusted, 0.006);

        // the next stock of the list, HK: its quote, and brokers with the names of their numbers
        tapId(detail, R.id.iv_arrow_right);
        pager.setCurrentItem(0);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).containsAll(
                Arrays.asList("腾讯控股", "00700", "373.800")), 10000));
        tap(detail, "经纪队列");
        // at once from the quote already shown, not only with a push (those rebuild at most every 3 s)
        String[] names = {"中银国际", "高盛亚洲", "摩根士丹利", "汇丰证券", "瑞银证券", "中信里昂"};
        assertTrue(texts(detail).toString(), waitFor(() -> {
            List<String> t = texts(detail);
            for (int i = 0; i + 1 < t.size(); i++) {
                if (t.get(i).matches("[1-6]0\\d\\d") && names[t.get(i).charAt(0) - '1'].equals(t.get(i + 1))) {
                    return true;
                }
            }
            return false;
        }, 2500));
    }

    private static StockInfo stock(String name, String code, int market, int zqlb) {
        StockInfo s = new StockInfo();
        s.zqmc = name;
        s.zqdm = code;
        s.market = (byte) market;
        s.zqlb = (byte) zqlb;
        return s;
    }

    /** Long-presses the chart at x and returns what the K-line's head then shows: the bar there. */
    private static List<String> pressBar(View chart, float x) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View page = chart;
        while (first(page, QlgStockHeadView.class) == null) {
            page = (View) page.getParent();
        }
        return texts(first(page, QlgStockHeadView.class));
    }
}
