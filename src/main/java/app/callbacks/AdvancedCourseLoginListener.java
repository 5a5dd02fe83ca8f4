/*
 * Handles the Login button of the expired-session dialog on the advanced course screen: it starts
 * the login screen in a fresh task, finishes the course screen and then cancels the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.LoginActivity;

public class AdvancedCourseLoginListener implements DialogInterface.OnClickListener {

  public final AdvancedCourseActivity activity;

  public AdvancedCourseLoginListener(AdvancedCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity, LoginActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    activity.finish();
    dialog.cancel();
  }
}
