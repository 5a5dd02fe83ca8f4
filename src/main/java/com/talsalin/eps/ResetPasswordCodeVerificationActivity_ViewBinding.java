/*
 * Fills the five view fields of a ResetPasswordCodeVerificationActivity from the given root view
 * by layout id and expected class, including the PinView bound from the verification_code id.
 * ButterKnife.bind in the activity's onCreate builds this class, and a missing or mistyped view
 * throws with the quoted field name.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;

import butterknife.internal.Utils;

public class ResetPasswordCodeVerificationActivity_ViewBinding implements Unbinder {
  public ResetPasswordCodeVerificationActivity_ViewBinding(
      ResetPasswordCodeVerificationActivity target, View source) {
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", PinView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", LoadingButton.class);
    target.reverificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.reverificationCodeLayout, "field 'reverificationCodeLayout'", LinearLayout.class);
    target.sendCodeAgain = Utils.findRequiredViewAsType(source, R.id.sendCodeAgain, "field 'sendCodeAgain'", TextView.class);
  }

  /**
   * Leaves the activity's fields pointing at their views.
   */
  @Override
  public void unbind() {
  }
}
