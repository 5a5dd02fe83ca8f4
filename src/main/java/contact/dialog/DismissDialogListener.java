/*
 * Click handler that closes the dialog held by ContactDialog, and does nothing when none is set.
 */
package contact.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final ContactDialog contactDialog;

    public DismissDialogListener(ContactDialog contactDialog1) {
        this.contactDialog = contactDialog1;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = contactDialog.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
