/*
 * Final observer of the sign-up chain that SignUpMapper feeds. On tokens it stores them with the
 * name and number from the form, marks the button successful and defers the move to
 * CodeVerificationActivity to the button's end action. On errors it resets the button and the form
 * and picks the message through LoginSubscriber.showError.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.SignUpActivity;

import io.reactivex.observers.DisposableObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

/**
 * Receives the tokens of a new account. It stores them with the user's name and number, then
 * opens the code screen once the button's animation ends.
 */
public class SignUpSubscriber extends DisposableObserver<TokenResponse> {

    public final SignUpActivity activity;

    public SignUpSubscriber(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(TokenResponse tokenResponse) {
        // Unlike the login path, no user info is fetched here; the name and the number come from
        // the form fields.
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("token", tokenResponse.getAccess_token());
        editor.putString("refreshToken", tokenResponse.getRefresh_token());
        editor.putString("userName", activity.username.getText().toString());
        // The form stays disabled while the request runs, so the fields still hold what was sent.
        editor.putLong("phoneNumber", Long.parseLong(activity.phoneNumber.getText().toString()));
        // commit() writes synchronously, so the token is stored before the code screen reads it.
        editor.commit();
        activity.signUpButton.loadingSuccessful();
        activity.signUpButton.setAnimationEndAction(new Function1<AnimationType, Unit>() {
            @Override
            public Unit invoke(AnimationType type) {
                // finish() removes the sign-up screen, so Back from the code screen does not
                // return to the form.
                activity.startActivity(new Intent(activity, CodeVerificationActivity.class));
                activity.finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        activity.signUpButton.loadingFailed();
        activity.setFormEnabled(true);
        // A sign up refused by the server (SignUpMapper) carries the server's message.
        boolean refused = !(e instanceof HttpException) && e.getMessage() != null;
        LoginSubscriber.showError(activity, e,
                refused ? e.getMessage() : "Could not sign up. Please try again !!");
    }

    @Override
    public void onComplete() {
    }
}
