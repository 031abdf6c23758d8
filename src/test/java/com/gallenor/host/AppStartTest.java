/*
 * Drives the app under Robolectric by polling. Each pass advances the main looper and sleeps
 * briefly, then either builds the activity the app last asked to start or moves the intro along.
 * The test checks the reached screen's texts before and after a tab tap, and writePng renders the
 * decor view into a file.
 */
package com.gallenor.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;
import com.obnonia.wealth.intro.AppIntroActivity;
import com.obnonia.wealth.main.QlgMainActivity;
import com.obnonia.wealth.main.QlgSplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: creates the real Application from the manifest, launches the launcher activity and
 * runs the main looper and the app's threads until QlgMainActivity shows, passing the intro as a
 * user would, with the stand-in servers on loopback; then prints the activity with its visible
 * texts, opens the quotes tab and writes target/app-start.png.
 * README: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * JUnit runs this rule around the test, so the servers it sets up are running before the
     * splash activity starts.
     */
    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void startReachesMainWithTabs() throws Exception {
        // Sixty seconds covers the whole start, intro included; the loop ends sooner, three
        // seconds after the main activity appears.
        Activity main = runToMain(60000);
        List<String> texts = QuoteScreens.texts(main);
        System.out.println("Shown: " + main.getClass().getName());
        System.out.println("Texts: " + texts);
        assertTrue(texts.toString(), texts.contains("行情") && texts.contains("交易"));

        QuoteScreens.tap(main, "行情");
        // The tap alone does not fill the list; this allows up to 20 s for quote data, and the
        // assertion below prints the texts if the data never came.
        QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("上证指数"), 20000);
        texts = QuoteScreens.texts(main);
        System.out.println("Quotes tab: " + texts);
        writePng(main, new File("target/app-start.png"));
        assertTrue(texts.toString(), texts.contains("上证指数"));
    }

    /** Runs the app from its launcher activity until QlgMainActivity has been shown a while. */
    public static Activity runToMain(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app finds the storage and phone-state permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity current = Robolectric.buildActivity(QlgSplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + timeoutMs;
        // Stays at MAX_VALUE until the main activity starts, then becomes now + 3000 ms so the
        // main screen runs a while before the loop ends.
        long mainUntil = Long.MAX_VALUE;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() < mainUntil) {
            // idleFor runs main-looper tasks due within 100 ms of virtual time, so posted delays
            // advance; the real sleep lets the app's own threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity consumes the recorded intent, so each start is built only
            // once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("Started: " + cls.getName());
                if (current instanceof QlgMainActivity) {
                    mainUntil = System.currentTimeMillis() + 3000;
                }
            } else if (current instanceof AppIntroActivity) {
                // Reached only when no new start was recorded and the intro is current: press the
                // entry button once it shows, otherwise move one page.
                View entry = current.findViewById(com.obnonia.wealth.R.id.btn_entry);
                if (entry != null && entry.isShown()) {
                    entry.performClick();
                } else {
                    swipeIntro(current);
                }
            }
        }
        // Fails with the name of the last activity built when the deadline runs out first.
        assertTrue("reached " + current.getClass().getName(), current instanceof QlgMainActivity);
        return current;
    }

    /** Moves the intro pager one page on, as a user's swipe would. */
    private static void swipeIntro(Activity intro) {
        android.support.v4.view.ViewPager pager = findPager(intro.getWindow().getDecorView());
        // Stops at the last page, where the entry button takes over; a null pager or adapter
        // leaves the intro unchanged.
        if (pager != null && pager.getAdapter() != null
                && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * Depth-first search that returns the first ViewPager in child order, or null if the tree has
     * none.
     */
    private static android.support.v4.view.ViewPager findPager(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v4.view.ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    public static void visibleTexts(View v, List<String> out) {
        // A hidden view skips its whole subtree, since isShown is also false for the descendants
        // of hidden parents.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a decor
        // view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
