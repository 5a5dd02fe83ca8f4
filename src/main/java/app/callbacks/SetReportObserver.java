/*
 * Receives the report for one set and saves it to Realm under that set's id. The saved copy is
 * attached to the matching row of the set list, and that row is redrawn. A failed response toasts
 * its message and closes the activity, while errors and completion do nothing.
 */
package app.callbacks;

import android.widget.Toast;

import com.talsalin.eps.Modal.ModelSetData;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.Modal.ReportResponse;
import com.talsalin.eps.ModelSetListActivity;
import es.dmoral.toasty.Toasty;


import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class SetReportObserver extends DisposableObserver {
    public final ModelSetListActivity activity;
    public final Long setId;

    public SetReportObserver(ModelSetListActivity activity, Long setId) {
        this.activity = activity;
        this.setId = setId;
    }

    @Override
    public void onNext(@NonNull Object o) {
        ReportResponse response = (ReportResponse) o;
        if(response.isSuccess()){
            // The transaction stays open until the list row is updated, so the change to the row
            // also falls inside it.
            activity.realm.beginTransaction();
            ReportData data = response.getData();
            // The report takes the set's id, so the report and its set share one id.
            data.setId(setId);
            // copyToRealmOrUpdate returns the Realm-managed copy, and that copy is attached to the
            // row.
            ReportData savedReport = activity.realm.copyToRealmOrUpdate(data);

            // Attach the saved report to the matching set in the list
            int index = -1;
            for (ModelSetData setData : activity.adapter.items) {
                if (setData != null && setData.getId().equals(setId)) {
                    index = activity.adapter.items.indexOf(setData);
                    setData.setReportDTO(savedReport);
                    break;
                }
            }
            if(index != -1) activity.adapter.notifyItemChanged(index);

            activity.realm.commitTransaction();
        }
        else{
            Toasty.normal(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {}

    @Override
    public void onComplete() {}
}
