/*
 * Observer for the forgot-password number check, which drives the activity's verifyNumberButton.
 * Success defers opening ResetPasswordCodeVerificationActivity until the button animation ends, so
 * the success state shows first. A refusal or an error fails the button and shows a message.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.ForgotPasswordActivity;
import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.ResetPasswordCodeVerificationActivity;
import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the checkUser reply. A known number opens the reset-code screen with the number once the
 * button's animation ends; otherwise the server's message is shown.
 */
public class VerifyNumberSubscriber extends DisposableObserver<BasicResponse> {

    public final ForgotPasswordActivity activity;
    /**
     * The number that was checked, kept so it can go to the next screen as the "phoneNumber"
     * extra.
     */
    public final Long phone;

    public VerifyNumberSubscriber(ForgotPasswordActivity activity, Long phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onNext(BasicResponse response) {
        if (response.isSuccess()) {
            activity.verifyNumberButton.loadingSuccessful();
            activity.verifyNumberButton.setAnimationEndAction(new Function1<AnimationType, Unit>() {
                @Override
                public Unit invoke(AnimationType type) {
                    Intent intent = new Intent(activity, ResetPasswordCodeVerificationActivity.class);
                    // longValue() stores the extra as a primitive long, so the next screen reads
                    // it as a long extra.
                    intent.putExtra("phoneNumber", phone.longValue());
                    activity.startActivity(intent);
                    activity.finish();
                    return Unit.INSTANCE;
                }
            });
        } else {
            activity.verifyNumberButton.loadingFailed();
            // A refusal shows the server's own message as a toast and sets no end action.
            Toasty.error(activity, response.getMessage(), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.verifyNumberButton.loadingFailed();
        LoginSubscriber.showError(activity, e, "Could not verify your number. Please try again !!");
    }

    @Override
    public void onComplete() {
    }
}
