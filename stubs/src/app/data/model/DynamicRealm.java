// Stand-in for Realm (not served here): the untyped realm the generated file
// RealmMigrationCallback compiles against; nothing runs it.
package app.data.model;

import io.realm.internal.OsSharedRealm;

/**
 * A realm read and written without model classes, over a shared realm.
 */
public class DynamicRealm {

    /**
     * Always throws here, unlike Realm, whose constructor opens the realm over the shared realm.
     */
    public DynamicRealm(OsSharedRealm sharedRealm) {
        throw new UnsupportedOperationException();
    }
}
