/*
 * Keyboard visibility callback for the login screen; only the closing event acts, and it hands
 * focus to the form container.
 */
package app.callbacks;

import com.talsalin.eps.LoginActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * When the soft keyboard closes, moves the focus to the login form so no field keeps its cursor.
 */
public final class LoginKeyboardListener implements KeyboardVisibilityEventListener {

    public final LoginActivity activity;

    @Override
    public void onVisibilityChanged(boolean open) {
        // Opening the keyboard is ignored, so focus stays on the field being typed into.
        if (!open) {
            activity.loginLayout.requestFocus();
        }
    }

    public LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }
}
