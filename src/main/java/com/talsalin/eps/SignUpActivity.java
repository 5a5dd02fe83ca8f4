/*
 * Runs the sign-up screen: it binds the form views and, when the sign-up button is pressed, checks
 * the username, phone number, password and confirmation. Only when every check passes does it
 * build a SignUpRequest and send it through ApiService. SignUpMapper turns the sign-up response
 * into a token stream, which is delivered on the main thread to a SignUpSubscriber; that
 * subscriber is kept as the activity's Disposable so onDestroy can cancel it. setFormEnabled
 * switches the inputs off while a press is handled. Each field's error is cleared before
 * validation and again as soon as its text changes.
 */
package com.talsalin.eps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.Modal.SignUpRequest;
import com.talsalin.eps.Modal.SignUpResponse;
import com.talsalin.eps.Modal.TokenResponse;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SignUpMapper;
import app.callbacks.SignUpSubscriber;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * This activity let's a user to sing up for an account
 */
public class SignUpActivity extends AppCompatActivity {

    @BindView(R.id.wholeLayout) public LinearLayout wholeLayout; // Whole layout of activity
    @BindView(R.id.signUpLayout) public LinearLayout signUpLayout; // layout of the sign up form

    @BindView(R.id.back) public ImageView back;
    @BindView(R.id.signUpButton) public LoadingButton signUpButton;
    @BindView(R.id.usernameLayout) public TextInputLayout usernameLayout;
    @BindView(R.id.phoneNumberLayout) public TextInputLayout phoneNumberLayout;
    @BindView(R.id.passwordLayout) public TextInputLayout passwordLayout;
    @BindView(R.id.confirmPasswordLayout) public TextInputLayout confirmPasswordLayout;
    @BindView(R.id.username) public EditText username;
    @BindView(R.id.phoneNumber) public EditText phoneNumber;
    @BindView(R.id.password) public EditText password;
    @BindView(R.id.confirmPassword) public EditText confirmPassword;
    @BindView(R.id.terms) public TextView terms;

    public static final int NONE = 0;

    // Prefernce to access data that is saved locally in phone
    public SharedPreferences preferences;

    // disposable is used to reset disposable (i.e cancelling api calls) if the activity is closed while the network activity is happening
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ButterKnife.bind call below, because binding looks up
        // every annotated view in the window's decor view and fails if one is absent.
        setContentView(R.layout.activity_sign_up);

        // Get preferences to access SharedPrefernces
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // View binding
        ButterKnife.bind(this,getWindow().getDecorView());

        // When the soft keyboard closes, move the focus back to the sign up layout
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean open) {
                // Only the closing event acts; opening the keyboard leaves focus on whichever
                // field the user tapped.
                if (!open) {
                    signUpLayout.requestFocus();
                }
            }
        });

        // When keyboard is opened from any of the edit texts and consequently user touches the outside of
        // keyboard, hide the keyboard again
        wholeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Hide keyboard
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // swallow the event.
                return false;
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignUpActivity.this, TermsOfUseActivity.class);
                startActivity(i);
            }
        });

        // Close the activity and hide keyboard when back button is clicked
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyboard is hidden first, using the back view's window token while the
                // window still exists, and only then is the activity finished.
                finish();
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start Loading on the button
                signUpButton.startLoading();
                setFormEnabled(false); // Disable the back button and fields

                // This removes errors left from an earlier attempt, so only problems in the
                // current input are shown.
                clearFieldErrors();

                /*Get values from the fields */
                String usernameFieldText = username.getText().toString();
                String phoneNumberFieldText = phoneNumber.getText().toString();
                String passwordFieldText = password.getText().toString();
                String confirmPasswordFieldText = confirmPassword.getText().toString();

                /*Field Validation */
                boolean cancel = false;
                View focusView = null;

                // Check for a valid password
                if (TextUtils.isEmpty(passwordFieldText)) {
                    passwordLayout.setErrorEnabled(true);
                    passwordLayout.setError(getString(R.string.error_field_required));
                    focusView = passwordLayout;
                    cancel = true;
                } else if (!isValidPassword(passwordFieldText)) {
                    passwordLayout.setErrorEnabled(true);
                    passwordLayout.setError(getString(R.string.error_invalid_password));
                    focusView = passwordLayout;
                    cancel = true;
                }

                // Check for a confirm password
                if(TextUtils.isEmpty(confirmPasswordFieldText)) {
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(getString(R.string.error_field_required));
                    focusView = confirmPasswordLayout;
                    cancel = true;
                } else if (!isValidPassword(confirmPasswordFieldText)) {
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(getString(R.string.error_invalid_password));
                    focusView = confirmPasswordLayout;
                    cancel = true;
                }

                // Check if the both password and confirm password matches
                if(!TextUtils.isEmpty(passwordFieldText) && !TextUtils.isEmpty(confirmPasswordFieldText) && isValidPassword(passwordFieldText) && isValidPassword(confirmPasswordFieldText)) {
                    if(!passwordFieldText.equals(confirmPasswordFieldText)) {
                        confirmPasswordLayout.setErrorEnabled(true);
                        confirmPasswordLayout.setError(getString(R.string.error_match_password));
                        focusView = confirmPasswordLayout;
                        cancel = true;
                    }
                }

                // Check for valid phone number
                if (TextUtils.isEmpty(phoneNumberFieldText)) {
                    // It must be 10 to 18 digits, so that it parses as a long: a 9-digit entry
                    // fails and a 10-digit one passes.
                    phoneNumberLayout.setErrorEnabled(true);
                    phoneNumberLayout.setError(getString(R.string.error_field_required));
                    focusView = phoneNumberLayout;
                    cancel = true;
                }else if(!phoneNumberFieldText.matches("[0-9]{10,18}")) {
                    phoneNumberLayout.setErrorEnabled(true);
                    phoneNumberLayout.setError(getString(R.string.error_phone_number));
                    focusView = phoneNumberLayout;
                    cancel = true;
                }

                // Check if username is provided
                if (TextUtils.isEmpty(usernameFieldText)) {
                    usernameLayout.setErrorEnabled(true);
                    usernameLayout.setError(getString(R.string.error_field_required));
                    focusView = usernameLayout;
                    cancel = true;
                } else if (!(usernameFieldText.length() >=3 )) {
                    usernameLayout.setErrorEnabled(true);
                    usernameLayout.setError(getString(R.string.error_invalid_username));
                    focusView = usernameLayout;
                    cancel = true;
                }

                // Error message and focus on edit text in which user input error
                if (cancel) {
                    // There was an error; don't attempt sign up and focus the first
                    // form field with an error.
                    signUpButton.loadingFailed();
                    setFormEnabled(true);
                    focusView.requestFocus();
                } else {
                    // Network transation

                    Long phoneNumber = Long.parseLong(phoneNumberFieldText);

                    //Create a request object
                    SignUpRequest requestObject = new SignUpRequest();
                    requestObject.setUserName(usernameFieldText);
                    requestObject.setPhoneNumber(phoneNumber);
                    requestObject.setPassword(passwordFieldText);

                    // Send the sign up request through the api service
                    ApiService apiService = ApiClient.getClient(SignUpActivity.this).create(ApiService.class);
                    Observable<SignUpResponse> signUpObservable = apiService.signUp(requestObject);

                    Scheduler ioScheduler = Schedulers.io();
                    // The sign-up call runs on the io scheduler. SignUpMapper receives each
                    // SignUpResponse, together with the entered credentials and the same
                    // apiService, and maps it to an Observable of TokenResponse. observeOn then
                    // hands the results to the subscriber on the Android main thread.
                    Observable<TokenResponse> tokenObservable = signUpObservable.subscribeOn(ioScheduler)
                            .flatMap(new SignUpMapper(SignUpActivity.this,usernameFieldText,phoneNumber,passwordFieldText,apiService))
                            .subscribeOn(ioScheduler)
                            .observeOn(AndroidSchedulers.mainThread());

                    SignUpSubscriber signUpSubscriber = new SignUpSubscriber(SignUpActivity.this);
                    // Subscribing starts the network call. Each press that passes validation
                    // replaces the stored disposable with the new subscriber.
                    tokenObservable.subscribe(signUpSubscriber);

                    // keep the subscription so it can be disposed in onDestroy
                    disposable = signUpSubscriber;
                }
            }
        });

        // This and the three watchers below act only in afterTextChanged: any edit to a field, by
        // typing or by code, clears that field's error straight away instead of waiting for the
        // next press.
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                usernameLayout.setError(null);
                usernameLayout.setErrorEnabled(false);
            }
        });

        // This clears the phone error on any edit; the digit rules are checked again only at the
        // next press.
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

        // This clears only the password's own error; a mismatch message on the confirmation field
        // stays until that field is edited or the button is pressed.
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

        // Editing the confirmation clears its required, length or mismatch message.
        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setError(null);
                confirmPasswordLayout.setErrorEnabled(false);
            }
        });
    }

    /**
     * The terms link is not included, so it stays tappable while the form is disabled.
     */
    public final void setFormEnabled(boolean enabled) {
        back.setEnabled(enabled);
        signUpButton.setEnabled(enabled);
        username.setEnabled(enabled);
        password.setEnabled(enabled);
        confirmPassword.setEnabled(enabled);
        phoneNumber.setEnabled(enabled);
    }

    //check for valid password
    public final boolean isValidPassword(String password) {
        // This checks only the length, with no check on the characters used: "abcde" gives false
        // and "abcdef" gives true.
        return password.length() >= 6;
    }

    // Clear error fields
    public final void clearFieldErrors() {
        // For each of the four layouts, the message is set to null and then the error is disabled,
        // which removes both the text and the space that TextInputLayout keeps for it.
        usernameLayout.setError(null);
        usernameLayout.setErrorEnabled(false);

        phoneNumberLayout.setError(null);
        phoneNumberLayout.setErrorEnabled(false);

        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        confirmPasswordLayout.setError(null);
        confirmPasswordLayout.setErrorEnabled(false);
    }

    /**
     * If the user closes the activity in the middle of the network transation, the pending call is disposed
     */
    @Override
    public void onDestroy() {

        // disposable stays null until a request has been sent. Disposing it stops the subscriber
        // from receiving any further events after the activity is destroyed.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}
