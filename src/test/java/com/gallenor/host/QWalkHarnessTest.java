package com.gallenor.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.WarningUtils;
import com.obnonia.wealth.main.CordovaSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Throwaway walk over the quotes screens (qwalk); deleted when the screens open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QWalkHarnessTest {
    static List<String> problems = new ArrayList<>();
    static Application app;
    static int shot = 0;

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    interface Step {
        void run() throws Throwable;
    }

    static void step(String name, Step s) {
        System.out.println("QWALK STEP " + name);
        try {
            s.run();
            idle(800);
        } catch (Throwable t) {
            problems.add(name + ": " + t);
            System.out.println("QWALK FAIL " + name);
            t.printStackTrace(System.out);
        }
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void clickId(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view id " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    static void show(Activity a) throws Exception {
        List<String> texts = new ArrayList<>();
        AppStartTest.visibleTexts(a.getWindow().getDecorView(), texts);
        System.out.println("QWALK SHOWN " + a.getClass().getSimpleName() + " " + texts);
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File f = new File("/tmp/qwalk-png/" + (shot++) + "-" + a.getClass().getSimpleName() + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens every activity started since the last call, shows it, runs extra on it, then closes it. */
    static void drain(String from, int depth, Extra extra) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            final Intent intent = next;
            if (intent.getComponent() == null) {
                System.out.println("QWALK IMPLICIT " + intent);
                continue;
            }
            String cls = intent.getComponent().getClassName();
            step(from + " -> " + cls, () -> {
                Class<? extends Activity> c = Class.forName(cls).asSubclass(Activity.class);
                ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
                idle(1500);
                show(ctl.get());
                if (extra != null) {
                    extra.on(ctl.get());
                }
                if (depth > 0) {
                    drain(cls, depth - 1, extra);
                }
                ctl.pause().stop().destroy();
            });
        }
    }

    interface Extra {
        void on(Activity a) throws Throwable;
    }

    static void post(Activity main, int type, String argsJson) {
        step("event " + type + " " + argsJson, () -> {
            EventBus.getDefault().post(new CordovaSwitchEvent(type, argsJson == null ? null : new JSONArray(argsJson)));
            idle(500);
            show(main);
        });
        drain("event " + type, 1, null);
    }

    static StockInfo stock(String name, String code, int market, int zqlb) {
        StockInfo s = new StockInfo();
        s.zqmc = name;
        s.zqdm = code;
        s.market = (byte) market;
        s.zqlb = (byte) zqlb;
        return s;
    }

    @Test
    public void walk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Activity main = AppStartTest.runToMain(60000);
        String only = System.getProperty("qwalk.only", "tabs,events,detail,pages");
        if (only.contains("tabs")) {
            for (String tab : new String[]{"行情", "自选", "资讯", "交易", "我的", "首页"}) {
                step("tab " + tab, () -> {
                    click(main, tab);
                    idle(1500);
                    show(main);
                });
                drain("tab " + tab, 1, null);
                if (tab.equals("行情")) {
                    for (String sub : new String[]{"港股", "美股", "其他", "指数", "沪深"}) {
                        step("hq sub " + sub, () -> {
                            click(main, sub);
                            idle(1500);
                            show(main);
                        });
                        drain("hq sub " + sub, 1, null);
                    }
                }
            }
        }
        if (only.contains("events")) {
            int[] plain = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 15, 17};
            for (int t : plain) {
                post(main, t, "[]");
            }
            post(main, 10, "[\"600000\",1,0]");
            post(main, 12, "[\"http://127.0.0.1:18080/x.html\"]");
            post(main, 16, "[\"#/ipo/today\",\"新股\"]");
            post(main, 18, "[]");
            post(main, 23, "[]");
            post(main, 31, "[\"http://127.0.0.1:18080/y.html\",\"标题\"]");
            post(main, 34, "[\"600000\",\"1\",0]");
            post(main, 41, "[\"#/news\"]");
            for (String f : new String[]{"波动指数", "封涨封跌", "策略选股", "期权模拟"}) {
                post(main, 40, "[\"" + f + "\"]");
            }
        }
        if (only.contains("detail")) {
            StockInfo[] ss = {stock("浦发银行", "600000", 1, 0), stock("上证指数", "000001", 1, 1),
                    stock("腾讯控股", "00700", 3, 0), stock("苹果", "AAPL", 16, 0), stock("银行", "880001", 9, 0),
                    stock("50ETF购", "10000001", 18, 0)};
            for (StockInfo s : ss) {
                step("detail " + s.zqdm, () -> PageSwitchUtils.jumpToStockDetail(main, s));
                drain("detail " + s.zqdm, 1, null);
            }
            step("warning", () -> WarningUtils.enterWarningPage(main, ss[0]));
            drain("warning", 1, null);
        }
        if (only.contains("pages")) {
            step("search", () -> PageUtils.enterSearchCodePage(main));
            drain("search", 1, null);
            step("login", () -> PageUtils.enterHqLoginPage(main));
            drain("login", 1, null);
            step("pool", () -> PageUtils.enterStockPool(main));
            drain("pool", 1, null);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.WARN) {
                System.out.println("QWALK LOG " + item.type + " " + item.tag + ": " + item.msg
                        + (item.throwable != null ? " " + item.throwable : ""));
            }
        }
        System.out.println("QWALK PROBLEMS " + problems.size());
        for (String p : problems) {
            System.out.println("QWALK PROBLEM " + p);
        }
    }
}
