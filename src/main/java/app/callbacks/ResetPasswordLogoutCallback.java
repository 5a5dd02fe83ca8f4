/*
 * Animation end action tied to a ResetPasswordObserver. It reaches the activity and its
 * preferences through the observer, wipes the stored values and leaves login as the only screen,
 * so the user must sign in again.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Clears all stored preferences, then opens the login screen in a fresh task and finishes the
 * current activity.
 */
public class ResetPasswordLogoutCallback implements Function1<AnimationType, Unit> {

    /**
     * The observer supplies the activity whose preferences are cleared and which is finished.
     */
    public final ResetPasswordObserver observer;

    @Override
    public Unit invoke(AnimationType t) {
        SharedPreferences.Editor editor = observer.activity.preferences.edit();
        editor.clear();
        // commit writes synchronously, so the clearing is done before the login screen starts.
        editor.commit();
        Intent intent = new Intent(observer.activity, LoginActivity.class);
        // Together these flags drop every existing activity, so Back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        observer.activity.startActivity(intent);
        observer.activity.finish();
        return Unit.INSTANCE;
    }

    public ResetPasswordLogoutCallback(ResetPasswordObserver observer) {
        this.observer = observer;
    }
}
