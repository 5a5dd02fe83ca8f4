// Stand-in for Realm (not served here): the static object checks the generated file
// ModelSetDataRealmProxy compiles against; the models extend io.realm.RealmObject.
package app.data.model;

/**
 * Static checks on model objects.
 */
public class RealmObject {

    /**
     * Both checks throw here, while in Realm they return a boolean.
     */
    public static boolean isManaged(Object object) {
        throw new UnsupportedOperationException();
    }

    public static boolean isValid(Object object) {
        throw new UnsupportedOperationException();
    }
}
