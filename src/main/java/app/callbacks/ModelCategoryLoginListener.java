/*
 * Handles the Login button of the expired-session dialog on the model category screen: opens the
 * login screen in a fresh task, finishes the category screen and cancels the dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.ModelCategoryListActivity;

import java.util.Objects;

public final class ModelCategoryLoginListener implements DialogInterface.OnClickListener {

  public final ModelCategoryListActivity activity;

  public ModelCategoryLoginListener(ModelCategoryListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Activity activity = this.activity;

    Objects.requireNonNull(activity);
    Intent intent = new Intent(activity, LoginActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: login becomes the only
    // screen in the task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    // The category screen is finished too, so it is not left behind the new task.
    activity.finish();
    dialog.cancel();
  }
}
