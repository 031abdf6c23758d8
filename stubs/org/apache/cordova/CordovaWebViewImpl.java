// Stand-in for org.apache.cordova.CordovaWebViewImpl (Cordova Android framework): loads pages into the
// SystemWebView and serves the page's plugin calls. The page side (assets/www/cordova.js) calls the
// JavaScript interface "_cordovaNative".exec(service, action, callbackId, argsJson); the call runs on the
// main thread in the config.xml plugin named service, and its CallbackContext answer goes back through
// cordova.callbackFromNative(callbackId, ok, message, false).
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CordovaWebViewImpl implements CordovaWebView {
    private static final String TAG = "CordovaWebViewImpl";
    private static final String BRIDGE = "_cordovaNative";

    private final SystemWebViewEngine engine;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, PluginEntry> entries = new HashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();
    private CordovaInterface cordova;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
            if (entry.onload) {
                plugin(entry.service);
            }
        }
        engine.getView().getSettings().setJavaScriptEnabled(true);
        engine.getView().addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exec(String service, String action, String callbackId, String argsJson) {
                main.post(() -> execute(service, action, callbackId, argsJson));
            }
        }, BRIDGE);
    }

    private void execute(String service, String action, String callbackId, String argsJson) {
        CallbackContext callback = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = plugin(service);
        if (plugin == null) {
            callback.error("Class not found: " + service);
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(argsJson), callback)) {
                callback.error("Invalid action: " + action);
            }
        } catch (JSONException e) {
            callback.error(e.getMessage());
        }
    }

    /** The plugin serving service, created and initialized at its first use. */
    private CordovaPlugin plugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        PluginEntry entry = entries.get(service);
        if (plugin == null && entry != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create plugin " + entry.pluginClass + ": " + e);
                return null;
            }
            plugin.initialize(cordova, this);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    void sendPluginResult(String callbackId, boolean ok, String message) {
        final String js = "window.cordova&&cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + ok + "," + message + ",false);";
        onMain(() -> engine.getView().evaluateJavascript(js, null));
    }

    @Override
    public void loadUrl(String url) {
        loadUrlIntoView(url, true);
    }

    /** A page load with recreatePlugins gives the new page fresh plugin instances; javascript: URLs keep them. */
    @Override
    public void loadUrlIntoView(final String url, boolean recreatePlugins) {
        onMain(() -> {
            if (recreatePlugins && !url.startsWith("javascript:")) {
                plugins.clear();
            }
            engine.getView().loadUrl(url);
        });
    }

    /** The WebView has nothing to start; it resumes in handleResume. */
    @Override
    public void handleStart() {
    }

    @Override
    public void handleResume(boolean keepRunning) {
        engine.getView().onResume();
        engine.getView().resumeTimers();
    }

    /** Without keepRunning, the page's timers stop too until handleResume. */
    @Override
    public void handlePause(boolean keepRunning) {
        engine.getView().onPause();
        if (!keepRunning) {
            engine.getView().pauseTimers();
        }
    }

    /** The WebView has nothing to stop beyond handlePause. */
    @Override
    public void handleStop() {
    }

    @Override
    public void handleDestroy() {
        plugins.clear();
        engine.getView().removeJavascriptInterface(BRIDGE);
        engine.getView().destroy();
    }

    @Override
    public void clearCache() {
        engine.getView().clearCache(true);
    }

    @Override
    public void clearHistory() {
        engine.getView().clearHistory();
    }

    @Override
    public SystemWebViewEngine getEngine() {
        return engine;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
