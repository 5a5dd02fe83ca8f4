// Stand-in for Realm (not served here): the marker interface of every model class the in-memory
// store keeps.
package io.realm;

/**
 * Marks a class whose objects the store can keep. Declares no members.
 */
public interface RealmModel {
}
