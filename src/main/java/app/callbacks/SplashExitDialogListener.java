/*
 * Handles a splash screen dialog button by finishing the splash screen and then cancelling the
 * dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.MainSplashScreen;

public class SplashExitDialogListener implements DialogInterface.OnClickListener {
  public final MainSplashScreen screen;

  public SplashExitDialogListener(MainSplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    screen.finish();
    dialog.cancel();
  }
}
