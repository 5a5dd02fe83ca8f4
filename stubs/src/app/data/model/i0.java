// Stand-in for Realm (not served here): the schema type the generated file
// ReportDataRealmProxy compiles against; nothing runs it.
package app.data.model;

import i.b.f1.c_2;

import io.realm.internal.Table;

/**
 * Schema of the realm the generated code reads: tables and column info by model class.
 */
public class i0 {

    public ColumnIndices f;

    public Table c(Class<?> clazz) {
        throw new UnsupportedOperationException();
    }

    public void a() {
        throw new UnsupportedOperationException();
    }

    /**
     * Column info by model class.
     */
    public static final class ColumnIndices {

        public c_2 a(Class<?> clazz) {
            throw new UnsupportedOperationException();
        }
    }
}
