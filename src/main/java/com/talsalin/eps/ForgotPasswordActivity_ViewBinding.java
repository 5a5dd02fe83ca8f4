/*
 * Fills the six bound view fields of ForgotPasswordActivity from the inflated view tree; this is
 * the class ButterKnife.bind looks up for that activity. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an error naming the field when the id is absent
 * or the view has another type. unbind does nothing, so the fields keep their views after
 * unbinding.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phoneNumberLayout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.verifyNumberButton = Utils.findRequiredViewAsType(source, R.id.verifyNumberButton, "field 'verifyNumberButton'", LoadingButton.class);
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
    target.verifyNumberLayout = Utils.findRequiredViewAsType(source, R.id.verifyNumberLayout, "field 'verifyNumberLayout'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  public void unbind() {

  }
}
