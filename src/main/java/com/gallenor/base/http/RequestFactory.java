package com.gallenor.base.http;

/**
 * The request manager the app uses.
 */
public class RequestFactory {

    private RequestFactory() {
    }

    public static IRequestManager getRequestManager() {
        return OkHttpRequestManager.getInstance();
    }

    /** A manager whose requests time out after timeoutSeconds (connect and read). */
    public static IRequestManager getRequestManager(int timeoutSeconds) {
        return new OkHttpRequestManager(timeoutSeconds);
    }
}
