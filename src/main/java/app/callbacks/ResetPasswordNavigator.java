/*
 * Kotlin callback that runs when the loading button's animation ends. It opens the reset password
 * screen with the verified code as the code extra, then clears the entered code. It returns
 * Unit.INSTANCE, as Kotlin function types require.
 */
package app.callbacks;

import android.content.Intent;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.ResetPasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ResetPasswordNavigator implements Function1<AnimationType, Unit> {

    public final ResetCodeVerificationObserver observer;

    @Override
    public Unit invoke(AnimationType t) {
        Intent intent = new Intent(observer.activity, ResetPasswordActivity.class);
        intent.putExtra("code", observer.code);
        observer.activity.startActivity(intent);
        observer.activity.verificationCode.setText(null);
        return Unit.INSTANCE;
    }

    public ResetPasswordNavigator(ResetCodeVerificationObserver observer) {
        this.observer = observer;
    }
}
