/*
 * Click handler for a dialog on the model category screen. It always cancels the dialog and, when
 * finishOnClick is true, first finishes the activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.talsalin.eps.ModelCategoryListActivity;

import java.util.Objects;

public final class ModelCategoryDismissListener implements DialogInterface.OnClickListener {

  public final ModelCategoryListActivity activity;
  public final boolean finishOnClick;

  public ModelCategoryDismissListener(ModelCategoryListActivity activity,
      boolean finishOnClick) {
    this.activity = activity;
    this.finishOnClick = finishOnClick;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Activity activity = this.activity;
    boolean finishOnClick = this.finishOnClick;
    Objects.requireNonNull(activity);
    // With false, the screen stays open and only the dialog closes.
    if (finishOnClick) {
      activity.finish();
    }

    dialog.cancel();
  }
}
