// Stand-in for org.apache.cordova.CordovaPlugin (Cordova Android framework): a native service the page
// calls through cordova.exec(success, fail, service, action, args); CordovaWebViewImpl creates it from
// its config.xml <feature> and hands it each call on the main thread.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /** Returns false for an action the plugin does not know; the page's call then fails. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
