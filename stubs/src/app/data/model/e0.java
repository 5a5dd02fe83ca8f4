// Stand-in for Realm (not served here): the static object check under the name the generated
// file ReportDataRealmProxy uses; nothing runs it.
package app.data.model;

/**
 * Static checks on model objects.
 */
public class e0 {

    public static boolean isValid(Object object) {
        throw new UnsupportedOperationException();
    }
}
