/*
 * Dialog button listener that moves from the question activity to the login screen. NEW_TASK with
 * CLEAR_TASK empties the task, so Back cannot return to the question screens. The question
 * activity is then finished and the dialog cancelled.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.SetQuestionActivity;

public class QuestionLoginRedirectListener implements DialogInterface.OnClickListener {
    public final SetQuestionActivity activity;

    public QuestionLoginRedirectListener(SetQuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        dialog.cancel();
    }

}
