/*
 * Dialog button handler for the code verification screen; every button index leads to cancel(),
 * which dismisses the dialog, and the which argument is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.CodeVerificationActivity;

/**
 * The activity argument is not kept. A click only cancels the dialog.
 */
public class CodeVerificationDialogCancelListener implements DialogInterface.OnClickListener {
    public CodeVerificationDialogCancelListener(CodeVerificationActivity activity) {}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
