package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import f.b.a;

/**
 * Binds the nine annotated LoginActivity fields from views under source, each by its id and
 * expected class. unbind leaves all of them set.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.wholeLayout = a.b(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.loginLayout = a.b(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.phoneNumberLayout = a.b(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.passwordLayout = a.b(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.phoneNumber = a.b(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.password = a.b(source, R.id.password, "field 'password'", EditText.class);
    target.loginButton = a.b(source, R.id.loginButton, "field 'loginButton'", LoadingButton.class);
    target.forgotPassword = a.b(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    target.signup = a.b(source, R.id.signup, "field 'signup'", TextView.class);
  }

  public void unbind() {

  }
}
