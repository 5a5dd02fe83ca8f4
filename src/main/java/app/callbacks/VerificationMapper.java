/*
 * Step of the code verification chain. It turns the verification reply into a user info request,
 * so the downstream observer sees either the refreshed user info or an error.
 */
package app.callbacks;

import com.talsalin.eps.CodeVerificationActivity;
import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.Modal.UserInfoResponse;

import app.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * After the code is accepted, loads the now verified user's info with the stored token. A
 * rejected code ends the chain with an error.
 */
public final class VerificationMapper implements Function<BasicResponse, ObservableSource<UserInfoResponse>> {

    public final CodeVerificationActivity activity;
    public final ApiService api;
    /**
     * Access token given at construction and sent as a Bearer header; it is not read again from
     * preferences inside apply.
     */
    public final String token;

    @Override
    public ObservableSource<UserInfoResponse> apply(BasicResponse response) {
        if (!response.isSuccess()) {
            return Observable.error(new Exception(response.getMessage()));
        }
        return api.getUserInfo("Bearer " + token);
    }

    public VerificationMapper(CodeVerificationActivity activity, ApiService api, String token) {
        this.activity = activity;
        this.api = api;
        this.token = token;
    }
}
