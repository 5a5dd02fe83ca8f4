// Stand-in for Realm (not served here): the native list the generated file
// app.data.model.ByteArrayRealmList writes through; nothing runs it.
package io.realm.internal;

/**
 * A list behind a native pointer (b).
 */
public class OsList {

    public long b;

    /** The value at an index. */
    public Object a(long index) {
        throw new UnsupportedOperationException();
    }

    /**
     * These are native calls in Realm; here every method throws UnsupportedOperationException.
     */
    public static void nativeAddBinary(long nativePtr, byte[] value) {
        throw new UnsupportedOperationException();
    }

    public static void nativeInsertBinary(long nativePtr, long index, byte[] value) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetBinary(long nativePtr, long index, byte[] value) {
        throw new UnsupportedOperationException();
    }
}
