// Stand-in for org.apache.cordova.CallbackContext (Cordova Android framework): answers one call of the
// page; the first success or error goes back to the page's callback, later ones are dropped.
package org.apache.cordova;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebViewImpl webView;
    private boolean finished;

    CallbackContext(String callbackId, CordovaWebViewImpl webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(JSONObject message) {
        send(true, message.toString());
    }

    public void success(JSONArray message) {
        send(true, message.toString());
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    private synchronized void send(boolean ok, String json) {
        if (finished) {
            Log.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId);
            return;
        }
        finished = true;
        webView.sendPluginResult(callbackId, ok, json);
    }

    @Override
    public String toString() {
        return "CallbackContext(" + callbackId + ")";
    }
}
