/*
 * Handles the login button. It resets the field errors, validates the password and phone number,
 * and then either shows the errors on the form or starts the token request. A valid form is sent
 * as a password-grant request. The token response then goes through TokenSaveMapper, which makes a
 * further call with the same service, and through UserInfoIdentityMapper, and LoginSubscriber
 * receives the result on the main thread. The subscriber is kept on the activity as its
 * disposable.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.talsalin.eps.LoginActivity;
import com.talsalin.eps.R;

import app.network.api.ApiService;
import app.common.net.client.ApiClient;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    @Override
    public final void onClick(View v) {
        // The button shows loading and the form is locked before validation; the error path below
        // undoes both.
        activity.loginButton.startLoading();

        activity.setFormEnabled(false);

        activity.phoneNumberLayout.setError(null);
        activity.phoneNumberLayout.setErrorEnabled(false);

        activity.passwordLayout.setError(null);
        activity.passwordLayout.setErrorEnabled(false);

        String phoneNo = activity.phoneNumber.getText().toString();
        String password = activity.password.getText().toString();

        // Check for a valid password.
        View focusView = null;
        // Both fields are always checked, so every error is shown at once. The phone number is
        // checked last, so when both fields fail, focus goes to the phone field.
        boolean hasError = false;
        if (TextUtils.isEmpty(password)) {
            activity.passwordLayout.setErrorEnabled(true);
            activity.passwordLayout.setError(activity.getString(R.string.error_field_required));
            focusView = activity.passwordLayout;
            hasError = true;
        } else if (!(password.length() >= 6)) {
            activity.passwordLayout.setErrorEnabled(true);
            activity.passwordLayout.setError(activity.getString(R.string.error_invalid_password));
            focusView = activity.passwordLayout;
            hasError = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phoneNo)) {
            activity.phoneNumberLayout.setErrorEnabled(true);
            activity.phoneNumberLayout.setError(activity.getString(R.string.error_field_required));
            focusView = activity.phoneNumberLayout;
            hasError = true;
        } else if (!phoneNo.matches("[0-9]{10,18}")) {
            activity.phoneNumberLayout.setErrorEnabled(true);
            activity.phoneNumberLayout.setError(activity.getString(R.string.error_phone_number));
            focusView = activity.phoneNumberLayout;
            hasError = true;
        }

        if (hasError) {
            // There was an error, cancel the login, and focus the form field
            // with an error.
            activity.loginButton.loadingFailed();
            activity.setFormEnabled(true);
            focusView.requestFocus();
        } else {
            // Login Process
            // Kick off a background task to perform the user login attempt.

            long phone = Long.parseLong(phoneNo);
            HashMap<String, String> loginData = new HashMap<>();
            // The parsed long is turned back into text, so leading zeros are lost: 0123456789 is
            // sent as 123456789. The 18-digit limit keeps parseLong within the range of a long.
            loginData.put("username", phone+"");
            loginData.put("password", password);
            // These are the form fields of an OAuth2 password grant.
            loginData.put("grant_type", "password");

            // This same service instance is handed to TokenSaveMapper, so its follow-up call uses
            // the same client.
            ApiService service = ApiClient
                    .getClient(activity)
                    .create(ApiService.class);

            // In RxJava the subscribeOn nearest the source takes effect, which puts the network
            // work on the io scheduler. observeOn then delivers the result to LoginSubscriber on
            // the main thread.
            LoginSubscriber subscriber = new LoginSubscriber(activity);
            (
                    service
                            .requestToken("Basic c3ByaW5nLXNlY3VyaXR5LW9hdXRoMi1yZWFkLXdyaXRlLWNsaWVudDpzcHJpbmctc2VjdXJpdHktb2F1dGgyLXJlYWQtd3JpdGUtY2xpZW50LXBhc3N3b3JkMTIzNA=="
                            , loginData)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new TokenSaveMapper(
                            activity, service
                    ))
                    .map(UserInfoIdentityMapper.instance)
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            // The subscriber is kept on the activity, so the running request can be reached later
            // through its disposable field.
            activity.disposable = subscriber;
        }
    }

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
