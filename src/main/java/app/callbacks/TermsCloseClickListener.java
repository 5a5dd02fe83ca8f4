/*
 * Click handler for the terms of use screen; closing goes through finish(), so the previous
 * activity in the stack shows again.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.TermsOfUseActivity;

/**
 * Finishes the terms activity when the bound view is clicked.
 */
public final class TermsCloseClickListener implements View.OnClickListener {

    public final TermsOfUseActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public TermsCloseClickListener(TermsOfUseActivity activity) {
        this.activity = activity;
    }
}
