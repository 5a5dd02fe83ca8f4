package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.SignUpActivity;

import app.exceptions.NetworkException;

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
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("token", tokenResponse.getAccess_token());
        editor.putString("refreshToken", tokenResponse.getRefresh_token());
        editor.putString("userName", activity.username.getText().toString());
        // The form stays disabled while the request runs, so the fields still hold what was sent.
        editor.putLong("phoneNumber", Long.parseLong(activity.phoneNumber.getText().toString()));
        // commit() writes synchronously, so the token is stored before the code screen reads it.
        editor.commit();
        activity.signUpButton.b();
        activity.signUpButton.setAnimationEndAction(new Function1<g.e.a.a.a, Unit>() {
            @Override
            public Unit invoke(g.e.a.a.a type) {
                activity.startActivity(new Intent(activity, CodeVerificationActivity.class));
                activity.finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        activity.signUpButton.a();
        activity.setFormEnabled(true);
        if (e instanceof NetworkException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please check your internet connection and try again.");
            builder.setCancelable(false);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (e instanceof HttpException || e.getMessage() == null) {
            h.a.a.b.c(activity, "Could not sign up. Please try again !!", Toast.LENGTH_SHORT, true).show();
        } else {
            // A sign up refused by the server (SignUpMapper) carries the server's message.
            h.a.a.b.c(activity, e.getMessage(), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
