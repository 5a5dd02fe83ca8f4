/*
 * Adapts a managed list to byte[] elements. b(Object) accepts null or byte[] and rejects any other
 * type. The add, insert and set methods cast the value to byte[] and pass it with list.b to the
 * matching OsList native call. d(int) reads through the list's a(location).
 */
package app.data.model;

import app.data.model.a;
import app.data.model.o_2;

import io.realm.internal.OsList;

import java.util.Locale;

// Reads and writes byte[] elements of a managed list through its native OsList.
public final class ByteArrayRealmList extends o_2<byte[]>{
    public ByteArrayRealmList(a realm, OsList list, Class<byte[]> clazz) {
        super(realm, list, clazz);
    }

    @Override
    public void b(Object value) {
        // Null passes this check without error; only a non-null value of another type is rejected.
        if (value == null) {
            return;
        }

        if (!(value instanceof byte[])) {
            // The message names the expected type and the actual runtime class, so passing a
            // String reports java.lang.String.
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "byte[]", value.getClass().getName()));
        }
    }

    @Override
    public void a(Object value) {
        final OsList list = this.b;
        // The cast throws ClassCastException for anything other than byte[] or null; the same cast
        // guards the insert and set methods below.
        final byte[] v = (byte[]) value;
        OsList.nativeAddBinary(list.b, v);
    }

    @Override
    public void f(int index, Object value) {
        final OsList list = this.b;
        final byte[] v = (byte[]) value;
        OsList.nativeInsertBinary(list.b, index, v);
    }

    @Override
    public void h(int index, Object value) {
        final OsList list = this.b;
        final byte[] v = (byte[]) value;
        OsList.nativeSetBinary(list.b, index, v);
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public Object d(int location) {
        return (byte[]) b.a(location);
    }
}
