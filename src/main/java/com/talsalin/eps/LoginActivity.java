/*
 * Shows the phone-and-password login form. onCreate binds the views, then hands the keyboard,
 * touch, login, sign-up and forgot-password events to separate listener classes, each constructed
 * with this activity. The activity exposes its views, preferences, Gson instance, disposable and
 * setFormEnabled publicly. The two text watchers clear a field's error as soon as it is edited,
 * and onDestroy disposes whatever disposable holds.
 */
package com.talsalin.eps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ForgotPasswordClickListener;
import app.callbacks.HideKeyboardListener;
import app.callbacks.LoginClickListener;
import app.callbacks.LoginKeyboardListener;
import app.callbacks.SignUpClickListener;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class LoginActivity extends AppCompatActivity {


    @BindView(R.id.wholeLayout)
    public LinearLayout wholeLayout;
    @BindView(R.id.loginLayout)
    public LinearLayout loginLayout;
    @BindView(R.id.phoneNumberLayout)
    public TextInputLayout phoneNumberLayout;
    @BindView(R.id.passwordLayout)
    public TextInputLayout passwordLayout;
    @BindView(R.id.phoneNumber)
    public EditText phoneNumber;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.loginButton)
    public LoadingButton loginButton;
    @BindView(R.id.forgotPassword)
    public TextView forgotPassword;
    @BindView(R.id.signup)
    public TextView signup;
    /**
     * Never assigned in this class; onDestroy disposes it only if it has been set.
     */
    public Disposable disposable;
    public SharedPreferences preferences;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // This is the same "MyPrefs" file from which MainActivity reads its "token" and
        // "setSubmitted" entries.
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Runs before the listeners are attached because each of them is set on a bound field.
        ButterKnife.bind(this, getWindow().getDecorView());
        KeyboardVisibilityEvent.setEventListener(this, new LoginKeyboardListener(this));
        wholeLayout.setOnTouchListener(new HideKeyboardListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        signup.setOnClickListener(new SignUpClickListener(this));
        forgotPassword.setOnClickListener(new ForgotPasswordClickListener(this));
        // Editing either field clears only that field's error, leaving the other field's message
        // in place.
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumberLayout.setError(null);
                phoneNumberLayout.setErrorEnabled(false);

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordLayout.setError(null);
                passwordLayout.setErrorEnabled(false);
            }
        });
    }


    // Enables or disables the form inputs
    public final void setFormEnabled(boolean bool) {
        // Only these five controls change; the layouts and any error text on them are left as they
        // are.
        password.setEnabled(bool);
        phoneNumber.setEnabled(bool);
        loginButton.setEnabled(bool);
        signup.setEnabled(bool);
        forgotPassword.setEnabled(bool);
    }

    @Override
    public void onDestroy() {
        // Null unless a subscription was stored in it.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}
