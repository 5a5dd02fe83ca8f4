// Stand-in for Realm (not served here): the model marker interface under the name the
// generated file ReportDataRealmProxy uses; io.realm.RealmObject implements it.
package app.data.model;

/**
 * Marks a model object. Declares no members.
 */
public interface c0 {
}
