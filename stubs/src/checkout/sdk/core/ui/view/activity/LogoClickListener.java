// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// Click listener for the IME Pay logo; it does nothing.
package checkout.sdk.core.ui.view.activity;

import android.app.Activity;
import android.view.View;

/**
 * Listener on the payment screen's logo; a tap has no effect.
 */
public class LogoClickListener implements View.OnClickListener {
    public final Activity activity;

    public LogoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The logo is decoration only: nothing happens on a tap.
    }
}
