/*
 * Dialog button listener that can finish the main activity and then always cancels the dialog.
 * finishOnClick decides between closing the whole screen and closing only the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.MainActivity;

import java.util.Objects;

public final class MainExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final boolean finishOnClick;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        if (finishOnClick) {
            activity.finish();
        }
        dialog.cancel();
    }

    public MainExitDialogListener(MainActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }
}
