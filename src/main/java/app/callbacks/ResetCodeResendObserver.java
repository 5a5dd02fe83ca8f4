/*
 * Handles the reply to a request that sends the password reset code again. A successful reply
 * shows a toast. For errors, a NetworkException shows a connection dialog and any other error
 * shows a toast. onError and onComplete both re-enable the screen's views through setViewsEnabled,
 * and onComplete also shows the resend option again after a delay.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordCodeVerificationActivity;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;


import io.reactivex.observers.DisposableObserver;

public class ResetCodeResendObserver extends DisposableObserver {

    public final ResetPasswordCodeVerificationActivity activity;

    @Override
    public void onNext(Object result) {
        BasicResponse response = (BasicResponse) result;
        // An unsuccessful reply shows nothing here; onComplete still re-enables the views.
        if (response.isSuccess()) {
            Toasty.success(
                    activity,
                    "Verification Code Sent Again !!",
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    @Override
    public void onError(Throwable t) {
        ResetPasswordCodeVerificationActivity.setViewsEnabled(activity, true);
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
                    "Could not re-send verification code. Please try again !!",
                    Toast.LENGTH_SHORT,
                    true
            ).show();
        }
    }

    @Override
    public void onComplete() {
        ResetPasswordCodeVerificationActivity.setViewsEnabled(activity, true);
        // Offer re-sending the code again after 30 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000L);
    }

    public ResetCodeResendObserver(ResetPasswordCodeVerificationActivity activity) {
        this.activity = activity;
    }
}
