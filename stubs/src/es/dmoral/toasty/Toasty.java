// Stand-in for the unserved Toasty library (no reachable registry serves it): builds plain
// framework toasts for the normal, error and success styles; the caller shows them.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each method returns {@code Toast.makeText(...)} unshown; the icon flag of the error and success
 * styles is accepted and not drawn.
 */
public final class Toasty {

    private Toasty() {
    }

    /** Normal toast. */
    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Error toast. */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Toasty tints the error toast's background red; this stub gives an uncolored framework
        // toast.
        return Toast.makeText(context, message, duration);
    }

    /** Success toast. */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
