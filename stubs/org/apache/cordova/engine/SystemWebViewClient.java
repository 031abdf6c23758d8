// Stand-in for org.apache.cordova.engine.SystemWebViewClient (Cordova Android framework): the
// WebViewClient of a Cordova page; links open inside the web view.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
    }
}
