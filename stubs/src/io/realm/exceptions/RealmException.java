// Stand-in for Realm (not served here): the general error of the in-memory store.
package io.realm.exceptions;

/**
 * Thrown when the store cannot do what was asked, e.g. createObject(Class) on a class with a
 * primary key.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
