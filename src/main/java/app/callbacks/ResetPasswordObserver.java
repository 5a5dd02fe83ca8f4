package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordActivity;

import app.callbacks.errors.NetworkException;

import java.util.Objects;

/**
 * Handles the change-password BasicResponse for ResetPasswordActivity.
 */
public class ResetPasswordObserver extends i.a.s.a {

    public final ResetPasswordActivity activity;

    @Override
    public void g(Object result) {
        BasicResponse response = (BasicResponse) result;
        if (response.isSuccess()) {
            activity.changePasswordButton.b();
            // After the button animation ends, LogoutCallback2 clears all preferences and sends
            // the user to the login screen.
            activity.changePasswordButton.setAnimationEndAction(new LogoutCallback2(this));
        }
        else {
            // On failure the button is reset and the server's message is shown.
            activity.changePasswordButton.a();
            h.a.a.b.c(
                    activity,
                    response.getMessage(),
                    0,
                    true
            ).show();
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Throwable t) {
        // Every error resets the button first. Only NetworkException gets a dialog, and other
        // errors show a fixed message.
        activity.changePasswordButton.a();
        if (t instanceof NetworkException) {
            Objects.requireNonNull(activity);
            d.b.c.g_2.a builder = new d.b.c.g_2.a(activity);
            AlertController.b mAlertParams = builder.a;
            mAlertParams.f = "Please check your internet connection and try again.";
            mAlertParams.k = false;
            DialogInterface.OnClickListener closeListener = new DialogCancelListener(activity);
            mAlertParams.g = "Close";
            mAlertParams.h = closeListener;
            builder.a().show();
        }
        else {
            h.a.a.b.c(
                    activity,
                    "Could not verify your number. Please try again !!",
                    0,
                    true
            ).show();
        }
    }

    public ResetPasswordObserver(ResetPasswordActivity activity) {
        this.activity = activity;
    }
}
