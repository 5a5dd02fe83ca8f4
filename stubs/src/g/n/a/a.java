// Stand-in for the IME Pay SDK's environment enum (obfuscated name kept as the callers write it),
// which no served repository provides. Selects the live or test payment service.
package g.n.a;

/**
 * IME Pay environment.
 */
public enum a {
    LIVE,
    TEST
}
