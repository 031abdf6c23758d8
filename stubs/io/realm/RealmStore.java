// Part of the io.realm stand-in (Realm library): the in-memory tables behind one RealmConfiguration name,
// shared by every Realm of the process. Writes run under one lock with an undo journal (a failed
// transaction is rolled back); after a commit, results watching a changed class are told on their looper.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Rows of one model class, in insertion order, with an index on the @PrimaryKey value. */
    private static final class Table {
        List<RealmObject> rows = new ArrayList<>();
        final Map<Object, RealmObject> byKey = new HashMap<>();
        final Field key;

        Table(Class<?> type) {
            Field k = null;
            for (Field f : fields(type)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    // When a class has several @PrimaryKey fields, the last one this loop finds
                    // becomes the key here; Realm's annotation processor rejects such a class.
                    k = f;
                }
            }
            key = k;
        }

        void reindex() {
            byKey.clear();
            if (key != null) {
                for (RealmObject row : rows) {
                    byKey.put(get(key, row), row);
                }
            }
        }
    }

    /** A live result: onChange runs on realm's looper after a commit that touched type. */
    static final class Watch {
        final Class<?> type;
        final Realm realm;
        final Runnable onChange;

        Watch(Class<?> type, Realm realm, Runnable onChange) {
            this.type = type;
            this.realm = realm;
            this.onChange = onChange;
        }
    }

    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    private List<Runnable> undo;
    private Set<Class<?>> touched;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /** Runs body as one write transaction: all of it is kept, or, when it throws, none of it. */
    void transaction(Runnable body) {
        lock.lock();
        try {
            undo = new ArrayList<>();
            touched = new HashSet<>();
            try {
                body.run();
            } catch (RuntimeException | Error e) {
                for (int i = undo.size() - 1; i >= 0; i--) {
                    undo.get(i).run();
                }
                throw e;
            }
            for (Watch w : watches) {
                if (touched.contains(w.type)) {
                    w.realm.handler.post(() -> {
                        if (!w.realm.isClosed() && watches.contains(w)) {
                            w.onChange.run();
                        }
                    });
                }
            }
        } finally {
            undo = null;
            touched = null;
            lock.unlock();
        }
    }

    /** Stores a copy of object, or overwrites the stored row with the same primary key; returns the row. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E upsert(E object) {
        Table t = write(object.getClass());
        // A class with no @PrimaryKey gets a new row on every call here, while Realm's
        // copyToRealmOrUpdate throws for such a class.
        Object key = t.key == null ? null : get(t.key, object);
        RealmObject row = t.key == null ? null : t.byKey.get(key);
        if (row != null) {
            final RealmObject old = row;
            final Object[] before = values(old);
            undo.add(() -> setValues(old, before));
        } else {
            row = newInstance(object.getClass());
            t.rows.add(row);
            if (t.key != null) {
                t.byKey.put(key, row);
            }
        }
        copy(object, row);
        // The stored instance itself is returned, a plain object rather than a managed proxy.
        // Unlike a Realm object, it is not bound to one thread, and setting its fields outside a
        // transaction neither throws nor goes into the undo journal.
        return (E) row;
    }

    /** Removes the given rows; they stop being valid. */
    void delete(Collection<? extends RealmObject> rows) {
        Map<Class<?>, Set<RealmObject>> byType = new HashMap<>();
        for (RealmObject row : rows) {
            Set<RealmObject> set = byType.get(row.getClass());
            if (set == null) {
                set = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
                byType.put(row.getClass(), set);
            }
            set.add(row);
        }
        for (Map.Entry<Class<?>, Set<RealmObject>> e : byType.entrySet()) {
            Table t = write(e.getKey());
            final Set<RealmObject> gone = e.getValue();
            t.rows.removeIf(gone::contains);
            t.reindex();
            for (final RealmObject row : gone) {
                row.realmValid = false;
                undo.add(() -> row.realmValid = true);
            }
        }
    }

    /** The rows of type matching where, in insertion order or by order when given. */
    @SuppressWarnings("unchecked")
    <E> List<E> select(Class<E> type, Predicate<Object> where, Comparator<Object> order) {
        List<Object> out = new ArrayList<>();
        lock.lock();
        try {
            Table t = tables.get(type);
            if (t != null) {
                for (RealmObject row : t.rows) {
                    if (where.test(row)) {
                        out.add(row);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        if (order != null) {
            Collections.sort(out, order);
        }
        return (List<E>) out;
    }

    void watch(Watch w) {
        watches.add(w);
    }

    void unwatch(Runnable onChange) {
        for (Watch w : watches) {
            if (w.onChange == onChange) {
                watches.remove(w);
            }
        }
    }

    void unwatchAll(Realm realm) {
        for (Watch w : watches) {
            if (w.realm == realm) {
                watches.remove(w);
            }
        }
    }

    /** The table of type, for a change inside the current transaction; the first change journals its rows. */
    private Table write(Class<?> type) {
        if (!lock.isHeldByCurrentThread() || undo == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Table t = tables.get(type);
        if (t == null) {
            t = new Table(type);
            tables.put(type, t);
        }
        if (touched.add(type)) {
            final Table table = t;
            final List<RealmObject> rows = new ArrayList<>(t.rows);
            undo.add(() -> {
                table.rows = rows;
                table.reindex();
            });
        }
        return t;
    }

    /** The stored fields of a model class: its own and its superclasses' down to RealmObject. */
    static List<Field> fields(Class<?> type) {
        List<Field> list = FIELDS.get(type);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            FIELDS.put(type, list);
        }
        return list;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static Object get(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copy(Object from, Object to) {
        setValues(to, values(from));
    }

    private static Object[] values(Object row) {
        List<Field> list = fields(row.getClass());
        Object[] v = new Object[list.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = get(list.get(i), row);
        }
        return v;
    }

    private static void setValues(Object row, Object[] v) {
        List<Field> list = fields(row.getClass());
        try {
            for (int i = 0; i < v.length; i++) {
                list.get(i).set(row, v[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model class needs a no-argument constructor: " + type, e);
        }
    }
}
