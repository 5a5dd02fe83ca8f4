/*
 * Dialog button listener that only cancels the dialog it was clicked in; the activity passed to
 * the constructor is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.ResetPasswordActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public DialogCancelListener(ResetPasswordActivity activity) {
    }
}
