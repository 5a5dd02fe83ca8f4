// Stand-in for Realm (not served here): the list type of model list fields. It is a plain
// ArrayList, the same whether its owner is stored or not, with Realm's sort(String).
package io.realm;

import java.util.ArrayList;

/**
 * An ArrayList of model objects (or plain values) held by a model field.
 */
public class RealmList<E> extends ArrayList<E> {

    /** The elements sorted ascending by a field's Java value, live on this list's contents. */
    public RealmResults<E> sort(String fieldName) {
        // Realm throws for an unmanaged RealmList; this always sorts.
        return new RealmResults<>(null, null, this, fieldName, true);
    }
}
