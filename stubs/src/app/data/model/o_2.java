// Stand-in for Realm (not served here): the base of the generated file ByteArrayRealmList
// (a managed list reading and writing through an OsList); nothing runs it.
package app.data.model;

import io.realm.internal.OsList;

/**
 * Base of a managed list's element operations over a native list (b).
 */
public abstract class o_2<T> {

    public final OsList b;

    public o_2(a realm, OsList list, Class<T> clazz) {
        this.b = list;
    }

    /** Checks a value's type. */
    public abstract void b(Object value);

    /** Appends a value. */
    public abstract void a(Object value);

    /** Inserts a value at an index. */
    public abstract void f(int index, Object value);

    /** Replaces the value at an index. */
    public abstract void h(int index, Object value);

    /** Whether the list holds objects. */
    public abstract boolean c();

    /** The value at an index. */
    public abstract Object d(int location);
}
