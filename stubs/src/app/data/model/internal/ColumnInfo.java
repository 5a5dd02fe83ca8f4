// Stand-in for Realm (not served here): the column info base the generated file
// ModelSetDataRealmProxy compiles against; nothing runs it.
package app.data.model.internal;

import io.realm.internal.OsObjectSchemaInfo;

/**
 * Column indices of one model class, registered by field name.
 */
public abstract class ColumnInfo {

    /**
     * Throws here, unlike Realm, so no subclass can be built.
     */
    public ColumnInfo(int columnCount, boolean mutable) {
        throw new UnsupportedOperationException();
    }

    /** Registers a column and returns its index. */
    public long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException();
    }

    /** Copies the indices of src into dst. */
    public abstract void copy(ColumnInfo src, ColumnInfo dst);
}
