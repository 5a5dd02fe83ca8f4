// Stand-in for Realm (not served here): the native object builder the generated file
// app.data.model.ReportDataRealmProxy calls; nothing runs it.
package io.realm.internal.objectstore;

/**
 * Builds a row's values natively, then creates or updates the row.
 */
public final class OsObjectBuilder {

    private OsObjectBuilder() {
    }

    public static long nativeCreateBuilder(long size) {
        throw new UnsupportedOperationException();
    }

    public static void nativeAddNull(long builderPtr, long columnIndex) {
        throw new UnsupportedOperationException();
    }

    public static void nativeAddInteger(long builderPtr, long columnIndex, long value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws in this stub, unlike Realm, which creates or updates the row from the built values
     * and returns its pointer.
     */
    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builderPtr,
            boolean updateExistingObject, boolean ignoreFieldsWithSameValue) {
        throw new UnsupportedOperationException();
    }

    public static void nativeDestroyBuilder(long builderPtr) {
        throw new UnsupportedOperationException();
    }
}
