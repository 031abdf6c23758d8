package com.gallenor.base.http;

import java.util.Map;

/**
 * HTTP requests of the app.
 */
public interface IRequestManager {

    /** Callbacks on the main thread. */
    void get(String url, IRequestCallback callback);

    /** With onMainThread false the callbacks run on the network thread. */
    void get(String url, IRequestCallback callback, boolean onMainThread);

    /** Form-encoded POST of params. */
    void post(String url, Map<String, String> params, IRequestCallback callback);

    /** Multipart POST of params plus the bytes data as the part "file" named fileName. */
    void postFile(String url, Map<String, String> params, byte[] data, String fileName, IRequestCallback callback);

    /** Cancels every request still running; their callbacks are not called. */
    void cancleRequest();
}
