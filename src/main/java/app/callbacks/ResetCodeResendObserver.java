package app.callbacks;

import android.os.Handler;
import android.view.View;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordCodeVerificationActivity;

import app.exceptions.NetworkException;

import h.a.a.b;

import io.reactivex.observers.DisposableObserver;

/**
 * Handles the resend-code response on ResetPasswordCodeVerificationActivity.
 */
public class ResetCodeResendObserver extends DisposableObserver {

    public final ResetPasswordCodeVerificationActivity activity;

    @Override
    public void onNext(Object result) {
        BasicResponse response = (BasicResponse) result;
        // An unsuccessful response shows no message here.
        if (response.isSuccess()) {
            b.d(
                    activity,
                    "Verification Code Sent Again !!",
                    0,
                    true
            ).show();
        }
    }

    @Override
    public void onError(Throwable t) {
        // Views are re-enabled before any message so the user can retry.
        ResetPasswordCodeVerificationActivity.setViewsEnabled(activity, true);
        if (t instanceof NetworkException) {
            ResetPasswordCodeVerificationActivity.
                    showDialog(
                            activity,
                            "Please check your internet connection and try again."
                    );
        }
        else {
            b.c(
                    activity,
                    "Could not re-send verification code. Please try again !!",
                    0,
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
