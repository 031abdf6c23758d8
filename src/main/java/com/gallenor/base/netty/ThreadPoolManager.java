package com.gallenor.base.netty;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the connect jobs of the netty links (daemon threads, grows as needed).
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ql-pool");
        t.setDaemon(true);
        return t;
    });

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
