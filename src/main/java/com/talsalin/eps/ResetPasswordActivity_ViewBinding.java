package com.talsalin.eps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;

import f.b.a;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
    target.newPasswordLayout = a.b(source, R.id.newPasswordLayout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPassword = a.b(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmPasswordLayout = a.b(source, R.id.confirmPasswordLayout, "field 'confirmPasswordLayout'", TextInputLayout.class);
    target.confirmPassword = a.b(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.changePasswordButton = a.b(source, R.id.changePasswordButton, "field 'changePasswordButton'", LoadingButton.class);
    target.resetPasswordLayout = a.b(source, R.id.resetPasswordLayout, "field 'resetPasswordLayout'", LinearLayout.class);
    target.wholeLayout = a.b(source, R.id.wholeLayout, "field 'wholeLayout'", LinearLayout.class);
  }
}
