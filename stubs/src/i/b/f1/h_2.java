// Stand-in for Realm (not served here): the shared-realm context type the generated file
// ReportDataRealmProxy names; nothing runs it.
package i.b.f1;

/**
 * Context of a shared realm. Declares no members.
 */
public class h_2 {
}
