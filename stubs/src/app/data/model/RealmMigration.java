// Stand-in for Realm (not served here): the migration interface the generated file
// RealmMigrationCallback compiles against.
package app.data.model;

/**
 * Moves a realm's data from one schema version to another.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
