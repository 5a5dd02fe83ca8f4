/*
 * Single-method callback; the implementer carries out the change and settles the passed
 * LoadingButton when the result arrives.
 */
package app.main.core.callbacks;

import com.dx.dxloadingbutton.lib.LoadingButton;

/**
 * Receives the passwords ChangePasswordDialog has validated, with the dialog's button so the
 * receiver can end its loading state.
 */
public interface PasswordChangeCallback {
    void changePassword(String oldPassword, String newPassword, LoadingButton button);
}
