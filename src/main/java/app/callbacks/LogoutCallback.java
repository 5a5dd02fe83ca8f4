/*
 * Animation end action for the account screen's change-password observer. It reaches the activity
 * and its prefs through the owner's activity field, wipes them, and replaces the whole task with
 * the login screen.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.MyAccountActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End action after a successful password change: clears every stored preference synchronously,
 * then opens login in a cleared task, so the user signs in again with the new password.
 */
public class LogoutCallback implements Function1<AnimationType, Unit> {
    public final MyAccountActivity.ChangePasswordObserver owner;

    public LogoutCallback(MyAccountActivity.ChangePasswordObserver owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(AnimationType event) {
        SharedPreferences.Editor editor = owner.activity.prefs.edit();
        // clear() drops every key in this preferences file, not only the session ones.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; the pair leaves login as the single
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
        owner.activity.finish();
        return Unit.INSTANCE;
    }
}
