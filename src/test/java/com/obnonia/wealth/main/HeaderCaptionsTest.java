/*
 * Logs in, checks the header of each main tab in the light skin, then switches to the dark skin
 * through the settings pages and repeats the same checks. headersReadable walks 行情, 自选, 交易 and 我的
 * in that order. On each tab it compares the header background with the expected title colour and
 * hands each caption colour and its background to readable, which applies the contrast threshold.
 * The expected dark colour is read from black.skin by ChangeSkinTest.dark, so the test follows
 * whatever that file holds.
 */
package com.obnonia.wealth.main;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In the light skin and after 换肤 -> 夜间模式, the captions on the 行情, 自选, 交易 and 我的 headers read
 * on their backgrounds (WCAG contrast 3 or more) and a marker shows under the selected 行情 sub-tab.
 */
@RunWith(FreshApp.class)
public class HeaderCaptionsTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void headerCaptionsReadInBothSkins() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        // Light skin: the expected header colour is the app's qlColorTitle resource.
        headersReadable(main, main.getColor(R.color.qlColorTitle));
        // headersReadable ends on the 我的 tab, so 首页 is selected again before the page's goSYSSET
        // call.
        tap(main, "首页");
        h5(main, "goSYSSET", "[]");
        Activity settings = openNext(QLgSettingActivity.class);
        tap(settings, "换肤");
        Activity skin = openNext(ChangeSkinActivity.class);
        tap(skin, "夜间模式");
        idle(500);
        skin.finish();
        // Both the skin page and the settings page are finished so that main is on top again when
        // returnTo resumes it.
        settings.finish();
        returnTo(main);
        headersReadable(main, ChangeSkinTest.dark(main, "qlColorTitle"));
    }

    /** Each header shows the title colour given; its captions read on it. */
    private static void headersReadable(Activity main, int title) {
        tap(main, "行情");
        idle(300);
        TextView hs = (TextView) find(main.findViewById(R.id.hqCtrlBar), "沪深");
        // The background sits on the bar's parent and must be a ColorDrawable, or the cast throws
        // instead of the assertion failing.
        assertEquals(title, ((ColorDrawable) ((View) main.findViewById(R.id.hqCtrlBar).getParent()).getBackground()).getColor());
        readable(hs.getCurrentTextColor(), title);
        // The marker is taken as the second child of the caption's parent, so this depends on that
        // layout order; a height above 1 pixel shows it is actually laid out.
        ImageView cursor = (ImageView) ((ViewGroup) hs.getParent()).getChildAt(1);
        assertTrue(cursor.getVisibility() == View.VISIBLE && cursor.getHeight() > 1);
        readable(((GradientDrawable) cursor.getDrawable()).getColor().getDefaultColor(), title);

        tap(main, "自选");
        idle(300);
        assertEquals(title, ((ColorDrawable) ((View) main.findViewById(R.id.tab_self).getParent()).getBackground()).getColor());
        TextView self = main.findViewById(R.id.tv_self_label), hold = main.findViewById(R.id.tv_hold_label);
        readable(self.getCurrentTextColor(), title);
        readable(hold.getCurrentTextColor(), title);
        // Before the tap, the two labels must differ in colour, which marks one of them as
        // selected; after tapping 持仓, both must still read on the header.
        assertTrue(self.getCurrentTextColor() != hold.getCurrentTextColor());
        tap(hold);
        readable(self.getCurrentTextColor(), title);
        readable(hold.getCurrentTextColor(), title);

        tap(main, "交易");
        idle(300);
        for (String caption : new String[] {"港股交易", "A股交易"}) {
            TextView segment = (TextView) find(main.getWindow().getDecorView(), caption);
            // These segments have a state-dependent background: getCurrent picks the drawable for
            // the present state, and the caption is checked against that colour rather than the
            // title colour.
            readable(segment.getCurrentTextColor(),
                    ((GradientDrawable) segment.getBackground().getCurrent()).getColor().getDefaultColor());
        }

        tap(main, "我的");
        idle(300);
        View header = main.findViewById(R.id.ll_header);
        assertEquals(title, ((ColorDrawable) header.getBackground()).getColor());
        readable(((TextView) header.findViewById(R.id.tv_nick)).getCurrentTextColor(), title);
        readable(((TextView) header.findViewById(R.id.tv_account)).getCurrentTextColor(), title);
    }

    /** Text of this colour reads on this background: WCAG contrast 3 or more. */
    private static void readable(int text, int background) {
        // calculateContrast rejects a translucent background, so the alpha is forced to opaque.
        // The ratio runs from 1 (same colour) to 21 (black on white), and the threshold is 3.
        double contrast = ColorUtils.calculateContrast(text, background | 0xFF000000);
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(background) + ": " + contrast, contrast >= 3);
    }

}
