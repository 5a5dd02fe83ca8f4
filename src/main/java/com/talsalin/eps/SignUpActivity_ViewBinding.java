/*
 * Connects SignUpActivity's annotated fields to the views in an inflated hierarchy. The
 * constructor looks up each id in source, checks that the view has the expected class, and writes
 * it straight into the target's public fields. ButterKnife.bind in SignUpActivity.onCreate reaches
 * this constructor, so every field is set before any listener is attached.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted field name is used in that error message.
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.signUpLayout, "field 'signUpLayout'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.signUpButton, "field 'signUpButton'", LoadingButton.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.usernameLayout, "field 'usernameLayout'", TextInputLayout.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.confirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordLayout, "field 'confirmPasswordLayout'", TextInputLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", TextView.class);
  }

  /**
   * unbind does nothing, so the activity's fields keep pointing at their views.
   */
  @Override
  public void unbind() {
  }
}
