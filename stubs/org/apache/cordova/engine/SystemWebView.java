// Stand-in for org.apache.cordova.engine.SystemWebView (Cordova Android framework): the android.webkit
// WebView a CordovaWebViewImpl shows its pages in; usable from layouts.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
