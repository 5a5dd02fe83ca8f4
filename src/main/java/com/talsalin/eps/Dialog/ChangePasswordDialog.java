/*
 * A modal dialog that collects the old password, a new password and a confirmation, validates them
 * on screen and passes valid input to a PasswordChangeCallback. onCreate makes the window
 * background transparent, inflates and binds the layout, then wires cancel, submit and three text
 * watchers. Submit starts the button's loading state, clears earlier errors and runs every check,
 * so each failing field shows its own message. It then either marks loading as failed and focuses
 * a field, or hands the strings and the button to the callback. Each text watcher clears its own
 * field's error as soon as that text changes.
 */
package com.talsalin.eps.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.main.core.callbacks.PasswordChangeCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.R;

public class ChangePasswordDialog extends Dialog{
    /**
     * The same context given to the Dialog superclass; it is used here to resolve the error
     * message strings.
     */
    public Context context;
    /**
     * Receives the old and new passwords together with the button. On that path this class does
     * not end the loading state, so the button is handed over still loading.
     */
    public PasswordChangeCallback passwordCallback;

    @BindView(R.id.oldPasswordLayout)
    public TextInputLayout oldPasswordLayout;

    @BindView(R.id.newPasswordLayout)
    public TextInputLayout newPasswordLayout;

    @BindView(R.id.confirmPasswordLayout)
    public TextInputLayout confirmPasswordLayout;

    @BindView(R.id.oldPassword)
    public EditText oldPassword;

    @BindView(R.id.newPassword)
    public EditText newPassword;

    @BindView(R.id.confirmPassword)
    public EditText confirmPassword;

    @BindView(R.id.changePasswordButton)
    public LoadingButton changePasswordButton;

    @BindView(R.id.cancel)
    public LoadingButton cancelButton;

    public ChangePasswordDialog(Context context, PasswordChangeCallback passwordChangeCallback){
        super(context);
        this.context = context;
        this.passwordCallback = passwordChangeCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate and setContentView so the default dialog window
        // background does not frame the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_password_dialog);
        // The @BindView fields stay null until this bind runs, so every listener below has to be
        // attached after it.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors are cleared before dismissing so a later show of the same dialog instance
                // does not display stale messages.
                clearErrors();
                dismiss();
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Loading starts before validation, so every failing path below must call
              // loadingFailed to reset the button.
              changePasswordButton.startLoading();
                // Clearing first means only the errors found by this press are shown.
                clearErrors();
                // Get value from the input fields
                String oldPass = oldPassword.getText().toString();
                String newPass = newPassword.getText().toString();
                String confirmPass = confirmPassword.getText().toString();

                // cancel records whether any check failed. Each failure overwrites focusView, so
                // it ends on the last failing field in check order: old, new, confirm, then the
                // pair checks.
                boolean cancel = false;
                View focusView = null;

                // Each field gets at most one of the required or too-short errors: old='' gives
                // error_field_required, old='abc' gives error_invalid_password.
                if (TextUtils.isEmpty(oldPass)) {
                    oldPasswordLayout.setErrorEnabled(true);
                    oldPasswordLayout.setError(context.getString(R.string.error_field_required));
                    focusView = oldPasswordLayout;
                    cancel = true;
                } else if (!isValidPassword(oldPass)) {
                    oldPasswordLayout.setErrorEnabled(true);
                    oldPasswordLayout.setError(context.getString(R.string.error_invalid_password));
                    focusView = oldPasswordLayout;
                    cancel = true;
                }

                if (TextUtils.isEmpty(newPass)) {
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(context.getString(R.string.error_field_required));
                    focusView = newPasswordLayout;
                    cancel = true;
                } else if (!isValidPassword(newPass)) {
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(context.getString(R.string.error_invalid_password));
                    focusView = newPasswordLayout;
                    cancel = true;
                }

                if (TextUtils.isEmpty(confirmPass)) {
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(context.getString(R.string.error_field_required));
                    focusView = confirmPasswordLayout;
                    cancel = true;
                } else if (!isValidPassword(confirmPass)) {
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(context.getString(R.string.error_invalid_password));
                    focusView = confirmPasswordLayout;
                    cancel = true;
                }

                // The pair checks run only when both values passed their single-field checks, so a
                // field already showing a required or length error never has it replaced. For
                // example old='secret1' and new='secret1' puts error_same_password on the new
                // field.
                if(!(TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)) && (isValidPassword(oldPass) && isValidPassword(newPass))) {
                    if (oldPass.equals(newPass)) {
                        newPasswordLayout.setErrorEnabled(true);
                        newPasswordLayout.setError(context.getString(R.string.error_same_password));
                        focusView = newPasswordLayout;
                        cancel = true;
                    }
                }

                // A confirmation equal to the old password is flagged on the confirm field, for
                // example old='abcdef' and confirm='abcdef'.
                if(!(TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(confirmPass)) && (isValidPassword(oldPass) && isValidPassword(confirmPass))) {
                    if (oldPass.equals(confirmPass)) {
                        confirmPasswordLayout.setErrorEnabled(true);
                        confirmPasswordLayout.setError(context.getString(R.string.error_same_password));
                        focusView = confirmPasswordLayout;
                        cancel = true;
                    }
                }

                // This runs after the check above and can overwrite its message on the same field.
                // With old='abcdef', new='123456' and confirm='abcdef', the confirm field ends
                // with error_match_password because confirm differs from new.
                if(!(TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) && (isValidPassword(newPass) && isValidPassword(confirmPass))) {
                    if (!newPass.equals(confirmPass)) {
                        confirmPasswordLayout.setErrorEnabled(true);
                        confirmPasswordLayout.setError(context.getString(R.string.error_match_password));
                        focusView = confirmPasswordLayout;
                        cancel = true;
                    }
                }

                // focusView is non-null whenever cancel is true, because every branch that sets
                // cancel also sets focusView.
                if (cancel) {
                    // There was an error; reset the button and focus the last
                    // form field with an error.
                    changePasswordButton.loadingFailed();
                    focusView.requestFocus();
                } else {
                    // Only oldPass and newPass are passed on. Reaching this branch means
                    // confirmPass passed the match check and equals newPass.
                    passwordCallback.changePassword(oldPass, newPass, changePasswordButton);
                }
            }
        });

        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Clears both the message and the error slot, which removes the space reserved for
                // the error. This runs on any edit, even one that still leaves the text invalid.
                oldPasswordLayout.setError(null);
                oldPasswordLayout.setErrorEnabled(false);
            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                newPasswordLayout.setError(null);
                newPasswordLayout.setErrorEnabled(false);
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                confirmPasswordLayout.setError(null);
                confirmPasswordLayout.setErrorEnabled(false);
            }
        });

    }

    /**
     * The only password rule is a length of at least 6 characters: 'abcde' (5) fails and 'abcdef'
     * (6) passes.
     */
    public final boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    /**
     * Resets all three layouts. It is called on cancel and at the start of each submit.
     */
    public final void clearErrors() {
        // Reset errors.
        oldPasswordLayout.setError(null);
        oldPasswordLayout.setErrorEnabled(false);
        newPasswordLayout.setError(null);
        newPasswordLayout.setErrorEnabled(false);
        confirmPasswordLayout.setError(null);
        confirmPasswordLayout.setErrorEnabled(false);
    }
}
