// Stand-in for io.realm.RealmChangeListener (Realm library): told, on the Realm's looper, when a result
// has loaded or its rows have changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
