/*
 * Screen that collects a verification code and submits it to the server, with an option to request
 * a new code after a wait. onCreate binds the views, reads the bearer token from the "MyPrefs"
 * preferences, and wires the input, the buttons and a 30-second timer. submitCode and the resend
 * listener each build an RxJava request on the io scheduler and deliver its result on the main
 * thread to an observer built with this activity. Each stores that observer in pendingRequest.
 * onDestroy disposes that request and drops the pending timer, so neither reaches the views after
 * the screen is gone.
 */
package com.talsalin.eps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.CodeResendObserver;
import app.callbacks.CodeVerificationDialogCancelListener;
import app.callbacks.VerificationMapper;
import app.callbacks.VerifyCodeObserver;
import app.network.api.ApiService;
import app.common.net.client.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.BasicResponse;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CodeVerificationActivity extends AppCompatActivity {
    @BindView(R.id.verification_code)
    public PinView verificationCode;

    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.continueButton)
    public LoadingButton continueButton;

    @BindView(R.id.reverificationCodeLayout)
    public LinearLayout reverificationCodeLayout;

    @BindView(R.id.sendCodeAgain)
    public TextView sendCodeAgain;

    public Gson gson = new Gson();
    /**
     * Assigned in onCreate; submitCode and the resend listener read its "token" entry, so both
     * rely on onCreate having run.
     */
    public SharedPreferences prefs;

    /** Subscription of the running request, disposed when the activity is destroyed. */
    public Disposable pendingRequest;
    /**
     * Created in onCreate and cleared in onDestroy; its only posted task reveals the resend
     * layout.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verification);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // afterwards every @BindView field is set, or binding throws if an id is missing.
        ButterKnife.bind(this, getWindow().getDecorView());

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Resend starts hidden and continue starts disabled; the timer below and the text watcher
        // are what turn them on.
        reverificationCodeLayout.setVisibility(View.GONE);
        continueButton.setEnabled(false);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(CodeVerificationActivity.this);
            }
        });

        handler = new Handler();
        // After 30000 ms the resend option appears; onDestroy removes this callback so it never
        // runs on a destroyed activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000); // 30 seconds delay

        sendCodeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the layout and disabling the controls blocks a second resend or a submit
                // while this request runs; this listener never re-enables them itself.
                reverificationCodeLayout.setVisibility(View.GONE);
                setControlsEnabled(false);
                String token = prefs.getString("token", null);

                // Uses the same bearer-token header as submitCode; the request runs on the io
                // scheduler and its result arrives on the main thread, so the observer can touch
                // views.
                Observable<BasicResponse> call = ApiClient.getClient(CodeVerificationActivity.this).create(ApiService.class)
                        .resendVerifyCode("Bearer " + token);
                Scheduler scheduler = Schedulers.io();
                Observable<BasicResponse> scheduledCall = call
                        .subscribeOn(scheduler)
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread());
                CodeResendObserver observer = new CodeResendObserver(CodeVerificationActivity.this);
                scheduledCall.subscribe(observer);
                // The observer is also the Disposable, so storing it lets onDestroy cancel the
                // request; a later request overwrites this reference.
                pendingRequest = observer;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(CodeVerificationActivity.this);
            }
        });

        // Text watcher to monitor changes to the verification code
        // Enable the continue button when the input has at least 4 characters
        // Else disable the button
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 4)
                    continueButton.setEnabled(true);
                else
                    continueButton.setEnabled(false);
            }
        });

    }

    /**
     * Has the same effect as setActivityEnabled, but as an instance method; it locks or unlocks
     * input around pending requests.
     */
    public final void setControlsEnabled(boolean enabled) {
        verificationCode.setEnabled(enabled);
        continueButton.setEnabled(enabled);
        sendCodeAgain.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        // Disposing the stored observer stops its result from being delivered to this finishing
        // activity.
        if (pendingRequest != null) pendingRequest.dispose();
        // A null token removes every callback and message this handler holds, including the
        // 30-second resend timer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static helper that takes the activity explicitly and is called from the continue button. It
     * first starts the button's loading animation and locks the controls, then checks the code and
     * either unlocks the controls for correction or sends the code.
     */
    public static void submitCode(CodeVerificationActivity _this) {
        _this.continueButton.startLoading();
        _this.setControlsEnabled(false);

        //Get focus and value for user entered code
        View focus = null;
        boolean cancel = false;

        final String code = _this.verificationCode.getText().toString();

        // Only an empty code is rejected here; the length is not checked again, although the text
        // watcher enables the button only from 4 characters.
        if (TextUtils.isEmpty(code)) {
            focus = _this.verificationCode;
            cancel = true;
        }

        if (cancel) {
            _this.setControlsEnabled(true);
            // Focus returns to the code input so the user can type the missing code.
            focus.requestFocus();
        } else {
            _this.setControlsEnabled(false);
            String token = _this.prefs.getString("token", null);

            // The request body is a single-entry map with key "code" and the entered text as its
            // value.
            Map<String, String> data = new HashMap<>();
            data.put("code", code);
            ApiService apiService = ApiClient.getClient(_this).create(ApiService.class);
            Observable<BasicResponse> verifyCodeObservable = apiService.verifyOtp("Bearer " + token, data);
            Scheduler scheduler = Schedulers.io();
            // flatMap replaces each verify response with the Observable that VerificationMapper
            // returns for it, and the mapper is given the same ApiService and token; the observer
            // receives that Observable's items on the main thread.
            Observable scheduledCall = verifyCodeObservable
                    .subscribeOn(scheduler)
                    .flatMap(new VerificationMapper(_this, apiService, token))
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            VerifyCodeObserver observer = new VerifyCodeObserver(_this);
            scheduledCall.subscribe(observer);
            // Stored so onDestroy can dispose it; this replaces any resend request stored earlier.
            _this.pendingRequest = observer;
        }
    }

    /**
     * Enables or disables the code input and both buttons.
     * @param _this The activity instance
     * @param isEnabled The boolean value for enabling and disabling.
     */
    public static void setActivityEnabled(CodeVerificationActivity _this, boolean isEnabled) {

        _this.verificationCode.setEnabled(isEnabled);
        _this.continueButton.setEnabled(isEnabled);
        _this.sendCodeAgain.setEnabled(isEnabled);

    }

    /**
     * Show the custom error dialog.
     * @param _this The activity context
     * @param msg The error message
     */
    public static void showErrorDialog(CodeVerificationActivity _this, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(_this);
        builder.setMessage(msg);
        // Not cancelable, so back or an outside tap cannot dismiss it; the Close button, handled
        // by CodeVerificationDialogCancelListener built with this activity, is the only way out.
        builder.setCancelable(false);
        CodeVerificationDialogCancelListener listener = new CodeVerificationDialogCancelListener(_this);
        builder.setPositiveButton("Close", listener);


        final AlertDialog alert = builder.create();
        alert.show();

    }
}
