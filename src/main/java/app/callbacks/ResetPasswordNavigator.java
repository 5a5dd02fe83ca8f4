package app.callbacks;

import android.content.Intent;

import com.talsalin.eps.ResetPasswordActivity;

import k.i.b.b;

/**
 * Opens ResetPasswordActivity with the verified code in the "code" extra.
 */
public class ResetPasswordNavigator implements b<g.e.a.a.a, k.h_2> {

    public final ResetCodeVerificationObserver observer;

    @Override
    public k.h_2 c(g.e.a.a.a t) {
        Intent intent = new Intent(observer.activity, ResetPasswordActivity.class);
        intent.putExtra("code", observer.code);
        observer.activity.startActivity(intent);
        // The code field is cleared so that it is empty if the user returns to this screen.
        observer.activity.verificationCode.setText(null);
        return k.h_2.a;
    }

    public ResetPasswordNavigator(ResetCodeVerificationObserver observer) {
        this.observer = observer;
    }
}
