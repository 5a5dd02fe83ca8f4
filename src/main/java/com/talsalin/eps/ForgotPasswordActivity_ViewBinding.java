package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import f.b.a;

/**
 * Assigns each annotated ForgotPasswordActivity field from the view with the matching id under
 * source, checked against the expected class. The string names the field being bound.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    target.phoneNumberLayout = a.b(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.phoneNumber = a.b(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.verifyNumberButton = a.b(source, R.id.verifyNumberButton, "field 'verifyNumberButton'", LoadingButton.class);
    target.wholeLayout = a.b(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.verifyNumberLayout = a.b(source, R.id.verifyNumberLayout, "field 'verifyNumberLayout'", LinearLayout.class);
    target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbind.
   */
  public void unbind() {

  }
}
