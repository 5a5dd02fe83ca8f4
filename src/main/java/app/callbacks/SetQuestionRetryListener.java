package app.callbacks;

import android.view.View;

import com.talsalin.eps.SetQuestionActivity;

/**
 * Submit button of the question screen: sends the chosen answers.
 */
public class SetQuestionRetryListener implements View.OnClickListener {
    public final SetQuestionActivity activity;

    public SetQuestionRetryListener(SetQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAnswers();
    }
}
