// Stand-in for the HTTP utility library's response: the result of a request (for a download, the file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
