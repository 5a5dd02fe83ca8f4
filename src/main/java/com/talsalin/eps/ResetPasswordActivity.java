/*
 * Collects a new password and its confirmation, checks both locally, and sends the new password to
 * the server's reset endpoint together with the reset code taken from the launching intent.
 * onCreate binds the views, reads the "code" extra and wires every listener. A tap on the change
 * button validates both fields and shows errors on their input layouts; it then either marks the
 * loading button failed, or subscribes a ResetPasswordObserver to the request, which runs on the
 * IO scheduler and delivers on the main thread. The observer is kept as the disposable so that
 * onDestroy can cancel a request still in flight, and typing in either field clears that field's
 * error.
 */
package com.talsalin.eps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.Modal.BasicResponse;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ResetPasswordObserver;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ResetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.newPasswordLayout)
    public TextInputLayout newPasswordLayout;

    @BindView(R.id.newPassword)
    public EditText newPassword;

    @BindView(R.id.confirmPasswordLayout)
    public TextInputLayout confirmPasswordLayout;

    @BindView(R.id.confirmPassword)
    public EditText confirmPassword;

    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.changePasswordButton)
    public LoadingButton changePasswordButton;

    @BindView(R.id.resetPasswordLayout)
    public LinearLayout resetPasswordLayout;

    @BindView(R.id.wholeLayout)
    public LinearLayout wholeLayout;

    public SharedPreferences preferences;
    /**
     * Reset code passed in as the "code" extra and sent unchanged with the new password; it is
     * null when the extra is absent.
     */
    public String resetCode;
    /**
     * Observer of the latest reset request, kept so onDestroy can dispose it.
     */
    public Disposable disposable;

    public static final int initialFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Fills the @BindView fields from the decor view; every bound id must exist in the layout
        // just set, or binding throws.
        ButterKnife.bind(this, getWindow().getDecorView());
        preferences = getSharedPreferences("MyPrefs",
                Activity.MODE_PRIVATE);
        resetCode = getIntent().getStringExtra("code");

        //To remove cursors on EditText after keyboard dismiss
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Focus moves to the container only when the keyboard closes; opening it leaves
                // focus where it is.
                if (!isOpen) {
                    resetPasswordLayout.requestFocus();
                }
            }
        });

        changePasswordButton.setOnClickListener(v -> {
            // Errors from an earlier tap are cleared first, so only the current input's problems
            // are shown.
            changePasswordButton.startLoading();
            newPasswordLayout.setError(null);
            newPasswordLayout.setErrorEnabled(false);
            confirmPasswordLayout.setError(null);
            confirmPasswordLayout.setErrorEnabled(false);
            String newPass = newPassword.getText().toString();
            String confirmPass = confirmPassword.getText().toString();
            boolean cancel = false;
            View focusView = null;
            // Each field is checked on its own, and focusView ends on the last failing field, so
            // when both fail the confirmation field gets focus; for example, new "abc" and confirm
            // "" show too-short and required errors, and focus goes to the confirmation layout.
            if (TextUtils.isEmpty(newPass)) {
                newPasswordLayout.setErrorEnabled(true);
                newPasswordLayout.setError(getString(R.string.error_field_required));
                cancel = true;
                focusView = newPasswordLayout;
            } else if (!isValidPassword(newPass)) {
                newPasswordLayout.setErrorEnabled(true);
                newPasswordLayout.setError(getString(R.string.error_invalid_password));
                cancel = true;
                focusView = newPasswordLayout;
            }
            if (TextUtils.isEmpty(confirmPass)) {
                confirmPasswordLayout.setErrorEnabled(true);
                confirmPasswordLayout.setError(getString(R.string.error_field_required));
                cancel = true;
                focusView = confirmPasswordLayout;
            } else if (!isValidPassword(confirmPass)) {
                confirmPasswordLayout.setErrorEnabled(true);
                confirmPasswordLayout.setError(getString(R.string.error_invalid_password));
                cancel = true;
                focusView = confirmPasswordLayout;
            }
            // The mismatch check runs only when both fields are non-empty and long enough, so it
            // never replaces a required or too-short error; "secret1" against "secret2" passes
            // both length checks and gets the match error.
            if (!TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(confirmPass)) {
                if (isValidPassword(newPass) && isValidPassword(confirmPass) && !newPass
                        .equals(confirmPass)) {
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(getString(R.string.error_match_password));
                    cancel = true;
                    focusView = confirmPasswordLayout;
                }
            }
            // Every branch that sets cancel also sets focusView, so focusView is non-null here.
            if (cancel) {
                changePasswordButton.loadingFailed();
                focusView.requestFocus();
            } else {
                // Request body keys are "newPassword" and "code", matching what resetPassword
                // sends.
                HashMap<String, String> map = new HashMap<>();
                map.put("newPassword", newPass);
                map.put("code", resetCode);
                // The call runs on an IO thread and results come back on the main thread, so the
                // observer can touch the views.
                Scheduler scheduler = Schedulers.io();
                Observable<BasicResponse> observable = ApiClient.getClient(ResetPasswordActivity.this)
                        .create(ApiService.class)
                        .resetPassword(map)
                        .subscribeOn(scheduler)
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread());
                ResetPasswordObserver observer =
                        new ResetPasswordObserver(ResetPasswordActivity.this);
                observable.subscribe(observer);
                // The observer itself is the Disposable, so disposing it stops further callbacks
                // into this activity.
                disposable = observer;
            }
        });
        back.setOnClickListener(v -> ResetPasswordActivity.this.finish());
        // Any touch on the outer layout hides the keyboard; returning false leaves the touch
        // unconsumed so normal handling continues.
        wholeLayout.setOnTouchListener((v, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    ResetPasswordActivity.this.getSystemService(Activity
                            .INPUT_METHOD_SERVICE);
            inputMethodManager
                    .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return false;
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears this field's error right away instead of waiting for the next
                // tap.
                newPasswordLayout.setError(null);
                newPasswordLayout.setErrorEnabled(false);
            }
        });
        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setError(null);
                confirmPasswordLayout.setErrorEnabled(false);
            }
        });
    }

    /**
     * Length is the only rule: "abcde" (5 chars) fails and "abcdef" (6) passes; length counts
     * UTF-16 chars.
     */
    public final boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending reset response from reaching an activity that is being
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
