/*
 * Adapts a RealmMigration to the shared realm's migration callback by wrapping the shared realm in
 * a DynamicRealm and passing both version numbers to the delegate.
 */
package app.data.model;

import io.realm.internal.OsSharedRealm;

public class RealmMigrationCallback implements OsSharedRealm.MigrationCallback {

    public final RealmMigration delegate;

    public RealmMigrationCallback(RealmMigration delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onMigrationNeeded(OsSharedRealm sharedRealm, long oldVersion, long newVersion) {
        this.delegate.migrate(new DynamicRealm(sharedRealm), oldVersion, newVersion);
    }
}
