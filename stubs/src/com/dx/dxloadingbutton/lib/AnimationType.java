// Stand-in for the unserved dxloadingbutton library (no reachable registry serves it): the result
// handed to a LoadingButton's animation end action.
package com.dx.dxloadingbutton.lib;

/**
 * How a LoadingButton's loading ended: SUCCESSFUL after {@code loadingSuccessful()}, FAILED after
 * {@code loadingFailed()}.
 */
public enum AnimationType {
    SUCCESSFUL,
    FAILED
}
