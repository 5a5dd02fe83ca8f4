/*
 * Click handler that only cancels the dialog on the reset-code verification screen; the activity
 * passed to the constructor is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.ResetPasswordCodeVerificationActivity;

public class ResetCodeDialogCancelListener implements DialogInterface.OnClickListener {

  public ResetCodeDialogCancelListener(ResetPasswordCodeVerificationActivity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
