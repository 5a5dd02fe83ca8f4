/*
 * Handles the reply to a new-password request. A successful reply completes the change button's
 * animation and then hands off to ResetPasswordLogoutCallback. A failed reply marks the button as
 * failed and shows the server's message as a toast. A NetworkException opens a non-cancelable
 * dialog whose Close button only cancels it, and any other error shows a toast.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordActivity;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;

import java.util.Objects;

import io.reactivex.observers.DisposableObserver;

public class ResetPasswordObserver extends DisposableObserver {

    public final ResetPasswordActivity activity;

    @Override
    public void onNext(Object result) {
        BasicResponse response = (BasicResponse) result;
        if (response.isSuccess()) {
            activity.changePasswordButton.loadingSuccessful();
            // After the button animation ends, ResetPasswordLogoutCallback clears all preferences and
            // sends the user to the login screen.
            activity.changePasswordButton.setAnimationEndAction(new ResetPasswordLogoutCallback(this));
        }
        else {
            activity.changePasswordButton.loadingFailed();
            Toasty.error(
                    activity,
                    response.getMessage(),
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    /**
     * Left empty because every outcome is already handled in onNext or onError, which is also
     * where the button state is set.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        activity.changePasswordButton.loadingFailed();
        if (t instanceof NetworkException) {
            Objects.requireNonNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please check your internet connection and try again.");
            // The dialog is not cancelable, so only the Close button, wired to
            // DialogCancelListener, dismisses it.
            builder.setCancelable(false);
            DialogInterface.OnClickListener closeListener = new DialogCancelListener(activity);
            builder.setPositiveButton("Close", closeListener);

            builder.create().show();
        }
        else {
            Toasty.error(
                    activity,
                    "Could not verify your number. Please try again !!",
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    public ResetPasswordObserver(ResetPasswordActivity activity) {
        this.activity = activity;
    }
}
