/*
 * Step of the sign-up chain between the sign-up reply and the token request. A successful
 * SignUpResponse is replaced by a token request for the same credentials, while a failed one
 * becomes an error carrying the server's message, which SignUpSubscriber receives through onError.
 */
package app.callbacks;

import com.talsalin.eps.Modal.SignUpResponse;
import com.talsalin.eps.Modal.TokenResponse;
import com.talsalin.eps.SignUpActivity;

import app.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * After a successful sign up, logs the new user in with the password grant (the same request as
 * LoginClickListener). A refused sign up ends the chain with the server's message.
 */
public final class SignUpMapper implements Function<SignUpResponse, ObservableSource<TokenResponse>> {

    public final SignUpActivity activity;
    public final String username;
    public final Long phoneNumber;
    public final String password;
    public final ApiService apiService;

    @Override
    public ObservableSource<TokenResponse> apply(SignUpResponse response) {
        if (!response.isSuccess()) {
            // A plain Exception keeps the server text as the error message, which SignUpSubscriber
            // tells apart from HttpException in order to show it.
            return Observable.error(new Exception(response.getMessage()));
        }
        HashMap<String, String> loginData = new HashMap<>();
        // The phone number, not the user name, is the login name; concatenation turns it into
        // text, for example 1234567890L gives "1234567890".
        loginData.put("username", phoneNumber + "");
        loginData.put("password", password);
        loginData.put("grant_type", "password");
        return apiService.requestToken("Basic c3ByaW5nLXNlY3VyaXR5LW9hdXRoMi1yZWFkLXdyaXRlLWNsaWVudDpzcHJpbmctc2VjdXJpdHktb2F1dGgyLXJlYWQtd3JpdGUtY2xpZW50LXBhc3N3b3JkMTIzNA==", loginData);
    }

    public SignUpMapper(SignUpActivity activity, String username, Long phoneNumber, String password,
                        ApiService apiService) {
        this.activity = activity;
        this.username = username;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.apiService = apiService;
    }
}
