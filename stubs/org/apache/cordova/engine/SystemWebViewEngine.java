// Stand-in for org.apache.cordova.engine.SystemWebViewEngine (Cordova Android framework): binds a
// SystemWebView to Cordova, giving it the default SystemWebViewClient and SystemWebChromeClient (which
// the hosting screen may replace by its own subclasses).
package org.apache.cordova.engine;

public class SystemWebViewEngine {
    private final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
        webView.setWebViewClient(new SystemWebViewClient(this));
        webView.setWebChromeClient(new SystemWebChromeClient(this));
    }

    public SystemWebView getView() {
        return webView;
    }
}
