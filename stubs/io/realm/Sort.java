// Stand-in for io.realm.Sort (Realm library): the direction of a RealmQuery sort field.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
