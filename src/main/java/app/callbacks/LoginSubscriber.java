/*
 * Final observer of the login chain. It receives the user info response, writes the user, the
 * price and the serialized response into the activity's preferences, and then animates the login
 * button to success. Navigation runs later, from the button's end action, and picks MainActivity
 * for a verified user, passing the response and clearing the task, or CodeVerificationActivity
 * otherwise. Errors reset the button and the form and go through showError, which the sign-up and
 * number-check observers reuse.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.UserInfoResponse;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;

import io.reactivex.observers.DisposableObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the user info at the end of a login. It caches the user in prefs like the splash screen
 * does, then opens the main screen for a verified user or the code screen otherwise once the
 * button's animation ends.
 */
public class LoginSubscriber extends DisposableObserver<UserInfoResponse> {

    public final LoginActivity activity;

    public LoginSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final UserInfoResponse userInfoResponse) {
        // getData(), getUser() and getPrice() are dereferenced without checks, so the reply must
        // carry data with both a user and a price.
        UserInfoResponse.UserInfoData userInfoData = userInfoResponse.getData();
        // verified is final because the anonymous end action reads it later, after this method has
        // returned.
        final boolean verified = userInfoData.getUser().isVerified();
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("userName", userInfoData.getUser().getUsername());
        editor.putLong("phoneNumber", userInfoData.getUser().getPhoneNumber());
        editor.putBoolean("verified", verified);
        editor.putBoolean("signedUp", true);
        editor.putBoolean("purchased", userInfoData.getUser().isPurchased());
        editor.putString("expiryDate", userInfoData.getUser().getExpiryDate());
        editor.putLong("newPrice", userInfoData.getPrice().getNewPrice());
        editor.putString("timePeriod", userInfoData.getPrice().getTimePeriod());
        // The whole response is also stored as JSON next to the single fields.
        editor.putString("UserInfoResponse", activity.gson.toJson(userInfoResponse));
        // commit() writes synchronously, so the values are stored before navigation.
        editor.commit();
        activity.loginButton.loadingSuccessful();
        // Navigation waits until the button's animation has ended.
        activity.loginButton.setAnimationEndAction(new Function1<AnimationType, Unit>() {
            @Override
            public Unit invoke(AnimationType type) {
                Intent intent;
                // A verified user goes straight to the main screen with the response as an extra;
                // NEW_TASK together with CLEAR_TASK removes login and every earlier screen from
                // the back stack.
                if (verified) {
                    intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("userInfoResponse", userInfoResponse);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    // An unverified user gets the code screen without extras or flags; the
                    // finish() below still removes the login screen.
                    intent = new Intent(activity, CodeVerificationActivity.class);
                }
                activity.startActivity(intent);
                activity.finish();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // The button is reset and the form re-enabled so the user can try again.
        activity.loginButton.loadingFailed();
        activity.setFormEnabled(true);
        showError(activity, e, "Incorrect phone number or password. Please try again !!");
    }

    /**
     * Shared by the sign-in subscribers: a network failure opens the connection dialog, any other
     * error shows the given message as a toast.
     */
    static void showError(Context context, Throwable e, CharSequence message) {
        // The check is by type, so only errors that arrive as NetworkException get the dialog; a
        // retrofit HttpException, such as a 401 reply, falls through to the toast.
        if (e instanceof NetworkException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please check your internet connection and try again.");
            // Not cancelable, so the dialog closes only through its Close button.
            builder.setCancelable(false);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else {
            Toasty.error(context, message, Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
