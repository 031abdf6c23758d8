package com.obnonia.wealth.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 换肤 -> 夜间模式 loads the dark skin (the status bar takes its title colour, the settings page its
 * background, the page shows the choice when opened again); 主站设置 in manual mode paints its rows in the
 * dark skin's text colour, lists the quote server, and the one picked is shown chosen and in 网络状态;
 * 白天模式 brings the light settings page back.
 */
@RunWith(FreshApp.class)
public class ChangeSkinTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void darkSkinThenQuoteServerChoice() throws Exception {
        Activity main = main();
        h5(main, "goSYSSET", "[]");
        Activity settings = openNext(QLgSettingActivity.class);
        tap(settings, "换肤");
        Activity skin = openNext(ChangeSkinActivity.class);
        assertEquals(settings.getColor(R.color.qlColorTitle) | 0xFF000000, skin.getWindow().getStatusBarColor());
        tap(skin, "夜间模式");
        idle(500);
        assertEquals(dark(skin, "qlColorTitleBlack"), skin.getWindow().getStatusBarColor());
        skin.finish();
        returnTo(settings);
        assertEquals(dark(settings, "qlColorTitle"), settings.getWindow().getStatusBarColor());
        assertEquals(dark(settings, "qlColorMainBg"), background(settings));
        tap(settings, "换肤");
        skin = openNext(ChangeSkinActivity.class);
        assertEquals(View.VISIBLE, skin.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.INVISIBLE, skin.findViewById(R.id.iv_selected2).getVisibility());
        skin.finish();
        returnTo(settings);

        tap(settings, "主站设置");
        Activity station = openNext(QlgMainStationActivity.class);
        TextView server = station.findViewById(R.id.tv_name);
        assertEquals("自动连接", server.getText().toString());
        tapId(station, R.id.iv_switch);
        server = station.findViewById(R.id.tv_name);
        assertEquals("未设置", server.getText().toString());
        assertEquals(dark(station, "qlColorTextmain"), server.getCurrentTextColor());
        tap(server);
        idle(300);
        tapDialog("行情主站(127.0.0.1:18002)");
        server = station.findViewById(R.id.tv_name);
        assertEquals("行情主站", server.getText().toString());
        station.finish();
        returnTo(settings);

        tap(settings, "网络状态");
        Activity net = openNext(QlgNetWorkActivity.class);
        assertTrue(texts(net).toString(), texts(net).containsAll(java.util.Arrays.asList(
                "行情服务器名称", "行情主站", "行情服务器地址", "127.0.0.1:18002")));
        net.finish();
        returnTo(settings);

        tap(settings, "换肤");
        skin = openNext(ChangeSkinActivity.class);
        tap(skin, "白天模式");
        assertEquals(settings.getColor(R.color.qlColorMainBg), background(settings));
    }

    /** The colour of the page's background (its layout's root). */
    private static int background(Activity screen) {
        View page = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) page.getBackground()).getColor();
    }

    /** The colour the dark skin file (assets/black.skin) gives this colour name. */
    static int dark(Activity screen, String name) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(screen.getAssets().open("black.skin"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith(name + "=")) {
                    return Color.parseColor(line.substring(name.length() + 1).trim());
                }
            }
        }
        throw new AssertionError("no " + name + " in black.skin");
    }
}
