// Stand-in for Realm (not served here): one in-memory store per process behind Realm's public API.
// Stored objects are plain model objects kept in per-class tables; queries return them
// themselves, copies in and out are deep copies made by reflection (see ModelInfo).
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A handle on the shared store. There is one instance per thread, counted: each
 * {@link #getDefaultInstance()} adds one and each {@link #close()} takes one away; at zero the
 * instance is closed and any further use throws IllegalStateException. Writes need the instance's
 * one open transaction; there is no rollback.
 */
public final class Realm implements Closeable {

    /** Stored objects of each class, in the order they were stored. */
    private static final Map<Class<?>, List<Object>> TABLES = new LinkedHashMap<>();
    /** Every stored object, by identity. */
    private static final Set<Object> STORED =
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private static final Map<Thread, Realm> INSTANCES = new HashMap<>();

    private final Thread owner;
    private int refCount;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Thread owner) {
        this.owner = owner;
    }

    /** The calling thread's instance, opened or shared (its count goes up by one). */
    public static Realm getDefaultInstance() {
        // Realm throws IllegalStateException here until Realm.init has been called, and it opens a
        // database file from a configuration; this stub needs neither and shares one in-memory
        // store across all threads and instances.
        Thread thread = Thread.currentThread();
        Realm realm = INSTANCES.get(thread);
        if (realm == null) {
            realm = new Realm(thread);
            INSTANCES.put(thread, realm);
        }
        realm.refCount++;
        return realm;
    }

    /** Empties the store and forgets every instance (for tests). */
    public static void resetForTests() {
        TABLES.clear();
        STORED.clear();
        INSTANCES.clear();
    }

    /** Takes one from the count; at zero the instance is closed. Closing a closed one does nothing. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        refCount--;
        if (refCount <= 0) {
            closed = true;
            inTransaction = false;
            if (INSTANCES.get(owner) == this) {
                INSTANCES.remove(owner);
            }
        }
    }

    public boolean isInTransaction() {
        checkOpen();
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException(
                    "The Realm is already in a write transaction. Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    /** Ends the transaction; null list fields of stored objects become empty lists. */
    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        // Realm writes the transaction to its database file and notifies change listeners at
        // commit; here every change was already made on the shared objects themselves, so commit
        // only fills null list fields.
        for (Object object : STORED) {
            for (Field field : ModelInfo.of(object.getClass()).fields) {
                if (ModelInfo.isList(field) && ModelInfo.get(object, field) == null) {
                    ModelInfo.set(object, field, new RealmList<Object>());
                }
            }
        }
        inTransaction = false;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a new object of a class without a primary key; its list fields are empty. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey != null) {
            throw new RealmException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        // Realm returns a managed proxy whose setters throw IllegalStateException outside a write
        // transaction; this stub returns a plain model object, so writing its fields is never
        // checked against a transaction.
        return store(info, info.<E>newInstance());
    }

    /** Stores a new object with the given primary key; its list fields are empty. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        if (findByKey(info, primaryKeyValue) != null) {
            throw duplicateKey(info, primaryKeyValue);
        }
        E object = info.newInstance();
        ModelInfo.set(object, info.primaryKey, primaryKeyValue);
        return store(info, object);
    }

    /**
     * Stores a deep copy (linked objects and list elements too) and returns it; a stored object is
     * returned as it is. A primary key already stored throws RealmPrimaryKeyConstraintException.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return copyIn(object, false, new IdentityHashMap<Object, Object>());
    }

    /**
     * Like {@link #copyToRealm} but an object whose key is already stored overwrites every field of
     * the stored one (nulls too), which is returned.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (ModelInfo.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        return copyIn(object, true, new IdentityHashMap<Object, Object>());
    }

    /** Detached deep copies of stored objects (an object reached twice gives one copy). */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (E object : realmObjects) {
            if (object == null || !STORED.contains(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(copyOut(object, cache));
        }
        return copies;
    }

    void checkOpen() {
        // Realm also throws IllegalStateException when an instance is used from a thread other
        // than the one that opened it; this stub checks only whether the instance is closed.
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The stored objects of a class (the live table itself). */
    static List<Object> table(Class<?> clazz) {
        List<Object> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    static void delete(Object object) {
        // Realm invalidates a deleted object, so later reads throw IllegalStateException, and it
        // drops links and list entries pointing to it; here the object keeps its fields and stays
        // usable, and other stored objects still refer to it; it is only gone from the table and
        // from STORED.
        if (STORED.remove(object)) {
            List<Object> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    return;
                }
            }
        }
    }

    private static Object findByKey(ModelInfo info, Object key) {
        for (Object object : table(info.type)) {
            Object value = ModelInfo.get(object, info.primaryKey);
            if (key == null ? value == null : key.equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static RealmPrimaryKeyConstraintException duplicateKey(ModelInfo info, Object key) {
        return new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key
                + " (" + info.type.getSimpleName() + "." + info.primaryKey.getName() + ")");
    }

    /** Gives a new object empty lists and adds it to the store. */
    private static <E> E store(ModelInfo info, E object) {
        for (Field field : info.fields) {
            if (ModelInfo.isList(field)) {
                ModelInfo.set(object, field, new RealmList<Object>());
            }
        }
        table(info.type).add(object);
        STORED.add(object);
        return object;
    }

    /** Copies one object in (cache: source to stored object for this call). */
    @SuppressWarnings("unchecked")
    private static <E> E copyIn(E source, boolean update, Map<Object, Object> cache) {
        if (STORED.contains(source)) {
            return source;
        }
        Object done = cache.get(source);
        if (done != null) {
            return (E) done;
        }
        ModelInfo info = ModelInfo.of(source.getClass());
        Object target = null;
        if (info.primaryKey != null) {
            Object key = ModelInfo.get(source, info.primaryKey);
            target = findByKey(info, key);
            if (target != null && !update) {
                throw duplicateKey(info, key);
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = info.newInstance();
        }
        cache.put(source, target);
        for (Field field : info.fields) {
            Object value = ModelInfo.get(source, field);
            if (value instanceof RealmModel) {
                value = copyIn(value, update, cache);
            } else if (value != null && ModelInfo.isList(field)) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (Collection<?>) value) {
                    list.add(element instanceof RealmModel ? copyIn(element, update, cache) : element);
                }
                value = list;
            }
            ModelInfo.set(target, field, value);
        }
        if (isNew) {
            table(info.type).add(target);
            STORED.add(target);
        }
        return (E) target;
    }

    /** Copies one object out, detached (cache: stored object to copy for this call). */
    @SuppressWarnings("unchecked")
    private static <E> E copyOut(E source, Map<Object, Object> cache) {
        Object done = cache.get(source);
        if (done != null) {
            return (E) done;
        }
        ModelInfo info = ModelInfo.of(source.getClass());
        Object copy = info.newInstance();
        cache.put(source, copy);
        for (Field field : info.fields) {
            Object value = ModelInfo.get(source, field);
            if (value instanceof RealmModel) {
                value = copyOut(value, cache);
            } else if (value != null && ModelInfo.isList(field)) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (Collection<?>) value) {
                    list.add(element instanceof RealmModel ? copyOut(element, cache) : element);
                }
                value = list;
            }
            ModelInfo.set(copy, field, value);
        }
        return (E) copy;
    }
}
