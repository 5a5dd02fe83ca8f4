// Stand-in for Realm (not served here): the schema info the generated proxies in
// app.data.model read column details from; nothing runs it.
package io.realm.internal;

/**
 * Schema of a realm, by class name.
 */
public class OsSchemaInfo {

    /** The schema of one class. */
    public OsObjectSchemaInfo a(String className) {
        throw new UnsupportedOperationException();
    }
}
