/*
 * Lets a user submit a phone number to the checkUser endpoint. A tap on the loading button
 * validates the field, shows an inline error on the TextInputLayout and resets the button if the
 * input is rejected. Otherwise it posts the number through ApiService and hands the response to
 * VerifyNumberSubscriber on the main thread. That subscriber is kept in disposable so onDestroy
 * can cancel it. Touching the layout hides the keyboard, hiding the keyboard moves focus to the
 * form container, and any edit of the number clears the shown error.
 */
package com.talsalin.eps;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.Modal.BasicResponse;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.VerifyNumberSubscriber;

import app.network.api.ApiService;

import app.common.net.client.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ForgotPasswordActivity extends AppCompatActivity {


    @BindView(R.id.phoneNumberLayout)
    public TextInputLayout phoneNumberLayout;
    @BindView(R.id.phoneNumber)
    public EditText phoneNumber;
    @BindView(R.id.verifyNumberButton)
    public LoadingButton verifyNumberButton;
    @BindView(R.id.wholeLayout)
    public LinearLayout wholeLayout;
    @BindView(R.id.verifyNumberLayout)
    public LinearLayout verifyNumberLayout;
    @BindView(R.id.back)
    public ImageView back;
    /**
     * Null until the first valid submission; each valid tap overwrites it with the newest
     * subscriber, and onDestroy disposes whichever one it holds at that time.
     */
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must run after setContentView and before any bound field is touched: it fills the
        // @BindView fields through ForgotPasswordActivity_ViewBinding, and every listener below
        // dereferences them.
        ButterKnife.bind(this, getWindow().getDecorView());
        // When the keyboard closes, focus moves to the container so the text field no longer holds
        // it.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (!isVisible)
                    verifyNumberLayout.requestFocus();
            }
        });
        verifyNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner starts before validation, so every rejected path below has to call
                // loadingFailed to return the button to its idle state.
                verifyNumberButton.startLoading();
                boolean cancel = false;
                View focusView = null;

                final String phoneNumberText;

                // Clears the error from the previous tap first, so a number that is now valid is
                // not left showing the old message.
                phoneNumberLayout.setError(null);
                phoneNumberLayout.setErrorEnabled(false);
                phoneNumberText = phoneNumber.getText().toString();

                // Only two checks run, in this order: empty, then not 10 to 18 digits. For example
                // "98123" (5 characters) fails the second check, and so does any sign or space,
                // since the number is sent as a long.
                if (TextUtils.isEmpty(phoneNumberText)) {
                    phoneNumberLayout.setErrorEnabled(true);
                    phoneNumberLayout.setError(getString(R.string.error_field_required));
                    focusView = phoneNumberLayout;
                    cancel = true;
                } else if (!phoneNumberText.matches("[0-9]{10,18}")) {
                    phoneNumberLayout.setErrorEnabled(true);
                    phoneNumberLayout.setError(getString(R.string.error_phone_number));
                    focusView = phoneNumberLayout;
                    cancel = true;
                }
                // Focus goes to the layout holding the error so the user sees which field failed,
                // and no request is sent.
                if (cancel) {
                    verifyNumberButton.loadingFailed();
                    focusView.requestFocus();
                } else {
                    // The regex guarantees 10 to 18 digits, and eighteen nines is below
                    // Long.MAX_VALUE, so parsing cannot overflow. Leading zeros are lost:
                    // "0981234567" becomes 981234567, and that shorter form is what is sent and
                    // what the subscriber gets.
                    Long phone = Long.parseLong(phoneNumberText);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phoneNumber", phone.toString());
                    // A fresh ApiService is created on each tap from the client that ApiClient
                    // returns for this activity.
                    ApiService client = ApiClient.getClient(ForgotPasswordActivity.this).create(ApiService.class);
                    Observable<BasicResponse> observable = client.checkUser(map);
                    VerifyNumberSubscriber subscriber = new VerifyNumberSubscriber(
                            ForgotPasswordActivity.this, phone
                    );
                    // The request runs on the io scheduler and results come back on the main
                    // thread, where the subscriber may touch views.
                    observable.subscribeOn(Schedulers.io()).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(subscriber);
                    disposable = subscriber;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returns false so the touch is not consumed and the layout's other handling still runs;
        // only the keyboard is hidden.
        wholeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit removes the error, so it stays visible only until the user starts
                // changing the number.
                phoneNumberLayout.setError(null);
                phoneNumberLayout.setErrorEnabled(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null when no valid number was ever submitted.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}
