/*
 * Handles the question list response for a question set. A successful non-empty response goes to
 * SetQuestionActivity.onQuestionsLoaded, and an empty one shows a "try again" alert. A failed one
 * shows its message and finishes the screen. onComplete and onError dismiss the progress dialog;
 * onError shows a connection alert or, for an expired session, a login dialog.
 */
package app.callbacks;

import android.widget.Toast;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;
import io.reactivex.observers.DisposableObserver;

import com.talsalin.eps.Modal.QuestionResponse;
import com.talsalin.eps.SetQuestionActivity;
import es.dmoral.toasty.Toasty;

public class SetQuestionObserver extends DisposableObserver {

  public final SetQuestionActivity activity;

  public SetQuestionObserver(SetQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object o) {
    QuestionResponse response = (QuestionResponse) o;
    if (response.isSuccess()) {
      // getData must not be null for a successful response, since isEmpty is called on it
      // directly.
      if (response.getData().isEmpty()) {
        activity.showAlert("Please try again.", true);
      } else {
        SetQuestionActivity.onQuestionsLoaded(activity, response);
      }
    } else {
      Toasty.normal(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }

  @Override
  public void onError(Throwable e) {
    activity.progressDialog.dismiss();
    if (e instanceof NetworkException) {
      activity.showAlert("Please check your internet connection and try again.", true);
    } else if (e instanceof SessionExpiredException) {
      SetQuestionActivity.showLoginDialog(activity,
          "Your account has been logged in from another device. Please Login Again.");
    } else {
      activity.showAlert("Please check your internet connection and try again.", true);
    }
  }

  @Override
  public void onComplete() {
    activity.progressDialog.dismiss();
  }
}
