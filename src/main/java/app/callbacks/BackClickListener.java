/*
 * Click handler that forwards a tap on the question screen's back control to the activity's own
 * Back handling, so both paths behave the same.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.SetQuestionActivity;

/**
 * Back control of the question screen: behaves like the Back key.
 */
public class BackClickListener implements View.OnClickListener {
    public final SetQuestionActivity activity;

    public BackClickListener(SetQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
