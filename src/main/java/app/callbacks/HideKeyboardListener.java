/*
 * Touch listener that hides the soft keyboard for the window of the touched view, using the login
 * activity's input method service.
 */
package app.callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talsalin.eps.LoginActivity;

public final class HideKeyboardListener implements View.OnTouchListener {

    public final LoginActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                );
        imm.hideSoftInputFromWindow(
                v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
        );
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling,
        // such as clicks and focus.
        return false;
    }

    public HideKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }
}
