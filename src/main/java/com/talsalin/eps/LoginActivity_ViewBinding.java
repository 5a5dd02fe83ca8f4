/*
 * Assigns the nine bound view fields of LoginActivity from the inflated tree: the layouts, the
 * inputs, the loading button and the two text links. ButterKnife.bind finds this class from the
 * activity's class name. Utils.findRequiredViewAsType stops binding with an error naming the field
 * when an id is missing or the view has the wrong type, so the layout must contain all nine ids.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Each assignment depends only on its own id, so the order of these lines does not matter.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", LoadingButton.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.signup, "field 'signup'", TextView.class);
  }

  /**
   * Empty, so unbinding leaves every field pointing at its view.
   */
  public void unbind() {

  }
}
