/*
 * Moves from the splash screen to login in a fresh task, finishing the splash screen with a custom
 * transition.
 */
package app.callbacks;

import android.content.Intent;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.R;

public class SplashLoginRunnable implements Runnable {

  public final SplashDelayObserver owner;

  public SplashLoginRunnable(SplashDelayObserver owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Skipped when the splash screen was destroyed during the delay.
    if (!owner.screen.destroyed) {
      Intent intent = new Intent(owner.screen, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      owner.screen.startActivity(intent);
      owner.screen.finish();
      owner.screen.overridePendingTransition(R.anim.entry_animation, R.anim.exit_animation);
    }
  }
}
