package app.callbacks;

import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.Modal.ModelSetCategoryResponse;
import com.talsalin.eps.ModelCategoryListActivity;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.AbstractList;
import java.util.List;

/**
 * Saves each model-set category from the response, then shows the response list.
 */
public class ModelCategoryListObserver extends i.a.s.a {

  public final ModelCategoryListActivity activity;

  public ModelCategoryListObserver(ModelCategoryListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void g(Object o) {
    ModelSetCategoryResponse response = (ModelSetCategoryResponse) o;
    if (response.isSuccess()) {
      List<ModelSetCategoryData> modelSetCategoryDataList = response.getData();
      // An empty category list triggers loadCategories() again, and nothing is saved.
      if (!modelSetCategoryDataList.isEmpty()) {
        i.b.v realmCopyCache = activity.realm;
        realmCopyCache.j();
        DescriptorOrdering descriptorOrdering = new DescriptorOrdering();
        // Query all stored categories, then sort them by setCategoryId
        TableQuery tableQuery;
        if (!i.b.c0.class.isAssignableFrom(ModelSetCategoryData.class)) {
          tableQuery = null;
        } else {
          Table table = realmCopyCache.j.b(ModelSetCategoryData.class).c;
          long nativeWhere = table.nativeWhere(table.b);
          tableQuery = new TableQuery(table.c, table, nativeWhere);
        }
        realmCopyCache.j();
        OsSharedRealm sharedRealm = realmCopyCache.e;
        tableQuery.a();
        long nativeCreateResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(),
            tableQuery.c, descriptorOrdering.b);
        OsResults osResults = new OsResults(sharedRealm, tableQuery.b, nativeCreateResults);
        i.b.h0 results = new i.b.h0<>(realmCopyCache, osResults, ModelSetCategoryData.class);
        results.e();

        // Stored categories are read sorted ascending by setCategoryId. Both branches below save
        // the same way either way.
        AbstractList daoList = results.d("setCategoryId", i.b.k0.ASCENDING);
        if (daoList != null && !daoList.isEmpty()) {
          for (ModelSetCategoryData data : modelSetCategoryDataList) {
            try {
              // Each category gets its own write cycle. A failure is swallowed, so one bad item
              // does not stop the rest.
              if (activity.realm.S()) {
                activity.realm.w();
              }
              activity.realm.c();
              activity.realm.W(data);
              activity.realm.w();
            } catch (Exception e) {
            }
          }
        } else {
          for (ModelSetCategoryData data : modelSetCategoryDataList) {
            try {
              if (activity.realm.S()) {
                activity.realm.w();
              }
              activity.realm.c();
              activity.realm.W(data);
              activity.realm.w();
            } catch (Exception e) {
            }
          }
        }
        // The adapter shows the server list, not the stored rows read above.
        activity.adapter = new ModelSetCategoryListAdapter(modelSetCategoryDataList, activity);
        activity.recyclerView.setAdapter(activity.adapter);
      } else {
        activity.loadCategories();
      }
    } else {
      h.a.a.b.b(activity, response.getMessage(), 0).show();
      activity.finish();
    }
  }

  @Override
  public void a(Throwable e) {
    activity.progressDialog.dismiss();
    // Every error except SessionExpiredException shows the connection message.
    if (e instanceof NetworkException || !(e instanceof SessionExpiredException)) {
      activity.showErrorDialog("Please check your internet connection and try again.", true);
    } else {
      ModelCategoryListActivity.showLoginDialog(activity,
          "Your account has been logged in from another device. Please Login Again.");
    }
  }

  @Override
  public void b() {
    activity.progressDialog.dismiss();
  }
}
