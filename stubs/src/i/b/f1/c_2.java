// Stand-in for Realm (not served here): the column info base the generated file
// ReportDataRealmProxy compiles against; nothing runs it.
package i.b.f1;

import io.realm.internal.OsObjectSchemaInfo;

/**
 * Column indices of one model class, registered by field name.
 */
public abstract class c_2 {

    public c_2(int columnCount, boolean mutable) {
        throw new UnsupportedOperationException();
    }

    /** Registers a column and returns its index. */
    public long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException();
    }

    /** Copies the indices of src into dst. */
    public abstract void b(c_2 src, c_2 dst);
}
