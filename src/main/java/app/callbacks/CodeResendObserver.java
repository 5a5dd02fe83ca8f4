/*
 * Handles the result of re-sending a verification code for the code verification activity. A
 * successful response shows a success toast, and an unsuccessful one shows nothing. Errors
 * re-enable the activity and show a connection dialog or an error toast. Completion re-enables the
 * activity and shows the resend layout again after a delay.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.exceptions.NetworkException;

import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.Modal.BasicResponse;
import es.dmoral.toasty.Toasty;


import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class CodeResendObserver extends DisposableObserver {
    public final CodeVerificationActivity activity;

    public CodeResendObserver(CodeVerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull Object o) {
        BasicResponse response = (BasicResponse) o;
        if(response.isSuccess()) {
            Toast toast =  Toasty.success(activity, "Verification Code Sent Again !!", Toast.LENGTH_SHORT, true);
            toast.show();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.setActivityEnabled(activity, true);
        if(e instanceof NetworkException) {
            activity.showErrorDialog(activity, "Please check your internet connection and try again.");
        }
        else {
            Toast toast = Toasty.error(activity, "Could not re-send verification code. Please try again !!", Toast.LENGTH_SHORT, true);
            toast.show();
        }
    }

    @Override
    public void onComplete() {
        activity.setActivityEnabled(activity, true);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread. 30000 ms is 30 seconds before the resend option
        // reappears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000);
    }
}
