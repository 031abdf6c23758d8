package com.gallenor.base.http;

/**
 * Result of an HTTP request, delivered on the main thread unless the request asked otherwise.
 */
public interface IRequestCallback {

    /** The response body of a 2xx answer. */
    void onSuccess(String response);

    /** No answer, or an answer other than 2xx. */
    void onFailure(Throwable throwable);
}
