// Stand-in for Realm (not served here): the property helpers the generated file
// app.data.model.ReportDataRealmProxy calls; nothing runs them.
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Properties of a class schema.
 */
public final class Property {

    private Property() {
    }

    /**
     * Throws in this stub, unlike Realm, which creates the property natively and returns its
     * pointer.
     */
    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimary, boolean isIndexed) {
        throw new UnsupportedOperationException();
    }

    /** The native type code of a field type. */
    public static int a(RealmFieldType fieldType, boolean isRequired) {
        throw new UnsupportedOperationException();
    }
}
