package com.obnonia.wealth;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallenor.host.AppStartTest;
import com.obnonia.wealth.manager.SecurePrefManager;

import org.apache.cordova.engine.SystemWebView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the quotes screens' tests share: the app started to its main screen, bounded runs of the
 * main looper, the next screen the app starts, and taps on what a user sees.
 */
public final class QuoteScreens {

    private QuoteScreens() {
    }

    /**
     * RobolectricTestRunner with a sandbox of its own for each test class: the app keeps its
     * state in statics (singletons, open links), which on a device end with the process
     * (QlgHqApp.ExitApp), so each class starts the app as a fresh process would.
     */
    public static class FreshApp extends RobolectricTestRunner {
        public FreshApp(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("fresh.app.for." + getTestClass().getName())
                    .build();
        }
    }

    /**
     * Starts the stand-ins of the quote, cert, warning and web servers on loopback, once their
     * fixed ports are free (another test run on the machine may hold them for a while).
     */
    public static void startServers() throws InterruptedException {
        long end = System.currentTimeMillis() + 600000;
        while (!portsFree(18001, 18002, 18003, 18005, 18080) && System.currentTimeMillis() < end) {
            Thread.sleep(2000);
        }
        standin.hq.HqStandIn.start();
        standin.http.HttpStandIn.start();
    }

    private static boolean portsFree(int... ports) {
        for (int port : ports) {
            try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                s.setReuseAddress(true);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public static void stopServers() {
        standin.hq.HqStandIn.stop();
        standin.http.HttpStandIn.stop();
    }

    /** A quote test class's rule: the stand-ins of startServers run around each test. */
    public static TestRule servers() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                startServers();
            }

            @Override
            protected void after() {
                stopServers();
            }
        };
    }

    /** Starts the app as the user with these saved credentials (as a previous login leaves them). */
    public static Activity mainAs(String phone, String password) throws Exception {
        SecurePrefManager.getInstance().putString("username", phone);
        SecurePrefManager.getInstance().putString("userpwd", password);
        return main();
    }

    /** Starts the app from its launcher activity and returns QlgMainActivity. */
    public static Activity main() throws Exception {
        return AppStartTest.runToMain(60000);
    }

    /** Runs the main looper (and lets the app's network threads work) for about ms. */
    public static void idle(long ms) {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper until done holds or ms have passed; returns done's last answer. */
    public static boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Creates and shows the next activity the app started, which must be of type cls. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        return openNextController(cls).get();
    }

    /** Creates and shows the next activity the app started (of type cls), keeping its controller. */
    public static <T extends Activity> ActivityController<T> openNextController(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                3000);
        assertNotNull("no screen started, expected " + cls.getSimpleName(), next[0]);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, next[0]).setup();
        idle(500);
        return screen;
    }

    /**
     * What the H5 page does through cordova.exec: the call of the Cordova bridge the page's web
     * view carries, for the app's plugin.
     */
    public static void h5(Activity screen, String action, String argsJson) throws Exception {
        SystemWebView web = first(screen.getWindow().getDecorView(), SystemWebView.class);
        assertNotNull("no H5 page on " + screen.getClass().getSimpleName(), web);
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        assertNotNull("no Cordova bridge", bridge);
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, "MyPlugin", action, "MyPlugin" + action, argsJson);
        idle(300);
    }

    /** The script the app last ran in the screen's H5 page (a plugin's answer arrives that way). */
    public static String h5Script(Activity screen) {
        String js = shadowOf(first(screen.getWindow().getDecorView(), SystemWebView.class)).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** The URL the screen's H5 page last loaded. */
    public static String h5Url(Activity screen) {
        return shadowOf(first(screen.getWindow().getDecorView(), SystemWebView.class)).getLastLoadedUrl();
    }

    /** The texts of the shown TextViews of a screen, in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under v (a dialog's, a popup's), in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppStartTest.visibleTexts(v, out);
        return out;
    }

    /** Taps the first shown view with exactly this text, as a user's finger would. */
    public static void tap(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' on " + screen.getClass().getSimpleName() + " " + texts(screen), v);
        tap(v);
        idle(300);
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    /** Taps the view with this text in the dialog shown last. */
    public static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in dialog " + dialogTexts(), v);
        tap(v);
        idle(300);
    }

    /** Taps the view with this text, or else this id, in the popup window shown last. */
    public static void tapPopup(String text, int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View v = text != null ? find(popup.getContentView(), text) : popup.getContentView().findViewById(id);
        assertNotNull("no '" + text + "' in popup", v);
        tap(v);
        idle(300);
    }

    /**
     * What the user sees again when the screen on top closes: the screen below was paused and
     * stopped while covered, and now restarts and resumes.
     */
    public static void returnTo(Activity below) {
        Instrumentation ins = ShadowInstrumentation.getInstrumentation();
        ins.callActivityOnPause(below);
        ins.callActivityOnStop(below);
        ins.callActivityOnRestart(below);
        ins.callActivityOnStart(below);
        ins.callActivityOnResume(below);
        idle(500);
    }

    /** Taps the first shown view with this id. */
    public static void tapId(Activity screen, int id) {
        View v = shownById(screen.getWindow().getDecorView(), id);
        assertNotNull("no shown view " + screen.getResources().getResourceEntryName(id), v);
        tap(v);
        idle(300);
    }

    /** Types text into the first shown edit field, as the keyboard would. */
    public static void type(Activity screen, String text) {
        EditText edit = first(screen.getWindow().getDecorView(), EditText.class);
        assertNotNull("no edit field", edit);
        edit.setText(text);
        idle(300);
    }

    /** The first shown view with this id under v, or null. */
    public static View shownById(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A click on the view or the nearest clickable parent; a row of a list gets an item click. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of type cls under v. */
    public static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v) && v.isShown()) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
