/*
 * Receives one category response from an RxJava stream, saves the returned category to the
 * category list activity's Realm and copies its purchase state into the matching adapter row.
 * Before it begins its own Realm transaction, any transaction already open is committed, so the
 * write never starts inside another. Errors dismiss the activity's progress dialog and show either
 * a login prompt for an expired session or a connection error dialog. Completion only dismisses
 * the progress dialog.
 */
package app.callbacks;

import com.talsalin.eps.Modal.IndividualModelSetCategoryResponse;
import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.ModelCategoryListActivity;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class CategoryListObserver extends DisposableObserver {
    public final ModelCategoryListActivity activity;

    public CategoryListObserver(ModelCategoryListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(@io.reactivex.annotations.NonNull Object o) {
        // The cast assumes the stream emits only IndividualModelSetCategoryResponse; any other
        // type throws ClassCastException inside onNext.
        IndividualModelSetCategoryResponse response = (IndividualModelSetCategoryResponse) o;
        if(response.isSuccess()){

            ModelSetCategoryData setCategoryData = response.getData();
            // index and exists record which adapter row matched, so only that row is redrawn
            // below.
            int index = 0;
            boolean exists = false;

            //Save the data to realm
            try{
                if(setCategoryData != null){
                    // Realm refuses to begin a transaction while one is already open on the same
                    // thread, so a pending one is committed first.
                    if(activity.realm.isInTransaction()) {
                        activity.realm.commitTransaction();
                    }

                    activity.realm.beginTransaction();
                    activity.realm.copyToRealmOrUpdate(setCategoryData);
                } else {
                    if(activity.realm.isInTransaction()) {
                        activity.realm.commitTransaction();
                    }

                    activity.realm.beginTransaction();
                    activity.realm.copyToRealm(setCategoryData);
                }

                activity.realm.commitTransaction();
            }catch (Exception e) {
                // The failed save's transaction is ended, so later writes can begin one.
                if(activity.realm.isInTransaction()) activity.realm.commitTransaction();
            }

            // Rows match on set category id. The first match is updated in place and the loop
            // stops. Example: row ids 3, 7, 9 and returned id 7 give index 1.
            for (ModelSetCategoryData data : activity.adapter.items) {
                if (setCategoryData != null && data.getSetCategoryId().equals(setCategoryData.getSetCategoryId())) {
                    index = activity.adapter.items.indexOf(data);
                    data.setPurchased(setCategoryData.isPurchased());
                    data.setExpiryDate(setCategoryData.getExpiryDate());
                    data.setRemainingDays(setCategoryData.getRemainingDays());
                    exists = true;
                    break;
                }
            }

            // When no row matches, no row is redrawn.
            if(exists) activity.adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.progressDialog.dismiss();
        if(e instanceof NetworkException) {
            activity.showErrorDialog("Please check your internet connection and try again.", true);
        }
        else if(e instanceof SessionExpiredException) {
            // An expired session leads to the login dialog instead of the error dialog.
            activity.showLoginDialog(activity, "Your account has been logged in from another device. Please Login Again.");
        }
        else {
            activity.showErrorDialog("Please check your internet connection and try again.", true);
        }
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
    }
}
