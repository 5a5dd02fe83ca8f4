/*
 * Implements ButterKnife's Unbinder for ChangePasswordDialog: the constructor resolves every view
 * named by the dialog's @BindView fields from the source view and assigns it to the target. It
 * first requires a CardView with id dialogLayout, which is looked up but not stored on the target.
 * Objects.requireNonNull then makes a null target fail with a NullPointerException before any
 * field is assigned. Each lookup fails if its id is missing or its view has another type.
 */
package com.talsalin.eps.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.R;

import butterknife.internal.Utils;

import java.util.Objects;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    CardView dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field 'dialogLayout'", CardView.class);
    Objects.requireNonNull(target);
    target.oldPasswordLayout =
        Utils.findRequiredViewAsType(source, R.id.oldPasswordLayout, "field 'oldPasswordLayout'", TextInputLayout.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    target.newPasswordLayout =
        Utils.findRequiredViewAsType(source, R.id.newPasswordLayout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmPasswordLayout =
        Utils.findRequiredViewAsType(
            source,
            R.id.confirmPasswordLayout,
            "field 'confirmPasswordLayout'",
            TextInputLayout.class);
    target.confirmPassword =
        Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.changePasswordButton =
        Utils.findRequiredViewAsType(source, R.id.changePasswordButton, "field 'changePasswordButton'", LoadingButton.class);
    // The cancel button is bound to id cancel, the same id the ContactActionSheetFragment binding
    // looks up.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
  }
}
