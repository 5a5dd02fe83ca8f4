/*
 * Decides where the app goes at startup. When offline it makes no request: the stored token and
 * cached user response choose between a dialog, the main screen and login. When online,
 * fetchUserInfo requests the user with the stored token, caches its fields in "MyPrefs" and, after
 * 1200 ms, goes to the main or login screen by the verified flag. A non-network failure sends a
 * refresh-token request to SplashTokenRefreshObserver instead. disposable always holds the latest
 * subscribed observer so onDestroy can cancel it, and destroyed makes the delayed runnables posted
 * here do nothing once the screen is gone.
 */
package com.talsalin.eps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.Modal.UserInfoResponse;

import app.callbacks.SplashExitDialogListener;
import app.callbacks.SplashLoginNavigator;
import app.callbacks.SplashMainNavigator;
import app.callbacks.SplashTokenRefreshObserver;
import app.common.net.client.ApiClient;
import app.exceptions.NetworkException;
import app.network.api.ApiService;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MainSplashScreen extends AppCompatActivity {

    /**
     * Writes the user response to prefs as JSON and reads the cached copy back in onCreate.
     */
    public Gson gson = new Gson();
    /**
     * Set in onCreate before fetchUserInfo runs; the observer callbacks read and write it.
     */
    public SharedPreferences prefs;
    /**
     * Reassigned when the token refresh starts, so it points at whichever request is still
     * running.
     */
    public Disposable disposable;
    /**
     * Posted Handler callbacks are not removed on destroy, so they check this flag before touching
     * the screen.
     */
    public boolean destroyed=false;

    /**
     * The dialog cannot be cancelled, so with buttonEnabled false it has no button and stays up;
     * with true, Close is handled by SplashExitDialogListener.
     */
    public static void showDialog(final MainSplashScreen splashScreen, String message, boolean buttonEnabled) {
        AlertDialog.Builder builder = new AlertDialog.Builder(splashScreen);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (buttonEnabled) {
            builder.setPositiveButton("Close", new SplashExitDialogListener(splashScreen));
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The token is "" when none was stored, and the request is then sent as a bare "Bearer "
     * header; results arrive on the main thread.
     */
    public final void fetchUserInfo(String token) {
        Observable<UserInfoResponse> userInfoRequest = ApiClient.getClient(this).create(ApiService.class)
                .getUserInfo("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver observer = new UserInfoObserver() {
            @Override
            public void onNext(Object result) {
                UserInfoResponse userInfoResponse = (UserInfoResponse) result;
                UserInfoResponse.UserInfoData userInfoData =userInfoResponse.getData();
                // editor.commit writes synchronously, so every value below is on disk before a
                // navigator is posted.
                boolean previouslyPurchased=prefs.getBoolean("purchased",false);
                final SharedPreferences.Editor editor= prefs.edit();
                editor.putString("userName", userInfoData.getUser().getUsername());
                editor.putLong("phoneNumber", userInfoData.getUser().getPhoneNumber());
                editor.putBoolean("verified", userInfoData.getUser().isVerified());
                editor.putBoolean("signedUp",true);
                editor.putBoolean("purchased", userInfoData.getUser().isPurchased());
                editor.putString("expiryDate", userInfoData.getUser().getExpiryDate());
                editor.putLong("newPrice", userInfoData.getPrice().getNewPrice());
                editor.putString("timePeriod",userInfoData.getPrice().getTimePeriod());
                // The whole response is kept as JSON so onCreate can rebuild it with gson when
                // there is no connection.
                editor.putString("UserInfoResponse", gson.toJson(userInfoResponse));
                editor.commit();
                // Verified users go to the main screen with the fresh response, others to login,
                // both after the same 1200 ms splash delay; this is the observer, whose activity
                // field reaches the screen.
                if (userInfoData.getUser().isVerified()) {
                    new Handler().postDelayed(new SplashMainNavigator(this, userInfoResponse),1200);
                }
                else {
                    new Handler().postDelayed(new SplashLoginNavigator(this),1200);
                }
            }
            @Override
            public void onError(Throwable e) {
                // A NetworkException only shows the retry dialog; any other error is treated as an
                // expired token and retried through a refresh.
                if (e instanceof NetworkException) {
                    //No internet connection
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                showDialog(MainSplashScreen.this, "Please check your internet connection and try again.", true);
                            }
                        }
                    }, 1200);

                } else {
                    //Request a new token with the stored refresh token
                    final HashMap<String, String> params = new HashMap<>();
                    // An absent refresh token is sent as "", leaving SplashTokenRefreshObserver to
                    // handle the rejected request.
                    params.put("refresh_token", prefs.getString("refreshToken", ""));
                    params.put("grant_type", "refresh_token");
                    Observable<TokenResponse> tokenRequest = ApiClient.getClient(MainSplashScreen.this).create(ApiService.class)
                            .requestToken("Basic c3ByaW5nLXNlY3VyaXR5LW9hdXRoMi1yZWFkLXdyaXRlLWNsaWVudDpzcHJpbmctc2VjdXJpdHktb2F1dGgyLXJlYWQtd3JpdGUtY2xpZW50LXBhc3N3b3JkMTIzNA==", params)
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    SplashTokenRefreshObserver refreshObserver = new SplashTokenRefreshObserver(MainSplashScreen.this);
                    tokenRequest.subscribeWith(refreshObserver);
                    // The user-info observer has already failed, so disposable moves to the
                    // refresh observer and onDestroy cancels that request.
                    disposable = refreshObserver;
                }
            }
            @Override
            public void onComplete() { }
        };
        userInfoRequest.subscribe(observer);
        // Kept so onDestroy can dispose the request and stop onNext or onError running after the
        // screen is gone.
        disposable = observer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splash_screen);
        // Must be set before fetchUserInfo, whose observer reads and writes these preferences.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        // The null default lets the code tell a missing cache apart from a stored response.
        String strUserInfo= prefs.getString("UserInfoResponse",null);

        // Offline, no request is made. A cached user response opens the main screen from it if
        // the user is verified; otherwise, or without one, the user goes to login.
        if (!ApiClient.isOnline(this)) {
            //No internet connection
            if (token == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            showDialog(MainSplashScreen.this, "Please check your internet connection and try again.", true);
                        }
                    }
                }, 1200);
            }
            else if(strUserInfo!=null){
                // Rebuilds the response cached by the last successful online start, so the next
                // screen gets the same data as it would online.
                UserInfoResponse userInfoResponse=gson.fromJson(strUserInfo, UserInfoResponse.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            Intent intent = new Intent(MainSplashScreen.this, userInfoResponse.getData().getUser().isVerified() ? MainActivity.class : LoginActivity.class);
                            intent.putExtra("userInfoResponse", userInfoResponse);
                            startActivity(intent);
                            // finish removes the splash from the back stack; the transition set
                            // afterwards applies to this switch.
                            finish();
                            overridePendingTransition(R.anim.entry_animation, R.anim.exit_animation);
                        }
                    }
                }, 1200);
            }
            else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            Intent intent = new Intent(MainSplashScreen.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.entry_animation, R.anim.exit_animation);
                        }
                    }
                }, 1200);
            }
        }
        else{
            //Internet is available
            fetchUserInfo(token);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the user-info or refresh request still in flight; it is null only if onCreate
        // never subscribed one.
        if(disposable!=null)
            disposable.dispose();
        // Runnables already posted with a 1200 ms delay can still run after this, and they test
        // this flag.
        destroyed=true;
        super.onDestroy();
    }

    /**
     * Observer of the user-info request. It holds the screen so the delayed navigators it posts
     * can reach it.
     */
    public abstract class UserInfoObserver extends DisposableObserver<Object> {
        /**
         * Captured when the observer is built, so objects given the observer can reach the screen.
         */
        public final MainSplashScreen activity = MainSplashScreen.this;
    }
}
