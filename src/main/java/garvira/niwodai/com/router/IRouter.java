package garvira.niwodai.com.router;

import android.content.Context;

/**
 * Data channel between the host app and an embedded module: actions are JSON strings, answered
 * at once (Sync) or later through an ICallback (Async).
 */
public interface IRouter {

    Context getContext();

    void getDataAsync(String action, ICallback callback);

    String getDataSync(String action);

    void sendDataAsync(String action, ICallback callback);

    String sendDataSync(String action);
}
