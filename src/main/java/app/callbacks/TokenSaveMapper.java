/*
 * Middle step of the login chain. It turns the token reply into the user info request, so
 * LoginSubscriber receives user info only after both tokens are stored in the activity's
 * preferences.
 */
package app.callbacks;

import android.content.SharedPreferences;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.Modal.UserInfoResponse;

import app.network.api.ApiService;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Stores both tokens of a login, then requests the user info with the new access token.
 */
public final class TokenSaveMapper implements Function<TokenResponse, ObservableSource<UserInfoResponse>> {

    public final LoginActivity activity;
    public final ApiService service;

    @Override
    public ObservableSource<UserInfoResponse> apply(TokenResponse tokenResponse) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("token", tokenResponse.getAccess_token());
        editor.putString("refreshToken", tokenResponse.getRefresh_token());
        // commit() writes synchronously, so the tokens are stored before the user info arrives.
        editor.commit();
        // The access token is sent as a Bearer authorization header, the same form
        // VerificationMapper uses with its stored token.
        return service.getUserInfo("Bearer " + tokenResponse.getAccess_token());
    }

    public TokenSaveMapper(LoginActivity activity, ApiService service) {
        this.activity = activity;
        this.service = service;
    }
}
