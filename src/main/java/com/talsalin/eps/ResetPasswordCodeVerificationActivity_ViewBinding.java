package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;

import f.b.a;

/**
 * Binds the code screen's views. Here verificationCode is bound to R.id.verification_code, so the
 * field name and the id differ in spelling.
 */
public class ResetPasswordCodeVerificationActivity_ViewBinding implements Unbinder {
  public ResetPasswordCodeVerificationActivity_ViewBinding(
      ResetPasswordCodeVerificationActivity target, View source) {
    target.verificationCode = a.b(source, R.id.verification_code, "field 'verificationCode'", PinView.class);
    target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
    target.continueButton = a.b(source, R.id.continueButton, "field 'continueButton'", LoadingButton.class);
    target.reverificationCodeLayout = a.b(source, R.id.reverificationCodeLayout, "field 'reverificationCodeLayout'", LinearLayout.class);
    target.sendCodeAgain = a.b(source, R.id.sendCodeAgain, "field 'sendCodeAgain'", TextView.class);
  }
}
