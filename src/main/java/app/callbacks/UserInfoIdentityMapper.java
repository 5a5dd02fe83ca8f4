/*
 * Identity function for an Rx chain of user info; it keeps no state, so the one static instance
 * can be shared wherever it is used.
 */
package app.callbacks;

import com.talsalin.eps.Modal.UserInfoResponse;

import io.reactivex.functions.Function;

/**
 * Passes the user info through unchanged.
 */
public final class UserInfoIdentityMapper implements Function<UserInfoResponse, UserInfoResponse> {

    public static final UserInfoIdentityMapper instance = new UserInfoIdentityMapper();

    @Override
    public UserInfoResponse apply(UserInfoResponse userInfoResponse) {
        return userInfoResponse;
    }
}
