// Stand-in for Realm (not served here): the row interface the generated file
// ReportDataRealmProxy reads and writes through.
package i.b.f1;

import io.realm.internal.Table;

/**
 * One row of a table; every accessor takes the column index first.
 */
public interface p_2 {

    /** Whether the column is null. */
    boolean r(long columnIndex);

    /** The column's integer. */
    long f(long columnIndex);

    /** Sets the column's integer. */
    void l(long columnIndex, long value);

    /** The row's table. */
    Table o();

    /** The row's index. */
    long y();
}
