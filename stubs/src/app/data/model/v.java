// Stand-in for Realm (not served here): the realm type the generated file ReportDataRealmProxy
// compiles against; the live code uses io.realm.Realm.
package app.data.model;

/**
 * The generated code's realm: a base realm with its schema (j).
 */
public class v extends i.b.a {

    public i0 j;
}
