/*
 * Runnable that moves from the splash screen to the login screen, finishing the splash activity
 * and applying the entry and exit animations. The destroyed flag is read when run executes, so
 * nothing happens if the splash activity has been destroyed by then.
 */
package app.callbacks;

import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.MainSplashScreen;
import com.talsalin.eps.R;

public class SplashLoginNavigator implements Runnable {

    public final MainSplashScreen.UserInfoObserver splashScreen;

    @Override
    public void run() {
        if (!splashScreen.activity.destroyed) {
            Intent intent = new Intent(splashScreen.activity, LoginActivity.class);
            splashScreen.activity.startActivity(intent);
            splashScreen.activity.finish();
            splashScreen.activity.overridePendingTransition(
                    R.anim.entry_animation,
                    R.anim.exit_animation
            );
        }
    }

    public SplashLoginNavigator(MainSplashScreen.UserInfoObserver splashScreen) {
        this.splashScreen = splashScreen;
    }
}
