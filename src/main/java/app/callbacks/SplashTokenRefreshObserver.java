/*
 * Handles a token refresh on the splash screen. onNext saves the new refresh and access tokens to
 * the screen's preferences and fetches user info with the new access token. onError calls logout
 * with the stored token and routes the result to SplashDelayObserver, which moves on to login or
 * shows an error dialog.
 */
package app.callbacks;

import android.content.SharedPreferences;

import app.network.api.ApiService;
import app.common.net.client.ApiClient;

import com.talsalin.eps.MainSplashScreen;
import com.talsalin.eps.Modal.TokenResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SplashTokenRefreshObserver extends DisposableObserver<Object> {

  public final MainSplashScreen screen;

  public SplashTokenRefreshObserver(MainSplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onNext(Object o) {
    TokenResponse response = (TokenResponse) o;
    SharedPreferences.Editor editor = screen.prefs.edit();
    editor.putString("refreshToken", response.getRefresh_token());
    editor.putString("token", response.getAccess_token());
    // commit writes synchronously, so the tokens are stored before fetchUserInfo runs.
    editor.commit();
    screen.fetchUserInfo(response.getAccess_token());
  }

  @Override
  public void onError(Throwable e) {
    String token = screen.prefs.getString("token", null);
    // The logout call runs on the io scheduler and delivers on the main thread; its disposable
    // replaces screen.disposable.
    screen.disposable = ApiClient.getClient(screen).create(ApiService.class)
        .logout("Bearer " + token)
        .subscribeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new SplashDelayObserver(screen));
  }

  @Override
  public void onComplete() {
  }
}
