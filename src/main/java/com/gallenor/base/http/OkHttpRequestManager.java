/*
 * Each public request method builds an OkHttp Request and hands it to enqueue, which runs it
 * asynchronously and sends the outcome through fail or deliver to the caller's callback. The
 * singleton owns one lazily built client, and managers made with other timeouts derive their
 * client from it. onFailure receives an IOException, either the transport error or one naming the
 * HTTP status. onSuccess receives the body text, or the saved file path for an installer.
 */
package com.gallenor.base.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import me.jessyan.progressmanager.ProgressManager;

/**
 * IRequestManager on OkHttp: requests run on OkHttp's threads, callbacks by default on the main
 * thread. Responses report their progress to the ProgressManager listeners of their URL; an
 * installer (a URL ending in .apk) is saved to external storage under the name DownloadApkUtils
 * gives it, where the update screen installs it from, and its path is the result.
 */
public class OkHttpRequestManager implements IRequestManager {
    private static OkHttpRequestManager instance;
    private final OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpRequestManager() {
        // ProgressManager wraps the builder before the timeouts are set, so whatever it adds is
        // copied into every client later derived through newBuilder.
        mClient = ProgressManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /** Shares the default client's threads and connections, with other timeouts. */
    OkHttpRequestManager(int timeoutSeconds) {
        // getInstance creates the singleton first if needed. newBuilder then copies its
        // interceptors and shares its dispatcher and connection pool, so only the two timeouts
        // differ.
        mClient = getInstance().mClient.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls still build a single client.
     */
    public static synchronized OkHttpRequestManager getInstance() {
        if (instance == null) {
            instance = new OkHttpRequestManager();
        }
        return instance;
    }

    @Override
    public void get(String url, IRequestCallback callback) {
        get(url, callback, true);
    }

    @Override
    public void get(String url, IRequestCallback callback, boolean onMainThread) {
        enqueue(new Request.Builder().url(url).get().build(), callback, onMainThread);
    }

    @Override
    public void post(String url, Map<String, String> params, IRequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field instead of being passed to the builder.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback, true);
    }

    @Override
    public void postFile(String url, Map<String, String> params, byte[] data, String fileName, IRequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // The file part always comes after the form fields and carries a generic binary type,
        // whatever fileName is.
        body.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), data));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback, true);
    }

    @Override
    public void cancleRequest() {
        // The dispatcher is shared with every manager built by the timeout constructor, so this
        // also cancels their requests, not just this manager's.
        mClient.dispatcher().cancelAll();
    }

    private void enqueue(Request request, final IRequestCallback callback, final boolean onMainThread) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports a cancelled call as a failure, and skipping it keeps the rule
                // that cancelled requests get no callback.
                if (!call.isCanceled()) {
                    fail(callback, e, onMainThread);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status such as 404 becomes IOException("HTTP 404") and never
                    // reaches onSuccess.
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code()), onMainThread);
                        return;
                    }
                    // The body is read here, on the network thread, because the response is closed
                    // in finally before a posted Runnable runs. A missing body gives an empty
                    // string.
                    final String body = isApk(call.request()) ? save(call.request(), response)
                            : response.body() == null ? "" : response.body().string();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(body);
                            }
                        }
                    }, onMainThread);
                } catch (IOException e) {
                    // Covers both reading the body and writing the installer file; either error
                    // reaches onFailure like a transport error.
                    fail(callback, e, onMainThread);
                } finally {
                    // Closing releases the connection on every path, including the early return
                    // and a read error.
                    response.close();
                }
            }
        });
    }

    private static boolean isApk(Request request) {
        // encodedPath excludes the query, so ".../app.apk?x=1" counts as an installer while
        // ".../get?f=app.apk" does not.
        return request.url().encodedPath().endsWith(".apk");
    }

    /** Writes the installer to external storage; returns its path. */
    private static String save(Request request, Response response) throws IOException {
        // The name comes from the URL alone, so a later download with the same name truncates and
        // overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory(),
                DownloadApkUtils.getApkNameFromUrl(request.url().toString()));
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(response.body().source());
        }
        return file.getAbsolutePath();
    }

    private void fail(final IRequestCallback callback, final Throwable e, boolean onMainThread) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        }, onMainThread);
    }

    private void deliver(Runnable r, boolean onMainThread) {
        if (onMainThread) {
            // Posting defers the callback to the main looper. With onMainThread false it runs
            // synchronously on OkHttp's callback thread, where it must not touch views.
            mHandler.post(r);
        } else {
            r.run();
        }
    }
}
