/*
 * Receives the result of submitting a question set. On success it marks the set submitted on the
 * activity and in shared preferences, stores the correct answer map and shows a result dialog with
 * the report's totals. A failed response only toasts its message. Errors dismiss the progress
 * dialog and show a connection alert or the login dialog. Completion only dismisses the progress
 * dialog.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.talsalin.eps.Dialog.SetResultDialog;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.Modal.SubmissionResponse;
import com.talsalin.eps.SetQuestionActivity;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;


import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class SubmissionObserver extends DisposableObserver {
    public final SetQuestionActivity activity;

    public SubmissionObserver(SetQuestionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull Object o) {
        SubmissionResponse response = (SubmissionResponse) o;
        if (response.isSuccess()) {
            activity.submitted = true;
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("setSubmitted", true);
            // commit writes synchronously, so the submitted flag is saved before the result dialog
            // appears.
            editor.commit();

            SubmissionResponse.ModelSetReport result = response.getData();
            ReportData report = result.getReport();
            // The correct answer map is kept on the activity, where other activity code can read
            // it after submission.
            activity.correctOptions = result.getCorrectAnswerMap();

            activity.resultDialog = new SetResultDialog(activity, activity);
            // Neither outside taps nor Back close the result dialog, so it closes only through its
            // own controls.
            activity.resultDialog.setCanceledOnTouchOutside(false);
            activity.resultDialog.setCancelable(false);
            // Totals become strings by concatenation with an empty string; for example, 18 becomes
            // "18".
            activity.resultDialog.totalAnswered = report.getTotalAnsweredQuestions() + "";
            activity.resultDialog.totalAttempted = report.getTotalAttemptedQuestions() + "";
            activity.resultDialog.totalQuestions = report.getTotalQuestions() + "";
            activity.resultDialog.averagePercentage = report.getAveragePercentage() + "";
            activity.resultDialog.show();
        }
        else {
            Toasty.normal(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.progressDialog.dismiss();
        // Errors other than these two only dismiss the progress dialog.
        if(e instanceof NetworkException) {
            activity.showAlert("Please check your internet connection and try again.", false);
        }
        else if(e instanceof SessionExpiredException) {
            activity.showLoginDialog(activity, "Your account has been logged in from another device. Please Login Again.");
        }
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
    }
}
