// Stand-in for io.realm.Realm (Realm library), in process and in memory: each Realm is a handle on the
// store (RealmStore) named by its configuration, shared by all handles of the process. Change and async
// deliveries go to the looper of the thread that opened it (the main looper when that thread has none).
// executeTransactionAsync runs the write at once, on the caller's thread, and posts the callback.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    final Handler handler;
    private final RealmConfiguration configuration;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.name);
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Nothing is kept on disk, so the context is not needed; sets up the default configuration. */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c;
        synchronized (Realm.class) {
            c = defaultConfiguration;
        }
        if (c == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(c);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs transaction in a Realm of its own; when it throws, none of its changes are kept. onSuccess or
     * onError is then posted to this Realm's looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Realm bgRealm = new Realm(configuration);
        Throwable failure = null;
        try {
            store.transaction(() -> transaction.execute(bgRealm));
        } catch (RuntimeException | Error e) {
            failure = e;
        } finally {
            bgRealm.close();
        }
        final Throwable error = failure;
        handler.post(() -> {
            if (error == null) {
                onSuccess.onSuccess();
            } else {
                onError.onError(error);
            }
        });
    }

    /** Stores a copy of object, replacing the row with the same @PrimaryKey; returns the stored row. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.upsert(object);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Its results stop being valid and are told of no further changes. */
    public void close() {
        closed = true;
        store.unwatchAll(this);
    }
}
