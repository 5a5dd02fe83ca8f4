// Stand-in for Realm (not served here): the class schema the generated proxies in
// app.data.model build; nothing runs it.
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Schema of one model class behind a native pointer (b).
 */
public class OsObjectSchemaInfo {

    public long b;

    public OsObjectSchemaInfo(String className, Object unused) {
        throw new UnsupportedOperationException();
    }

    /** The highest column index. */
    public long a() {
        throw new UnsupportedOperationException();
    }

    /**
     * Realm's nativeAddProperties calls native code; this stub throws
     * UnsupportedOperationException, like its constructor and every other method here.
     */
    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds a class schema one property at a time.
     */
    public static final class b {

        public b(String className, int persistedCount, int computedCount) {
            throw new UnsupportedOperationException();
        }

        /** Adds a persisted property. */
        public void b(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed,
                boolean isRequired) {
            throw new UnsupportedOperationException();
        }

        /** Adds a link to another class. */
        public void a(String name, RealmFieldType type, String linkedClassName) {
            throw new UnsupportedOperationException();
        }

        /** The schema built. */
        public OsObjectSchemaInfo c() {
            throw new UnsupportedOperationException();
        }
    }
}
