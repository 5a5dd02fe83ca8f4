/*
 * Dialog button listener for the downloader activity that cancels the dialog and, when built with
 * finish set to true, finishes the activity first.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsalin.eps.DownloaderActivity;

public class DownloaderDialogListener implements DialogInterface.OnClickListener {
    public final DownloaderActivity activity;
    public final boolean finish;

    public DownloaderDialogListener(DownloaderActivity activity, boolean finish) {
        this.activity = activity;
        this.finish = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if(finish) {
            activity.finish();
        }
        dialog.cancel();
    }
}
