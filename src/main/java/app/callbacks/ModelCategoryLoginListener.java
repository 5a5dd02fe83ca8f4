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

    // Throws NullPointerException before any navigation if built with a null activity.
    Objects.requireNonNull(activity);
    Intent intent = new Intent(activity, LoginActivity.class);
    // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so login becomes the only
    // screen in the task.
    intent.addFlags(268468224);
    activity.startActivity(intent);
    activity.finish();
    dialog.cancel();
  }
}
