// Stand-in for Realm (not served here): live query results of the in-memory store, and the sorted
// view RealmList.sort gives.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A read-only list worked out again on every read: the objects a query matches in the store now
 * (or a RealmList's current elements), sorted by a field's Java value when asked.
 */
public class RealmResults<E> extends AbstractList<E> {

    /** Null for the results of RealmList.sort. */
    private final Realm realm;
    /** The query read, or null when the results read {@link #list}. */
    private final RealmQuery<E> query;
    private final List<E> list;
    private final String sortField;
    private final boolean ascending;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> list, String sortField, boolean ascending) {
        this.realm = realm;
        this.query = query;
        this.list = list;
        this.sortField = sortField;
        this.ascending = ascending;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    /**
     * The same results sorted by a field (nulls first when ascending). An unknown field throws
     * IllegalArgumentException.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // Realm rejects an unknown field when sort is called; for results made by RealmList.sort
        // this stub finds out only when an element is read, where value() calls ModelInfo.field
        // and throws IllegalArgumentException.
        if (query != null) {
            ModelInfo.of(query.clazz).field(fieldName);
        }
        return new RealmResults<>(realm, query, list, fieldName, sortOrder == Sort.ASCENDING);
    }

    /**
     * Deletes from the store every object in the results now; needs a transaction. Returns whether
     * anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This method is only available in managed mode.");
        }
        realm.checkWrite();
        List<E> objects = current();
        for (E object : objects) {
            Realm.delete(object);
        }
        return !objects.isEmpty();
    }

    private List<E> current() {
        List<E> items = query != null ? query.matches() : new ArrayList<>(list);
        if (sortField != null) {
            Collections.sort(items, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E left, E right) {
                    Comparable a = (Comparable) value(left);
                    Comparable b = (Comparable) value(right);
                    int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                    return ascending ? order : -order;
                }
            });
        }
        return items;
    }

    private Object value(E object) {
        ModelInfo info = ModelInfo.of(object.getClass());
        return ModelInfo.get(object, info.field(sortField));
    }
}
