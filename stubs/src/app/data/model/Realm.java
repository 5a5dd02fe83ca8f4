// Stand-in for Realm (not served here): the realm type the generated file
// ModelSetDataRealmProxy compiles against; the live code uses io.realm.Realm.
package app.data.model;

/**
 * The generated proxies' realm.
 */
public class Realm extends BaseRealm {

    /**
     * Throws here, while Realm returns a managed copy.
     */
    public <E> E copyToRealm(E object) {
        throw new UnsupportedOperationException();
    }
}
