/*
 * Click handler for the account screen that closes it with finish(), which returns to whatever
 * activity lies beneath it in the back stack.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.MyAccountActivity;

/**
 * Finishes the account screen when its back view is clicked.
 */
public final class CloseActivityListener implements View.OnClickListener {

    public final MyAccountActivity activity;

    public CloseActivityListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
