// Stand-in for io.realm.RealmObject (Realm library): base class of the app's models. An object made with
// new is unmanaged; rows kept by the in-memory store (RealmStore) are the same classes; findFirstAsync
// hands out a placeholder that is filled from the first matching row once loaded, and again after
// every commit that touches its class while it has listeners.
package io.realm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RealmObject {

    transient volatile boolean realmLoaded = true;
    transient volatile boolean realmValid = true;
    /** Set on findFirstAsync placeholders: the query they show. */
    transient RealmQuery<?> realmQuery;
    private final transient List<RealmChangeListener<RealmObject>> realmListeners = new CopyOnWriteArrayList<>();
    private final transient Runnable realmOnChange = this::realmReload;

    public final boolean isLoaded() {
        return realmLoaded;
    }

    /** False for a deleted row and for a loaded placeholder whose query matched nothing. */
    public final boolean isValid() {
        return realmValid;
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (realmQuery != null && realmListeners.isEmpty()) {
            realmQuery.realm.store.watch(new RealmStore.Watch(getClass(), realmQuery.realm, realmOnChange));
        }
        realmListeners.add((RealmChangeListener<RealmObject>) listener);
    }

    public final void removeAllChangeListeners() {
        realmListeners.clear();
        if (realmQuery != null) {
            realmQuery.realm.store.unwatch(realmOnChange);
        }
    }

    /** Re-runs the placeholder's query, copies the first match in and tells the listeners. */
    final void realmReload() {
        RealmObject row = realmQuery.findFirst();
        if (row != null) {
            RealmStore.copy(row, this);
        }
        realmValid = row != null;
        realmLoaded = true;
        for (RealmChangeListener<RealmObject> l : realmListeners) {
            l.onChange(this);
        }
    }
}
