/*
 * Verifies a reset code typed into a PIN view and lets the user ask for a new code for the phone
 * number from the launching intent. onCreate hides the resend row, disables continue, and posts a
 * handler task that shows the resend row after 30 seconds; continue becomes enabled once four or
 * more characters are typed. Both submitCode and the resend click disable the inputs and send a
 * request on the IO scheduler, observed on the main thread by a verification or resend observer.
 * The latest observer is kept in disposable, and onDestroy disposes it and drops pending handler
 * callbacks. showDialog shows a non-cancelable message closed only through its button.
 */
package com.talsalin.eps;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.BasicResponse;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ResetCodeResendObserver;
import app.callbacks.ResetCodeVerificationObserver;
import app.callbacks.ResetCodeDialogCancelListener;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ResetPasswordCodeVerificationActivity extends AppCompatActivity {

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

    public Disposable disposable;
    public Handler handler;
    public SharedPreferences preferences;
    /**
     * Read from the "phoneNumber" long extra, 0 when absent, and sent as a decimal string, so
     * 1234567 goes out as "1234567".
     */
    public Long phoneNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verification);
        ButterKnife.bind(this, getWindow().getDecorView());
        preferences = getSharedPreferences("MyPrefs",
                Activity.MODE_PRIVATE);
        phoneNumber = getIntent().getLongExtra("phoneNumber",0L);
        reverificationCodeLayout.setVisibility(View.GONE);
        // Stays disabled until the text watcher sees at least four characters.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(view -> submitCode(this));

        //Allow user to send code again
        handler = new Handler();
        // 30000 ms is 30 seconds; the handler posts to the main thread because it is created in
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000L);
        sendCodeAgain.setOnClickListener(v -> {
            // The row is hidden and all inputs disabled while the resend request is in flight.
            reverificationCodeLayout.setVisibility(View.GONE);
            setFieldsEnabled(false);
            HashMap<String, String> map = new HashMap<>();
            map.put("phoneNumber", String.valueOf(phoneNumber));
            Scheduler scheduler = Schedulers.io();
            Observable<BasicResponse> observable = ApiClient.getClient(ResetPasswordCodeVerificationActivity.this)
                    .create(ApiService.class)
                    .resendCode(map)
                    .subscribeOn(scheduler)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            ResetCodeResendObserver observer = new ResetCodeResendObserver(ResetPasswordCodeVerificationActivity.this);
            observable.subscribe(observer);
            disposable = observer;
        });

        back.setOnClickListener(view -> finish());
        continueButton.setOnClickListener(view -> submitCode(this));
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit: "123" leaves continue disabled, "1234" enables it.
                continueButton.setEnabled(editable.toString().length() >= 4);
            }
        });

    }


    /**
     * Same three views as setFieldsEnabled, for callers that hold only an activity reference.
     */
    public static void setViewsEnabled(ResetPasswordCodeVerificationActivity context, boolean enable) {
        context.verificationCode.setEnabled(enable);
        context.continueButton.setEnabled(enable);
        context.sendCodeAgain.setEnabled(enable);
    }


    /**
     * Static and given the activity, so the same path serves any caller holding it; an empty code
     * marks loading failed, re-enables the inputs and focuses the PIN view.
     */
    public static void submitCode(ResetPasswordCodeVerificationActivity activity) {
        activity.continueButton.startLoading();
        activity.setFieldsEnabled(false);
        String code = activity.verificationCode.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(code)) {
            cancel = true;
            focusView = activity.verificationCode;
        }

        if (cancel) {
            activity.continueButton.loadingFailed();
            activity.setFieldsEnabled(true);
            focusView.requestFocus();
        } else {
            activity.setFieldsEnabled(false);
            HashMap<String, String> map = new HashMap<>();
            // The verification body carries only the code; the phone number is not sent.
            map.put("code", code);
            Scheduler scheduler = Schedulers.io();
            Observable<BasicResponse> observable = ApiClient.getClient(activity)
                    .create(ApiService.class)
                    .verifyCode(map)
                    .subscribeOn(scheduler)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            // The observer also gets the submitted code, besides the activity.
            ResetCodeVerificationObserver observer = new ResetCodeVerificationObserver(activity, code);
            observable.subscribe(observer);
            activity.disposable = observer;
        }
    }

    public static void showDialog(ResetPasswordCodeVerificationActivity context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Not cancelable, so back or an outside touch cannot dismiss it; only the Close button,
        // through the listener, ends it.
        builder.setCancelable(false);
        ResetCodeDialogCancelListener listener = new ResetCodeDialogCancelListener(context);
        builder.setPositiveButton("Close", listener);

        builder.create().show();
    }

    public final void setFieldsEnabled(boolean isEnabled) {
        verificationCode.setEnabled(isEnabled);
        continueButton.setEnabled(isEnabled);
        sendCodeAgain.setEnabled(isEnabled);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        // Removing all callbacks drops the 30-second task if it has not run, so it cannot touch
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
