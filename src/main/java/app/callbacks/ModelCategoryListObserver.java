/*
 * Handles the model set category list response. On success with categories, it writes each
 * category to Realm with copyToRealmOrUpdate, one transaction per item, then shows the response
 * list through a new ModelSetCategoryListAdapter. An empty list makes the activity load categories
 * itself, and a failed response shows its message and finishes the screen. onComplete and onError
 * dismiss the progress dialog, and onError shows a retry dialog or a login prompt.
 */
package app.callbacks;

import android.widget.Toast;
import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.Modal.ModelSetCategoryResponse;
import com.talsalin.eps.ModelCategoryListActivity;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;
import es.dmoral.toasty.Toasty;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import io.realm.RealmResults;
import io.realm.Sort;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class ModelCategoryListObserver extends DisposableObserver {

  public final ModelCategoryListActivity activity;

  public ModelCategoryListObserver(ModelCategoryListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object o) {
    ModelSetCategoryResponse response = (ModelSetCategoryResponse) o;
    if (response.isSuccess()) {
      List<ModelSetCategoryData> modelSetCategoryDataList = response.getData();
      // getData must not be null here, since isEmpty is called on it directly; an empty list skips
      // storage and calls activity.loadCategories().
      if (!modelSetCategoryDataList.isEmpty()) {
        RealmResults<ModelSetCategoryData> results = activity.realm.where(ModelSetCategoryData.class).findAll();

        RealmResults<ModelSetCategoryData> daoList = results.sort("setCategoryId", Sort.ASCENDING);
        if (daoList != null && !daoList.isEmpty()) {
          for (ModelSetCategoryData data : modelSetCategoryDataList) {
            try {
              // Any transaction left open is committed first so beginTransaction does not fail on
              // nesting. Each category then commits on its own, so a failing item does not undo
              // earlier ones.
              if (activity.realm.isInTransaction()) {
                activity.realm.commitTransaction();
              }
              activity.realm.beginTransaction();
              activity.realm.copyToRealmOrUpdate(data);
              activity.realm.commitTransaction();
            } catch (Exception e) {
            }
          }
        } else {
          for (ModelSetCategoryData data : modelSetCategoryDataList) {
            try {
              if (activity.realm.isInTransaction()) {
                activity.realm.commitTransaction();
              }
              activity.realm.beginTransaction();
              activity.realm.copyToRealmOrUpdate(data);
              activity.realm.commitTransaction();
            } catch (Exception e) {
            }
          }
        }
        // The adapter is built from the response list, not from the Realm rows.
        activity.adapter = new ModelSetCategoryListAdapter(modelSetCategoryDataList, activity);
        activity.recyclerView.setAdapter(activity.adapter);
      } else {
        activity.loadCategories();
      }
    } else {
      Toasty.normal(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }

  @Override
  public void onError(Throwable e) {
    activity.progressDialog.dismiss();
    // Only a SessionExpiredException that is not a NetworkException leads to the login dialog.
    if (e instanceof NetworkException || !(e instanceof SessionExpiredException)) {
      activity.showErrorDialog("Please check your internet connection and try again.", true);
    } else {
      ModelCategoryListActivity.showLoginDialog(activity,
          "Your account has been logged in from another device. Please Login Again.");
    }
  }

  @Override
  public void onComplete() {
    activity.progressDialog.dismiss();
  }
}
