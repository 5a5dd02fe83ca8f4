/*
 * Runnable that moves from the splash screen to the main activity. It passes the loaded user info
 * as the userInfoResponse extra, then finishes the splash screen with the entry and exit
 * animations.
 */
package app.callbacks;

import android.content.Intent;

import com.talsalin.eps.MainActivity;
import com.talsalin.eps.MainSplashScreen;
import com.talsalin.eps.Modal.UserInfoResponse;
import com.talsalin.eps.R;

public class SplashMainNavigator implements Runnable {

    public final UserInfoResponse userInfo;
    public final MainSplashScreen.UserInfoObserver splashScreen;

    @Override
    public void run() {
        // destroyed is read when run executes, so a destroy that comes after scheduling still
        // stops the switch.
        if (!splashScreen.activity.destroyed) {
            Intent intent = new Intent(splashScreen.activity, MainActivity.class);
            // This putExtra overload needs UserInfoResponse to be Serializable or Parcelable, and
            // the object is handed over under the key userInfoResponse.
            intent.putExtra("userInfoResponse", userInfo);
            splashScreen.activity.startActivity(intent);
            splashScreen.activity.finish();
            // Called right after startActivity and finish, so the custom animations replace the
            // default transition.
            splashScreen.activity.overridePendingTransition(
                    R.anim.entry_animation,
                    R.anim.exit_animation
            );
        }
    }

    public SplashMainNavigator(
            MainSplashScreen.UserInfoObserver splashScreen,
            UserInfoResponse userInfo) {
        this.splashScreen = splashScreen;
        this.userInfo = userInfo;
    }
}
