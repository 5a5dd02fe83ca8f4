package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.BasicResponse;

import app.callbacks.errors.NetworkException;

import io.realm.internal.OsResults;

import java.util.Objects;

/**
 * Handles a BasicResponse for the main screen. On success it empties resultList, and on failure it
 * shows the server's message.
 */
public class MainActivityObserver extends i.a.s.a {

    public final MainActivity activity;
    public final i.b.h0 resultList;

    @Override
    public void g(Object result) {
        BasicResponse response = (BasicResponse) result;
        if (response.isSuccess()) {
            // resultList is emptied between realm.c() and realm.w(). nativeClear is called only
            // when the list holds items.
            activity.realm.c();
            resultList.b.j();
            if (resultList.size() > 0) {
                OsResults.nativeClear(resultList.e.b);
            }
            activity.realm.w();
            // The report reloads only if setSubmitted is stored as true. A missing key counts as
            // false.
            if (activity.preferences.getBoolean("setSubmitted", false)) {
                activity.loadReport();
            }
        }
        else {
            h.a.a.b.b(activity, response.getMessage(), 0).show();
        }
    }

    @Override
    public void a(Throwable t) {
        // The sync dialog is dismissed on every error, but only NetworkException shows a dialog.
        activity.syncDialog.dismiss();
        if (t instanceof NetworkException) {
            Objects.requireNonNull(activity);
            d.b.c.g_2.a builder = new d.b.c.g_2.a(activity);
            AlertController.b mAlertParams = builder.a;
            mAlertParams.f = "Please check your internet connection and try again.";
            mAlertParams.k = false;
            // With false, Close cancels the dialog without finishing MainActivity.
            DialogInterface.OnClickListener closeListener = new MainExitDialogListener(
                    activity,
                    false
            );
            mAlertParams.g = "Close";
            mAlertParams.h = closeListener;
            builder.a().show();
        }
    }

    @Override
    public void b() {
        activity.syncDialog.dismiss();
    }

    public MainActivityObserver(
            MainActivity activity,
            i.b.h0 resultList
    ) {
        this.activity = activity;
        this.resultList = resultList;
    }
}
