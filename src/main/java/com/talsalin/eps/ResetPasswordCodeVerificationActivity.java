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

import androidx.appcompat.app.AlertController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.BasicResponse;

import d.b.c.h_2;

import app.callbacks.ResetCodeResendObserver;
import app.callbacks.ResetCodeVerificationObserver;
import app.callbacks.ResetCodeDialogCancelListener;

import app.rest.api.client.ApiClient;
import app.network.api.ApiService;

import i.a.g_2;
import i.a.l_2;

import java.util.HashMap;

/**
 * Screen where the user enters the reset code. It also offers to resend the code after a delay.
 */
public class ResetPasswordCodeVerificationActivity extends h_2 {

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

    public i.a.o.b disposable;
    public SharedPreferences preferences;
    public Long phoneNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verification);
        ButterKnife.bind(this, getWindow().getDecorView());
        preferences = getSharedPreferences("MyPrefs",
                Activity.MODE_PRIVATE);
        // Defaults to 0 when the caller passes no "phoneNumber" extra, and that 0 is then what a
        // resend sends.
        phoneNumber = getIntent().getLongExtra("phoneNumber",0L);
        reverificationCodeLayout.setVisibility(View.GONE);
        // Stays disabled until the code watcher sees at least four characters.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(view -> submitCode(this));

        //Allow user to send code again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000L);
        sendCodeAgain.setOnClickListener(v -> {
            // The resend option is hidden again and all inputs are disabled while the request
            // runs.
            reverificationCodeLayout.setVisibility(View.GONE);
            setFieldsEnabled(false);
            HashMap<String, String> map = new HashMap<>();
            // Sent as decimal text, so 12345L becomes "12345".
            map.put("phoneNumber", String.valueOf(phoneNumber));
            l_2 scheduler = i.a.t.a.a_4;
            g_2<BasicResponse> observable = ApiClient.getClient(ResetPasswordCodeVerificationActivity.this)
                    .b(ApiService.class)
                    .resendCode(map)
                    .f(scheduler)
                    .f(scheduler)
                    .d(i.a.n.a.a.a());
            ResetCodeResendObserver observer = new ResetCodeResendObserver(ResetPasswordCodeVerificationActivity.this);
            observable.a(observer);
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
                // Four or more characters enable the button, and shorter input disables it again.
                continueButton.setEnabled(editable.toString().length() >= 4);
            }
        });

    }


    /**
     * Static counterpart of setFieldsEnabled for callers holding only the activity.
     */
    public static void setViewsEnabled(ResetPasswordCodeVerificationActivity context, boolean enable) {
        context.verificationCode.setEnabled(enable);
        context.continueButton.setEnabled(enable);
        context.sendCodeAgain.setEnabled(enable);
    }


    /**
     * Inputs are disabled before the check and enabled again only when the code is empty.
     * Otherwise they stay disabled while the request runs.
     */
    public static void submitCode(ResetPasswordCodeVerificationActivity activity) {
        activity.continueButton.h();
        activity.setFieldsEnabled(false);
        String code = activity.verificationCode.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(code)) {
            cancel = true;
            focusView = activity.verificationCode;
        }

        if (cancel) {
            activity.continueButton.a();
            activity.setFieldsEnabled(true);
            focusView.requestFocus();
        } else {
            activity.setFieldsEnabled(false);
            HashMap<String, String> map = new HashMap<>();
            map.put("code", code);
            l_2 scheduler = i.a.t.a.a_4;
            g_2<BasicResponse> observable = ApiClient.getClient(activity)
                    .b(ApiService.class)
                    .verifyCode(map)
                    .f(scheduler)
                    .f(scheduler)
                    .d(i.a.n.a.a.a());
            // The observer also receives the submitted code.
            ResetCodeVerificationObserver observer = new ResetCodeVerificationObserver(activity, code);
            observable.a(observer);
            activity.disposable = observer;
        }
    }

    public static void showDialog(ResetPasswordCodeVerificationActivity context, String message) {
        d.b.c.g_2.a builder = new d.b.c.g_2.a(context);
        AlertController.b params = builder.a;
        params.f = message;
        params.k = false;
        ResetCodeDialogCancelListener listener = new ResetCodeDialogCancelListener(context);
        params.g = "Close";
        params.h = listener;
        builder.a().show();
    }

    public final void setFieldsEnabled(boolean isEnabled) {
        verificationCode.setEnabled(isEnabled);
        continueButton.setEnabled(isEnabled);
        sendCodeAgain.setEnabled(isEnabled);
    }

    @Override
    public void onDestroy() {
        // Null until a verify or resend request has been sent. Only the most recent request's
        // observer is held.
        if (disposable != null) {
            disposable.e();
        }
        super.onDestroy();
    }
}
