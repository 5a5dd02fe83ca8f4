/*
 * Fills the eight view fields of a ResetPasswordActivity from the given root view, matching each
 * one by its layout id and expected class. ButterKnife.bind in the activity's onCreate builds this
 * class, so the fields are set before any listener is attached. Utils.findRequiredViewAsType
 * throws when a view is missing or has another type, and puts the quoted field name in the
 * message.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.newPasswordLayout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordLayout, "field 'confirmPasswordLayout'", TextInputLayout.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.changePasswordButton, "field 'changePasswordButton'", LoadingButton.class);
    target.resetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.resetPasswordLayout, "field 'resetPasswordLayout'", LinearLayout.class);
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
  }

  /**
   * Leaves the activity's fields pointing at their views.
   */
  @Override
  public void unbind() {
  }
}
