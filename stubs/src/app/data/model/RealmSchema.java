// Stand-in for Realm (not served here): the schema type the generated file
// ModelSetDataRealmProxy compiles against; nothing runs it.
package app.data.model;

import app.data.model.internal.ColumnInfo;

import io.realm.internal.Table;

/**
 * Schema of a realm: tables and column info by model class.
 */
public class RealmSchema {

    public ColumnIndices columnIndices;

    /**
     * Throws here, unlike Realm, which returns the class's table.
     */
    public Table getTable(Class<?> clazz) {
        throw new UnsupportedOperationException();
    }

    public void checkIndicesIsInitialized() {
        throw new UnsupportedOperationException();
    }

    /**
     * Column info by model class.
     */
    public static final class ColumnIndices {

        public ColumnInfo getColumnInfo(Class<?> clazz) {
            throw new UnsupportedOperationException();
        }
    }
}
