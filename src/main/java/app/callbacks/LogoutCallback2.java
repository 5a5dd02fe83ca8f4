package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import com.talsalin.eps.LoginActivity;

import k.i.b.b;

/**
 * Clears all stored preferences, then opens the login screen in a fresh task and finishes the
 * current activity.
 */
public class LogoutCallback2 implements b<g.e.a.a.a, k.h_2> {

    public final ResetPasswordObserver observer;

    @Override
    public k.h_2 c(g.e.a.a.a t) {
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
        return k.h_2.a;
    }

    public LogoutCallback2(ResetPasswordObserver observer) {
        this.observer = observer;
    }
}
