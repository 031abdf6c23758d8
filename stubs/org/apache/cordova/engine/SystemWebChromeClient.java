// Stand-in for org.apache.cordova.engine.SystemWebChromeClient (Cordova Android framework): the
// WebChromeClient of a Cordova page; the hosting screen subclasses it for titles and progress.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

public class SystemWebChromeClient extends WebChromeClient {
    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
    }
}
