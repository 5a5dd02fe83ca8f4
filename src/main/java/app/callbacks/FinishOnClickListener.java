/*
 * Dialog button listener for the set list activity. It cancels the dialog and, when finish is
 * true, finishes the activity first.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.talsalin.eps.ModelSetListActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final ModelSetListActivity activity;
    public final boolean finish;

    public FinishOnClickListener(ModelSetListActivity activity, boolean finish) {
        this.activity = activity;
        this.finish = finish;
    }


    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Activity activity = this.activity;
        boolean finish = this.finish;
        // With finish false, only the dialog closes and the user stays on the set list.
        if(finish) {
            activity.finish();
        }
        dialog.cancel();
    }
}
