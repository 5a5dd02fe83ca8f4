/*
 * Handles the Login button of the expired-session dialog on the basic course screen: starts the
 * login screen, finishes the course screen and cancels the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.LoginActivity;

public class BasicCourseLoginListener implements DialogInterface.OnClickListener {

  public final BasicCourseActivity activity;

  public BasicCourseLoginListener(BasicCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity, LoginActivity.class);
    // NEW_TASK with CLEAR_TASK makes login the only screen in its task, so Back cannot return to
    // the course list.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    activity.finish();
    dialog.cancel();
  }
}
