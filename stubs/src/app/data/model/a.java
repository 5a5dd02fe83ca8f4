// Stand-in for Realm (not served here): a plain type the generated file ByteArrayRealmList
// names (the realm a managed list belongs to); nothing runs it.
package app.data.model;

/**
 * The realm handed to a managed list. Declares no members.
 */
public abstract class a {
}
