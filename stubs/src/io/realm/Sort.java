// Stand-in for Realm (not served here): the order a RealmResults is sorted in.
package io.realm;

/**
 * Sort order for {@link RealmResults#sort(String, Sort)}.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
