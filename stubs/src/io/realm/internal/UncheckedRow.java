// Stand-in for Realm (not served here): the row the generated proxies in
// app.data.model read and write; nothing runs it.
package io.realm.internal;

import app.data.model.internal.Row;

import i.b.f1.h_2;
import i.b.f1.p_2;

/**
 * One row of a table, under both row interfaces the generated code uses.
 */
public class UncheckedRow implements p_2, Row {

    /**
     * Throws in this stub, unlike Realm, which wraps the given native row pointer in a row bound
     * to the table.
     */
    public UncheckedRow(h_2 context, Table parent, long nativePtr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean r(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long f(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void l(long columnIndex, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Table o() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long y() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isNull(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * Every row accessor here only throws, unlike Realm, which reads and writes the values of the
     * native row.
     */
    @Override
    public long getLong(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Table getTable() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws in this stub, unlike Realm, which returns the row's index in its table.
     */
    @Override
    public long getIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNull(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getString(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setString(long columnIndex, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isNullLink(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLink(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void nullifyLink(long columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLink(long columnIndex, long value) {
        throw new UnsupportedOperationException();
    }
}
