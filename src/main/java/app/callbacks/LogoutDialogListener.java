/*
 * Dialog button handler for an expired session on the account screen; the button index is not
 * checked, so any button bound to it leads to login.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.MyAccountActivity;

/**
 * Login button of the account screen's session-expired dialog: opens login in a cleared task and
 * closes the account screen.
 */
public final class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final MyAccountActivity activity;

    public LogoutDialogListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Unlike the other logout paths, no preferences are cleared here; only the task is
        // replaced by login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        dialog.cancel();
    }
}
