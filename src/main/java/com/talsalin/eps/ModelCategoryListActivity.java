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
import app.core.common.listeners.CategoryClickListener;

import app.data.model.c0;
import app.data.model.h0;
import app.data.model.k0;
import app.data.model.v;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.AbstractList;

/**
 * Lists model set categories. Online it fetches them from the server with the stored token;
 * offline it reads those already stored in Realm.
 */
public class ModelCategoryListActivity extends AppCompatActivity implements CategoryClickListener {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.back) public ImageView back;
    public ModelSetCategoryListAdapter adapter;
    public ProgressDialog progressDialog;
    public v realm;
    public static final int defaultCode=0;
    public SharedPreferences prefs;

    /**
     * Not cancelable, so the dialog closes only through its Login button.
     */
    public static void showLoginDialog(final ModelCategoryListActivity categoryActivity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(categoryActivity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Login", new ModelCategoryLoginListener(categoryActivity));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads every stored ModelSetCategoryData row from Realm, sorted by setCategoryId, and shows
     * them. The progress dialog is dismissed whether or not rows are found.
     */
    public final void loadCategories() {
        //Query all stored categories from Realm, sorted by setCategoryId
        v realm = this.realm;
        realm.j();
        DescriptorOrdering ordering = new DescriptorOrdering();
        TableQuery query;
        if (!c0.class.isAssignableFrom(ModelSetCategoryData.class)) {
            query = null;
        } else {
            Table table = realm.j.b(ModelSetCategoryData.class).c;
            long nativeWhere = table.nativeWhere(table.b);
            query = new TableQuery(table.c, table, nativeWhere);
        }
        realm.j();
        OsSharedRealm sharedRealm = realm.e;
        query.a();
        long nativeCreateResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.c, ordering.b);
        OsResults results = new OsResults(sharedRealm, query.b, nativeCreateResults);
        h0 categoryResults = new h0<>(realm, results, ModelSetCategoryData.class);
        categoryResults.e();
        // Ascending setCategoryId gives the list order, e.g. ids 3, 1, 2 show as 1, 2, 3.
        AbstractList categoryList = categoryResults.d("setCategoryId", k0.ASCENDING);
        // No stored categories is reported as a connection problem, since this path runs when the
        // device is offline.
        if (categoryList.size()>0) {
            progressDialog.dismiss();
            adapter = new ModelSetCategoryListAdapter(categoryList, this);
            recyclerView.setAdapter(adapter);
        } else {
            progressDialog.dismiss();
            showErrorDialog("Please check your internet connection and try again.", true);
        }
    }

    /**
     * restart is handed to the Close listener, which decides what closing does.
     */
    public final void showErrorDialog(String message, boolean restart) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Close", new ModelCategoryDismissListener(this, restart));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13214 && resultCode == RESULT_OK) {
            boolean purchased = data.getBooleanExtra("purchased", false);
            // -1 is the default when the result carries no package id. Such results, or ones
            // without a purchase, are ignored.
            Long packageId=data.getLongExtra("modelPackageId",-1);
            if (purchased && packageId!=-1) {
                //Purchase was successful, fetch the updated category for this package
                final String token = prefs.getString("token", "");
                final i.a.g_2<IndividualModelSetCategoryResponse> completable = g.h.a.c.a.r(this).b(ApiService.class)
                        .getIndividualCategory("Bearer " + token, packageId)
                        .f(i.a.t.a.a_4)
                        .f(i.a.t.a.a_4)
                        .d(i.a.n.a.a.a());
                completable.a(new CategoryListObserver(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_category_list);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        realm = v.Y();
        //Bind ButterKnife
        ButterKnife.a(this, getWindow().getDecorView());

        // back and recyclerView are usable only after the ButterKnife binding above, which itself
        // needs setContentView to have run.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Not cancelable, so it blocks the screen until loadCategories or the request observer
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Packages...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the number and percent labels of the horizontal bar, leaving only the
        // indeterminate animation.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Adding animation and layoutManager to recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final String token = prefs.getString("token", "");
        // Without a connection, fall back to the categories stored in Realm.
        if (!g.h.a.c.a.v(this)) {
            loadCategories();
        } else {
            final i.a.g_2<ModelSetCategoryResponse> completable = g.h.a.c.a.r(this).b(ApiService.class)
                    .getModelSetCategories("Bearer " + token)
                    .f(i.a.t.a.a_4)
                    .f(i.a.t.a.a_4)
                    .d(i.a.n.a.a.a());
            completable.a(new ModelCategoryListObserver(this));
        }
    }
}
