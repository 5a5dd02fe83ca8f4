/*
 * Click listener that opens the sign-up screen from the login activity. The login activity is not
 * finished, so it stays on the back stack.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.SignUpActivity;

import java.util.Objects;

public final class SignUpClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, SignUpActivity.class));
    }

    public SignUpClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
