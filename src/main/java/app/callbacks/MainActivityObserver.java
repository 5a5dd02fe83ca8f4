/*
 * Handles the reply to a sync request from the main activity. On a successful reply it deletes the
 * rows in the given RealmResults inside one transaction, then reloads the report when the
 * setSubmitted preference is true. An unsuccessful reply is shown as a toast. onComplete and
 * onError dismiss the sync dialog, and a NetworkException also opens a non-cancelable dialog whose
 * Close button only closes that dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.BasicResponse;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;

import io.reactivex.observers.DisposableObserver;
import io.realm.RealmResults;

import java.util.Objects;

public class MainActivityObserver extends DisposableObserver {

    public final MainActivity activity;
    /**
     * Query results supplied by the caller. Realm results are live, so they are deleted as a whole
     * once the server confirms success.
     */
    public final RealmResults resultList;

    @Override
    public void onNext(Object result) {
        BasicResponse response = (BasicResponse) result;
        if (response.isSuccess()) {
            // resultList is emptied inside one transaction; rows are deleted only
            // when the list holds items.
            activity.realm.beginTransaction();
            resultList.deleteAllFromRealm();
            activity.realm.commitTransaction();
            // setSubmitted defaults to false when the preference is missing, so in that case the
            // report is not reloaded.
            if (activity.preferences.getBoolean("setSubmitted", false)) {
                activity.loadReport();
            }
        }
        else {
            Toasty.normal(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable t) {
        activity.syncDialog.dismiss();
        // Errors other than NetworkException only dismiss the sync dialog and show nothing.
        if (t instanceof NetworkException) {
            Objects.requireNonNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Please check your internet connection and try again.");
            builder.setCancelable(false);
            // false makes the Close button leave the main activity open.
            DialogInterface.OnClickListener closeListener = new MainExitDialogListener(
                    activity,
                    false
            );
            builder.setPositiveButton("Close", closeListener);

            builder.create().show();
        }
    }

    @Override
    public void onComplete() {
        activity.syncDialog.dismiss();
    }

    public MainActivityObserver(
            MainActivity activity,
            RealmResults resultList
    ) {
        this.activity = activity;
        this.resultList = resultList;
    }
}
