/*
 * Lists model-set categories and opens the sets of the one tapped. onCreate binds the views, shows
 * a progress dialog that cannot be cancelled, then fetches the categories through
 * ModelCategoryListObserver when online, or calls loadCategories to read those stored in Realm
 * when offline. loadCategories always dismisses the dialog and then fills the list or shows an
 * error. Taps reach onCategoryClick because the activity is the adapter's
 * ModelSetCategoryCallback; they open ModelSetListActivity for result 13214, and a reported
 * purchase makes onActivityResult fetch the bought package's category for CategoryListObserver.
 */
package com.talsalin.eps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.IndividualModelSetCategoryResponse;
import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.Modal.ModelSetCategoryResponse;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

import app.callbacks.CategoryListObserver;
import app.callbacks.ModelCategoryListObserver;
import app.callbacks.ModelCategoryDismissListener;
import app.callbacks.ModelCategoryLoginListener;
import app.network.api.ApiService;
import app.ui.main.callbacks.ModelSetCategoryCallback;
import app.common.net.client.ApiClient;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;



public class ModelCategoryListActivity extends AppCompatActivity implements ModelSetCategoryCallback {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.back) public ImageView back;
    public ModelSetCategoryListAdapter adapter;
    /**
     * Built and shown in onCreate before any loading, so loadCategories and the observers can
     * dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Opened with the default configuration in onCreate, before loadCategories queries it.
     */
    public Realm realm;
    public static final int defaultCode=0;
    public SharedPreferences prefs;

    /**
     * The dialog cannot be cancelled, so its single Login button, handled by
     * ModelCategoryLoginListener, is the only way to close it.
     */
    public static void showLoginDialog(final ModelCategoryListActivity categoryActivity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(categoryActivity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Login", new ModelCategoryLoginListener(categoryActivity));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final void loadCategories() {
        //Query all stored categories from Realm, sorted by setCategoryId
        RealmResults<ModelSetCategoryData> categoryResults = realm.where(ModelSetCategoryData.class).findAll();
        // sort returns new results ordered by setCategoryId, so stored ids 3, 1, 2 are listed as
        // 1, 2, 3.
        RealmResults<ModelSetCategoryData> categoryList = categoryResults.sort("setCategoryId", Sort.ASCENDING);
        // Both branches dismiss the progress dialog first, since it cannot be cancelled by the
        // user.
        if (categoryList.size()>0) {
            progressDialog.dismiss();
            adapter = new ModelSetCategoryListAdapter(categoryList, this);
            recyclerView.setAdapter(adapter);
        } else {
            progressDialog.dismiss();
            // An empty Realm means nothing was ever saved offline, so the dialog's Close listener
            // gets restart set to true.
            showErrorDialog("Please check your internet connection and try again.", true);
        }
    }

    public final void showErrorDialog(String message, boolean restart) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // restart is passed on to ModelCategoryDismissListener, which handles the Close tap.
        builder.setPositiveButton("Close", new ModelCategoryDismissListener(this, restart));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the sets of the tapped category for result 13214, with the prices, purchase state and
     * payment details ModelSetListActivity reads.
     */
    @Override
    public void onCategoryClick(ModelSetCategoryData item) {
        Intent intent = new Intent(this, ModelSetListActivity.class);
        Long setCategoryId = item.getSetCategoryId();
        // The ternary yields a primitive long, so the extra is stored as a long with -1 marking a
        // category without an id.
        intent.putExtra("modelSetCategoryId", setCategoryId != null ? setCategoryId : -1L);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("oldPrice", item.getOldPrice());
        intent.putExtra("newPrice", item.getNewPrice());
        intent.putExtra("newPeriod", item.getNewPeriod());
        intent.putExtra("purchased", item.isPurchased());
        intent.putExtra("referenceId", item.getReferenceId());
        intent.putExtra("packageName", item.getPackageName());
        intent.putExtra("expiryDate", item.getExpiryDate());
        intent.putExtra("merchantCode", item.getMerchantCode());
        // 13214 is the request code onActivityResult checks to pick out this activity's result.
        startActivityForResult(intent, 13214);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or ones that are not RESULT_OK, are ignored.
        if (requestCode == 13214 && resultCode == RESULT_OK) {
            boolean purchased = data.getBooleanExtra("purchased", false);
            // -1 is the default when the result carries no package id, and the check below
            // compares against it.
            Long packageId=data.getLongExtra("modelPackageId",-1);
            // Both a purchase and a real package id are needed; otherwise the list is left as it
            // was.
            if (purchased && packageId!=-1) {
                //Purchase was successful, fetch the updated category for this package
                final String token = prefs.getString("token", "");
                // Uses the stored token, or "" when none is saved, in the same Bearer header as
                // the first category request.
                final Observable<IndividualModelSetCategoryResponse> categoryRequest = ApiClient.getClient(this).create(ApiService.class)
                        .getIndividualCategory("Bearer " + token, packageId)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                categoryRequest.subscribe(new CategoryListObserver(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_category_list);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        realm = Realm.getDefaultInstance();
        //Bind ButterKnife
        ButterKnife.bind(this, getWindow().getDecorView());

        // The ButterKnife.bind call above must come first, or back would still be null here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Indeterminate with null number and percent formats, so the bar shows no counts or
        // percentage under it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Packages...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        // The user cannot dismiss it, so each loading path must dismiss it itself.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Adding animation and layoutManager to recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final String token = prefs.getString("token", "");
        // Offline, only categories already in Realm can be shown; online,
        // ModelCategoryListObserver receives the server response.
        if (!ApiClient.isOnline(this)) {
            loadCategories();
        } else {
            final Observable<ModelSetCategoryResponse> categoriesRequest = ApiClient.getClient(this).create(ApiService.class)
                    .getModelSetCategories("Bearer " + token)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            categoriesRequest.subscribe(new ModelCategoryListObserver(this));
        }
    }
}
