// Stand-in for Realm (not served here): column types named by the generated proxies in
// app.data.model; the in-memory store does not use them.
package io.realm;

/**
 * Column types the generated schema code names.
 */
public enum RealmFieldType {
    /**
     * Realm's enum has further types, such as DOUBLE, DATE and LIST.
     */
    INTEGER,
    STRING,
    BOOLEAN,
    OBJECT
}
