// Stand-in for the unserved dxloadingbutton library (no reachable registry serves it): the result
// handed to a LoadingButton's animation end action.
package g.e.a.a;

/**
 * How a LoadingButton's loading ended: SUCCESSFUL after {@code b()}, FAILED after {@code a()}.
 */
public enum a {
    SUCCESSFUL,
    FAILED
}
