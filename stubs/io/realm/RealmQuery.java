// Stand-in for io.realm.RealmQuery (Realm library): conditions on a model's fields, read by reflection.
// Conditions are ANDed; or() starts an alternative; beginGroup/endGroup nest a bracket; numbers compare
// by value, whatever their boxed type.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    /** Alternatives (or) of conjunctions (and). */
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<Predicate<Object>>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate<Object>> term : terms) {
                boolean all = true;
                for (Predicate<Object> p : term) {
                    if (!p.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    final Class<E> type;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v != null && value != null
                && (casing == Case.INSENSITIVE ? v.toString().equalsIgnoreCase(value) : v.equals(value))
                || v == null && value == null);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<Predicate<Object>>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group g = groups.pop();
        last(groups.peek()).add(g);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        sort(fieldName1, sortOrder1);
        return sort(fieldName2, sortOrder2);
    }

    private RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field f = RealmStore.field(type, fieldName);
        Comparator<Object> c = (a, b) -> compare(RealmStore.get(f, a), RealmStore.get(f, b));
        if (sortOrder == Sort.DESCENDING) {
            c = c.reversed();
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.reload();
        return results;
    }

    /** Returns an unloaded result at once; it loads on the Realm's looper and then tells its listeners. */
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = new RealmResults<>(this);
        // Realm throws IllegalStateException for an async query started on a thread without a
        // Looper. This stub does not: the Realm's handler falls back to the main looper, so the
        // results are loaded there, and their listeners are called on the main thread.
        realm.handler.post(() -> {
            if (!realm.isClosed()) {
                results.reload();
            }
        });
        return results;
    }

    public E findFirst() {
        List<E> rows = select();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Returns an unloaded placeholder at once; it is filled on the Realm's looper and then tells its listeners. */
    public E findFirstAsync() {
        final E holder = RealmStore.newInstance(type);
        holder.realmLoaded = false;
        holder.realmValid = false;
        holder.realmQuery = this;
        // Realm runs an async query on a worker thread and only delivers the result on the looper.
        // Here the posted task calls realmReload, which runs findFirst on the looper thread
        // itself. The task does nothing if the Realm was closed before it ran, so the placeholder
        // then stays unloaded.
        realm.handler.post(() -> {
            if (!realm.isClosed()) {
                holder.realmReload();
            }
        });
        return holder;
    }

    List<E> select() {
        Group all = groups.getLast();
        return realm.store.select(type, all, order);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> onValue) {
        final Field f = RealmStore.field(type, fieldName);
        last(groups.peek()).add(row -> onValue.test(RealmStore.get(f, row)));
        return this;
    }

    private static List<Predicate<Object>> last(Group g) {
        return g.terms.get(g.terms.size() - 1);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Nulls first; numbers by value; anything else by its natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
