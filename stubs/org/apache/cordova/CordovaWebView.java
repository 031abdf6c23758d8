// Stand-in for org.apache.cordova.CordovaWebView (Cordova Android framework): a WebView page with its
// plugins, driven by the hosting screen's lifecycle.
package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    void loadUrl(String url);

    void loadUrlIntoView(String url, boolean recreatePlugins);

    void handleStart();

    void handleResume(boolean keepRunning);

    void handlePause(boolean keepRunning);

    void handleStop();

    void handleDestroy();

    void clearCache();

    void clearHistory();

    SystemWebViewEngine getEngine();
}
