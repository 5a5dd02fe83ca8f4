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

import androidx.appcompat.app.AlertController;

import app.callbacks.CodeResendObserver;
import app.callbacks.DialogCancelListener2;
import app.callbacks.VerificationMapper;
import app.callbacks.VerifyCodeObserver;
import app.network.api.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.BasicResponse;

import d.b.c.h_2;

import g.h.c.i_2;

import i.a.g_2;
import i.a.l_2;

import java.util.HashMap;
import java.util.Map;

public class CodeVerificationActivity extends h_2 {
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

    public i_2 gson = new i_2();
    public SharedPreferences prefs;

    /** Subscription of the running request, disposed when the activity is destroyed. */
    public i.a.o.b pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verification);
        ButterKnife.bind(this, getWindow().getDecorView());

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        reverificationCodeLayout.setVisibility(View.GONE);
        continueButton.setEnabled(false);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(CodeVerificationActivity.this);
            }
        });

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reverificationCodeLayout.setVisibility(View.VISIBLE);
            }
        }, 30000); // 30 seconds delay

        sendCodeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverificationCodeLayout.setVisibility(View.GONE);
                setControlsEnabled(false);
                String token = prefs.getString("token", null);

                g_2<BasicResponse> call = g.h.a.c.a.r(CodeVerificationActivity.this).b(ApiService.class)
                        .resendCode("Bearer " + token);
                l_2 scheduler = i.a.t.a.a_4;
                g_2<BasicResponse> scheduledCall = call
                        .f(scheduler)
                        .f(scheduler)
                        .d(i.a.n.a.a.a());
                CodeResendObserver observer = new CodeResendObserver(CodeVerificationActivity.this);
                scheduledCall.a(observer);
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

    public final void setControlsEnabled(boolean enabled) {
        verificationCode.setEnabled(enabled);
        continueButton.setEnabled(enabled);
        sendCodeAgain.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        if (pendingRequest != null) pendingRequest.e();
        super.onDestroy();
    }

    public static void submitCode(CodeVerificationActivity _this) {
        _this.continueButton.h();
        _this.setControlsEnabled(false);

        //Get focus and value for user entered code
        View focus = null;
        boolean cancel = false;

        final String code = _this.verificationCode.getText().toString();

        if (TextUtils.isEmpty(code)) {
            focus = _this.verificationCode;
            cancel = true;
        }

        if (cancel) {
            _this.setControlsEnabled(true);
            focus.requestFocus();
        } else {
            _this.setControlsEnabled(false);
            String token = _this.prefs.getString("token", null);

            Map<String, String> data = new HashMap<>();
            data.put("code", code);
            ApiService verifyCodeCall = g.h.a.c.a.r(_this).b(ApiService.class);
            g_2<BasicResponse> verifyCodeObservable = verifyCodeCall.verifyCode("Bearer " + token, data);
            l_2 scheduler = i.a.t.a.a_4;
            g_2 scheduledCall = verifyCodeObservable
                    .f(scheduler)
                    .c(new VerificationMapper(_this, verifyCodeCall, token))
                    .f(scheduler)
                    .d(i.a.n.a.a.a());
            VerifyCodeObserver observer = new VerifyCodeObserver(_this);
            scheduledCall.a(observer);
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

        d.b.c.g_2.a builder = new d.b.c.g_2.a(_this);
        AlertController.b params = builder.a;
        params.f = msg;
        params.k = false;
        DialogCancelListener2 listener = new DialogCancelListener2(_this);
        params.g = "Close";
        params.h = listener;

        final d.b.c.g_2 alert = builder.a();
        alert.show();

    }
}
