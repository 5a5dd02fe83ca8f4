// Stand-in for Realm (not served here): the row interface the generated file
// ModelSetDataRealmProxy reads and writes through.
package app.data.model.internal;

import io.realm.internal.Table;

/**
 * One row of a table; every accessor takes the column index first.
 */
public interface Row {

    boolean isNull(long columnIndex);

    long getLong(long columnIndex);

    Table getTable();

    long getIndex();

    void setNull(long columnIndex);

    void setLong(long columnIndex, long value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    boolean getBoolean(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    boolean isNullLink(long columnIndex);

    long getLink(long columnIndex);

    void nullifyLink(long columnIndex);

    void setLink(long columnIndex, long value);
}
