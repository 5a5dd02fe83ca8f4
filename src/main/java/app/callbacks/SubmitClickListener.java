/*
 * Click handler that forwards a tap on the question screen's submit button to the activity's
 * submitAnswers, where the sending happens.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.SetQuestionActivity;

/**
 * Submit button of the question screen: sends the chosen answers.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final SetQuestionActivity activity;

    public SubmitClickListener(SetQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAnswers();
    }
}
