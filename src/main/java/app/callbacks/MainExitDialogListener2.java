/*
 * Click handler for the main screen's exit dialog: closes the dialog, then finishes the main
 * activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.talsalin.eps.MainActivity;

import java.util.Objects;

public final class MainExitDialogListener2 implements DialogInterface.OnClickListener {

  public final MainActivity activity;

  public MainExitDialogListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Activity activity = this.activity;

    // Fails fast with NullPointerException if the listener was built without an activity.
    Objects.requireNonNull(activity);
    dialog.cancel();
    activity.finish();
  }
}
