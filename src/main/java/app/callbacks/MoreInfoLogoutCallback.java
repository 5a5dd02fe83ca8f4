/*
 * Animation end action that LogoutSubscriber installs after a successful logout; it reaches
 * MoreInfoActivity and its prefs through the subscriber's activity field.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Clears every stored preference synchronously, then opens login in a cleared task, so no earlier
 * screen is left to return to.
 */
public class MoreInfoLogoutCallback implements Function1<AnimationType, Unit> {
    public final LogoutSubscriber owner;

    public MoreInfoLogoutCallback(LogoutSubscriber owner){
        this.owner = owner;
    }

    @Override
    public Unit invoke(AnimationType event) {
        SharedPreferences.Editor editor = owner.activity.prefs.edit();
        editor.clear();
        // commit() blocks until the cleared file is written, so the login screen never sees the
        // old session.
        editor.commit();
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK finishes every activity in the task before login starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
        owner.activity.finish();
        return Unit.INSTANCE;
    }
}
