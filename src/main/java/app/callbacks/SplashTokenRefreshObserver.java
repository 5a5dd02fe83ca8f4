package app.callbacks;

import android.content.SharedPreferences;

import app.network.api.ApiService;

import com.talsalin.eps.MainSplashScreen;
import com.talsalin.eps.Modal.TokenResponse;

import i.a.o.b;

/**
 * Handles a token refresh on the splash screen.
 */
public class SplashTokenRefreshObserver extends i.a.s.a {

  public final MainSplashScreen screen;

  public SplashTokenRefreshObserver(MainSplashScreen screen) {
    this.screen = screen;
  }

  @Override
  public void g(Object o) {
    TokenResponse response = (TokenResponse) o;
    SharedPreferences.Editor editor = screen.prefs.edit();
    editor.putString("refreshToken", response.getRefresh_token());
    editor.putString("token", response.getAccess_token());
    // commit() writes synchronously, so both tokens are stored before fetchUserInfo runs.
    editor.commit();
    screen.fetchUserInfo(response.getAccess_token());
  }

  @Override
  public void a(Throwable e) {
    // The old stored token is reused when the refresh fails. If none is stored, the header reads
    // "Bearer null".
    String token = screen.prefs.getString("token", null);
    screen.disposable = (b) g.h.a.c.a.r(screen).b(ApiService.class)
        .c("Bearer " + token)
        .f(i.a.t.a.a_4)
        .f(i.a.t.a.a_4)
        .d(i.a.n.a.a.a())
        .g(new SplashDelayObserver(screen));
  }

  @Override
  public void b() {
  }
}
