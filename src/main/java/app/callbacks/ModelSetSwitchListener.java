/*
 * Reacts to the timer switch on the model set list screen. Turning it off always calls
 * switchUnchecked. Turning it on applies switchChecked at once when an expiry date is set.
 * Otherwise, the first attempt only shows the timer settings and a warning, and the next attempt
 * applies switchChecked.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.ModelSetListActivity;
import com.suke.widget.SwitchButton;

import kotlin.Unit;

public final class ModelSetSwitchListener implements SwitchButton.OnCheckedChangeListener {

  public final ModelSetListActivity activity;

  public ModelSetSwitchListener(ModelSetListActivity activity) {
    this.activity = activity;
  }

  public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
    ModelSetListActivity owner = activity;
    if (!isChecked) {
      owner.switchUnchecked();
    } else {
      if (owner.expiryDate != null) {
        owner.switchChecked();
        return;
      }
      if (owner.warningTimerSwitch) {
        owner.warningTimerSwitch = false;
        if (isChecked) {
          owner.switchChecked();
        } else {
          owner.switchUnchecked();
        }
      } else {
        // The flag records that the warning was shown, so the following switch-on goes through.
        owner.warningTimerSwitch = true;
        owner.timerSettingLayout.setVisibility(View.VISIBLE);
        owner.showAlert("Please secure comprehension by practicing with Model Set inside the timer.",
            () -> Unit.INSTANCE, false, false);
      }
    }
  }
}
