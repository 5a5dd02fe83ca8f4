// Stand-in for Realm (not served here): the shared realm the generated files in
// app.data.model name; nothing runs it.
package io.realm.internal;

import i.b.f1.h_2;

/**
 * A realm file opened natively.
 */
public class OsSharedRealm {

    public h_2 context;

    public long getNativePtr() {
        // Throws in this stub, unlike Realm, which returns the native pointer.
        throw new UnsupportedOperationException();
    }

    /**
     * Told when the schema version changes.
     */
    public interface MigrationCallback {
        void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion);
    }
}
