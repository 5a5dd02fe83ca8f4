// Stand-in for the unserved Toasty library (no reachable registry serves it): builds plain
// framework toasts for the normal, error and success styles; the caller shows them.
package h.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasty under its obfuscated name. Each method returns {@code Toast.makeText(...)} unshown; the
 * icon flag of the error and success styles is accepted and not drawn.
 */
public final class b {

    private b() {
    }

    /** Normal toast. */
    public static Toast b(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Error toast. */
    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /** Success toast. */
    public static Toast d(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
