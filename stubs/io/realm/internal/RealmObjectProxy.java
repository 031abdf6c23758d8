// Stand-in for io.realm.internal.RealmObjectProxy (Realm library): the interface of generated managed
// subclasses. The in-memory stand-in keeps plain model instances, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
