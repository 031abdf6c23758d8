package garvira.niwodai.com.router;

/**
 * Answer of an asynchronous router action (or of a permission request): a message on success or
 * failure.
 */
public interface ICallback {

    void onSuccess(String result);

    void onFailed(String error);
}
