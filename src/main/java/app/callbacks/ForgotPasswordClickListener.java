/*
 * Click handler on the login screen that starts the password recovery activity with a plain
 * explicit intent, with no extras and no flags set.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talsalin.eps.ForgotPasswordActivity;
import com.talsalin.eps.LoginActivity;

/**
 * Opens ForgotPasswordActivity on top of the login screen. LoginActivity is not finished, so Back
 * returns to it.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        // The login activity serves as the Context of the explicit intent.
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }

    public ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
