/*
 * Dialog button listener that sends the user from the set list activity to the login screen.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.ModelSetListActivity;

public final class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    public final ModelSetListActivity activity;

    public LoginRedirectClickListener(ModelSetListActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return to the screens
        // opened before login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The set list activity is finished explicitly after the new task starts, before the
        // dialog is cancelled.
        activity.finish();
        dialog.cancel();
    }
}
