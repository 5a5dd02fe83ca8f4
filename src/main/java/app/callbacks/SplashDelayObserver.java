/*
 * Waits for a response on the splash screen, then moves on to login through SplashLoginRunnable
 * 1200 ms later; an error shows a dialog on the splash screen instead.
 */
package app.callbacks;

import android.os.Handler;

import com.talsalin.eps.MainSplashScreen;
import com.talsalin.eps.Modal.BasicResponse;

import io.reactivex.observers.DisposableObserver;

public class SplashDelayObserver extends DisposableObserver<Object> {

  public final MainSplashScreen screen;

  public SplashDelayObserver(MainSplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onNext(Object o) {
    BasicResponse basicResponse = (BasicResponse) o;
    Runnable runnable = new SplashLoginRunnable(this);
    // The Handler binds to the calling thread's Looper, so the delayed move runs on the thread
    // that delivered onNext.
    Handler handler = new Handler();
    handler.postDelayed(runnable, 1200);
  }

  @Override
  public void onError(Throwable e) {
    MainSplashScreen
        .showDialog(screen, "System is not feeling well. Please have patience.", true);
  }

  @Override
  public void onComplete() { }
}
