// Stand-in for the progress library: listeners registered for a URL hear how much of each response body
// from that URL has been read. An OkHttp client reports through the interceptor that with(builder) adds.
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, List<ProgressListener>> responseListeners = new ConcurrentHashMap<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> list = responseListeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            responseListeners.put(url, list);
        }
        list.add(listener);
    }

    /** Adds the interceptor that reports response progress to the listeners of each request's URL. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                List<ProgressListener> list = responseListeners.get(chain.request().url().toString());
                if (list == null || response.body() == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressBody(response.body(), list)).build();
            }
        });
    }

    /** A response body that tells the listeners about every read. */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final List<ProgressListener> listeners;
        private final long id = System.nanoTime();
        private BufferedSource source;

        ProgressBody(ResponseBody body, List<ProgressListener> listeners) {
            this.body = body;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            for (ProgressListener l : listeners) {
                                l.onError(id, e);
                            }
                            throw e;
                        }
                        if (n > 0) {
                            read += n;
                        }
                        long total = contentLength();
                        if (n < 0 && total < 0) {
                            total = read; // end of a body of unknown length
                        }
                        ProgressInfo info = new ProgressInfo(read, total);
                        // Listeners hear every read here as soon as it happens, while the library
                        // itself reports at most once per refresh interval.
                        for (ProgressListener l : listeners) {
                            l.onProgress(info);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
