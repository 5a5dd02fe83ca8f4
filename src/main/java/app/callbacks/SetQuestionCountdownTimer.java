/*
 * Counts down a question set's time. On each tick it writes the remaining time as hours, minutes
 * and seconds to the activity's timer text, and it calls onTimerFinished at the end.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.talsalin.eps.SetQuestionActivity;

import java.util.concurrent.TimeUnit;

public class SetQuestionCountdownTimer extends CountDownTimer {

  public final SetQuestionActivity activity;

  public SetQuestionCountdownTimer(SetQuestionActivity activity, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Minutes and seconds are remainders after whole hours and minutes, e.g. 3725000 ms gives 1 h,
    // 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as 01:02:05.
    String hms = String.format("%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            - TimeUnit.HOURS
            .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            - TimeUnit.MINUTES
            .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
    activity.timeText.setText(hms);
    // The remaining time is kept on the activity after every tick.
    activity.remainingMillis = millisUntilFinished;
  }

  @Override
  public void onFinish() {
    activity.onTimerFinished();
  }
}
