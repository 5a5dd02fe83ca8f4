/*
 * Drives the countdown shown by SetQuestionActivity: each tick writes the formatted remaining time
 * into the activity's timeText and stores the raw milliseconds in remainingMillis, and the end of
 * the countdown calls the activity's onTimerFinished. CountDownTimer delivers onTick and onFinish
 * on the thread that created it, so touching the view requires that to be the main thread.
 */
package app.core.callbacks;

import android.os.CountDownTimer;

import com.talsalin.eps.SetQuestionActivity;

import java.util.concurrent.TimeUnit;

public class OnlineQuestionCountdownTimer extends CountDownTimer {

    public final SetQuestionActivity activity;

    /**
     * millisInFuture is the whole duration and countDownInterval is how often onTick fires, e.g.
     * 1000 for one update per second.
     */
    public OnlineQuestionCountdownTimer(SetQuestionActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the remaining time as HH:MM:SS with truncation, not rounding, e.g. 59,999 ms gives
        // "00:00:59". Hours do not wrap at 24.
        String text = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        );
        activity.timeText.setText(text);
        // The latest remaining time is written to the activity on every tick.
        activity.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        activity.onTimerFinished();
    }
}
