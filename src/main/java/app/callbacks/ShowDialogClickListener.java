/*
 * Click listener that shows the account activity's change password dialog; the dialog must already
 * be built before the view is clicked.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.MyAccountActivity;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final MyAccountActivity activity;

    public ShowDialogClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.changePasswordDialog.show();
    }
}
