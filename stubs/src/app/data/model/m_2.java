// Stand-in for Realm (not served here): the copy flag the generated file ReportDataRealmProxy
// names.
package app.data.model;

/**
 * Flags of a copy into the realm.
 */
public enum m_2 {
    CHECK_SAME_VALUES_BEFORE_SET
}
