package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import f.b.a;

/**
 * Assigns each bound field of SignUpActivity from the source view by id.
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    target.wholeLayout = a.b(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.signUpLayout = a.b(source, R.id.signUpLayout, "field 'signUpLayout'", LinearLayout.class);
    target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
    target.signUpButton = a.b(source, R.id.signUpButton, "field 'signUpButton'", LoadingButton.class);
    target.usernameLayout = a.b(source, R.id.usernameLayout, "field 'usernameLayout'", TextInputLayout.class);
    target.phoneNumberLayout = a.b(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.passwordLayout = a.b(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.confirmPasswordLayout = a.b(source, R.id.confirmPasswordLayout, "field 'confirmPasswordLayout'", TextInputLayout.class);
    target.username = a.b(source, R.id.username, "field 'username'", EditText.class);
    target.phoneNumber = a.b(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.password = a.b(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = a.b(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.terms = a.b(source, R.id.terms, "field 'terms'", TextView.class);
  }

  /**
   * Fields are not cleared here, so the activity still holds its views after unbind.
   */
  @Override
  public void unbind() {
  }
}
