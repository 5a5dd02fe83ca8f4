// Stand-in for Realm (not served here): thrown by the in-memory store when an object would repeat
// a primary key already stored.
package io.realm.exceptions;

/**
 * A second object with a primary key value already stored was to be created or copied in.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
