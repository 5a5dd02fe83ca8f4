/*
 * Handles the reply to a reset code check. A successful reply records verified=true in preferences
 * and finishes the continue button's loading animation. Once that animation ends,
 * ResetPasswordNavigator opens the new-password screen with the checked code. A rejected reply or
 * an error marks the button as failed and clears the entered code, followed by a toast or a
 * connection dialog. onComplete and onError re-enable the views.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordCodeVerificationActivity;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;


import io.reactivex.observers.DisposableObserver;

public class ResetCodeVerificationObserver extends DisposableObserver {

    public final ResetPasswordCodeVerificationActivity activity;
    /**
     * The code that was checked; ResetPasswordNavigator passes it on as the code extra.
     */
    public final String code;

    @Override
    public void onNext(Object result) {
        BasicResponse response = (BasicResponse) result;
        if (response.isSuccess()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("verified", true);
            // commit writes the flag synchronously, so it is stored before the next screen can
            // open.
            editor.commit();
            activity.continueButton.loadingSuccessful();
            activity.continueButton.setAnimationEndAction(new ResetPasswordNavigator(this));
        }
        else {
            // A rejected code leaves the views to be re-enabled by onComplete.
            activity.continueButton.loadingFailed();
            activity.verificationCode.setText(null);
            Toasty.error(
                    activity,
                    "Invalid Verification Code !!",
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    @Override
    public void onComplete() {
        ResetPasswordCodeVerificationActivity.setViewsEnabled(activity, true);
    }

    @Override
    public void onError(Throwable t) {
        activity.continueButton.loadingFailed();
        ResetPasswordCodeVerificationActivity.setViewsEnabled(activity, true);
        activity.verificationCode.setText(null);
        if (t instanceof NetworkException) {
            ResetPasswordCodeVerificationActivity.
                    showDialog(
                            activity,
                            "Please check your internet connection and try again."
                    );
        }
        else {
            Toasty.error(
                    activity,
                    "Could not verify your code. Please try again !!",
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    public ResetCodeVerificationObserver(
            ResetPasswordCodeVerificationActivity activity,
            String code
    ) {
        this.activity = activity;
        this.code = code;
    }
}
