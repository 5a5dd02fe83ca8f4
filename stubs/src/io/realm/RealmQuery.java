// Stand-in for Realm (not served here): a query over one class's stored objects in the in-memory
// store, with equality conditions on integer fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions on one model class, made by {@link Realm#where(Class)}. Every condition must hold.
 */
public class RealmQuery<E> {

    private final Realm realm;
    final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Objects whose field holds this value (null matches null). An unknown field throws
     * IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        realm.checkOpen();
        // Realm throws IllegalArgumentException when the named field is not an integer field; here
        // any field is accepted and a value that is not a Number never matches, so such a query
        // simply finds nothing.
        fields.add(ModelInfo.of(clazz).field(fieldName));
        values.add(value);
        return this;
    }

    /** The first stored object that matches (the stored object itself), or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** Every match, live: the results are worked out again each time they are read. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, null, null, true);
    }

    /** The stored objects that match now, in the order they were stored. */
    @SuppressWarnings("unchecked")
    List<E> matches() {
        List<E> matches = new ArrayList<>();
        for (Object object : Realm.table(clazz)) {
            if (matches(object)) {
                matches.add((E) object);
            }
        }
        return matches;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object fieldValue = ModelInfo.get(object, fields.get(i));
            Long value = values.get(i);
            if (value == null ? fieldValue != null
                    : !(fieldValue instanceof Number && ((Number) fieldValue).longValue() == value)) {
                return false;
            }
        }
        return true;
    }
}
