// Stand-in for Realm (not served here): the table the generated proxies in
// app.data.model read and write; nothing runs it.
package io.realm.internal;

/**
 * One table behind a native pointer (b) in a shared realm (d).
 */
public class Table {

    public long b;
    public OsSharedRealm d;

    /** The row whose column is null, or -1. */
    public long c(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    /** The row whose column holds value, or -1. */
    public long b(long columnIndex, long value) {
        throw new UnsupportedOperationException();
    }

    /** The row at an index. */
    public UncheckedRow k(long rowIndex) {
        throw new UnsupportedOperationException();
    }

    /** Sets an integer. */
    public void n(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    /** The table's class name. */
    public String i() {
        throw new UnsupportedOperationException();
    }

    /** Checks the table may be changed. */
    public void a() {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetLink(long nativePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws in this stub, as do all writers here, unlike Realm, which writes the value into the
     * native table.
     */
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws in this stub, unlike Realm, which returns the row at that index without bounds
     * checks.
     */
    public UncheckedRow getUncheckedRow(long index) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws in this stub, unlike Realm, which returns the table's name.
     */
    public String getName() {
        throw new UnsupportedOperationException();
    }
}
