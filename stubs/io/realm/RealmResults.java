// Stand-in for io.realm.RealmResults (Realm library): the rows a RealmQuery found, as a List. A result of
// findAllAsync starts empty and unloaded and loads on its Realm's looper; while it has listeners, it
// re-runs its query and tells them after every commit that touches its class.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private volatile List<E> rows = Collections.emptyList();
    private volatile boolean loaded;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private final Runnable onChange = this::reload;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    /** Runs the query now and tells the listeners. */
    final void reload() {
        rows = query.select();
        loaded = true;
        for (RealmChangeListener<RealmResults<E>> l : listeners) {
            l.onChange(this);
        }
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** False once the Realm the query ran on is closed. */
    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            query.realm.store.watch(new RealmStore.Watch(query.type, query.realm, onChange));
        }
        listeners.add(listener);
    }

    void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            query.realm.store.unwatch(onChange);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.realm.store.unwatch(onChange);
    }

    /** Deletes these rows from the Realm (inside a transaction); the result is empty afterwards. */
    public boolean deleteAllFromRealm() {
        List<E> gone = rows;
        query.realm.store.delete(gone);
        rows = Collections.emptyList();
        return !gone.isEmpty();
    }

    /** Emits this result now (loaded or not) and again at each change, until disposed. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = emitter::onNext;
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }
}
