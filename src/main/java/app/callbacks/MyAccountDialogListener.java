/*
 * Dialog button handler for the account screen's connection error; it ignores which button was
 * pressed and never calls into the activity it holds.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.MyAccountActivity;

/**
 * Close button of the account screen's connection dialog: only closes the dialog.
 */
public final class MyAccountDialogListener implements DialogInterface.OnClickListener {

    public final MyAccountActivity activity;

    public MyAccountDialogListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
