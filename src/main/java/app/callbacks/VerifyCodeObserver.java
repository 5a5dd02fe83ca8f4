/*
 * Handles the server's answer to a verification code. On success the continue button plays its
 * success animation, the price fields and the whole response go into shared preferences, and the
 * main activity opens once the animation ends. Errors play the failure animation, re-enable the
 * activity, clear the code field and show a connection dialog or an error toast.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.exceptions.NetworkException;

import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.Modal.UserInfoResponse;
import es.dmoral.toasty.Toasty;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class VerifyCodeObserver extends DisposableObserver {
    public final CodeVerificationActivity activity;

    public VerifyCodeObserver(CodeVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull Object o) {
        UserInfoResponse userInfoResponse = (UserInfoResponse) o;
        UserInfoResponse.UserInfoData userInfo = userInfoResponse.getData();
        activity.continueButton.loadingSuccessful();
        SharedPreferences.Editor editor = activity.prefs.edit();
        // The prices are stored as longs under "oldPrice" and "newPrice" and the period as a
        // string. getPrice() must be non-null here.
        editor.putLong("oldPrice", userInfo.getPrice().getOldPrice());
        editor.putLong("newPrice", userInfo.getPrice().getNewPrice());
        editor.putString("timePeriod", userInfo.getPrice().getTimePeriod());
        // The full response is also kept as a Gson JSON string under "UserInfoResponse".
        editor.putString("UserInfoResponse", activity.gson.toJson(userInfoResponse));
        editor.commit();
        // Navigation waits for the end of the success animation. MainNavigationCallback reads this
        // observer's activity to start the main screen.
        activity.continueButton.setAnimationEndAction(new MainNavigationCallback(this, userInfoResponse));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.continueButton.loadingFailed();
        activity.setActivityEnabled(activity, true);
        // Setting the text to null clears the field, so the user types a fresh code.
        activity.verificationCode.setText(null);
        if(e instanceof NetworkException) {
            activity.showErrorDialog(activity, "Please check your internet connection and try again.");
        }
        else {
            Toast toast = Toasty.error(activity, "Could not verify your code. Please try again !!", Toast.LENGTH_SHORT, true);
            toast.show();
        }
    }

    @Override
    public void onComplete() {
        activity.setActivityEnabled(activity, true);
    }
}
