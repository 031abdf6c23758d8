/*
 * Keeps one shared router instance that holds the Android Context only through a weak reference,
 * so the router does not keep that context alive. Callers store a context with setContext and read
 * it back with getContext. getContext yields null until a context is set, and again once the
 * garbage collector has cleared the referent.
 */
package garvira.niwodai.com.router;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class RouterForObnonia implements IRouter {

    public static final String Tag = "RouterForObnonia";

    private static RouterForObnonia routerForObnonia = null;
    public static final String TYPE = "type";
    public static final String FROM = "from";
    public static final String RESULT = "result";

    private RouterForObnonia() {
    }

    public static RouterForObnonia getInstance() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first calls still end up sharing a single instance.
        synchronized (RouterForObnonia.class) {
            if (routerForObnonia == null) {
                routerForObnonia = new RouterForObnonia();
            }
            return routerForObnonia;
        }
    }

    private Reference<Context> reference = null;

    public void setContext(Context context) {
        this.reference = new WeakReference<Context>(context);
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * 异步获取数据
     */
    @Override
    public void getDataAsync(String action, ICallback callback) {

    }

    /**
     * 同步获取数据
     */
    @Override
    public String getDataSync(String action) {
        return "";
    }

    /**
     * 异步发送数据
     */
    @Override
    public void sendDataAsync(String action, ICallback callback) {
    }

    /**
     * 同步发送数据
     */
    @Override
    public String sendDataSync(String action) {
        return "";
    }

}
