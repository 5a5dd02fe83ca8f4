/*
 * Lists the model sets of one category and lets the user open them, buy the package or set the
 * question timer. onCreate reads the intent extras, shows either the timer switch (purchased) or
 * the buy-now panel, restores the saved timer choice, and then calls loadSets. When online,
 * loadSets fetches the sets, stores each one in Realm under this category and shows them; when
 * offline, or when the server returns an empty list, loadLocalSets shows the cached copies. Each
 * network request (set list, payment check in onResume, report after a set is submitted) is stored
 * in the subscription field, and onDestroy disposes whichever one it holds last, closes Realm and
 * saves the timer choice.
 */
package com.talsalin.eps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.Dialog.ReleaseDateDialog;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.Modal.ModelSetData;
import com.talsalin.eps.Modal.ModelSetResponse;
import com.talsalin.eps.Modal.ReportResponse;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetListAdapter;
import com.suke.widget.SwitchButton;
import es.dmoral.toasty.Toasty;

import app.callbacks.CouponPaymentObserver;
import app.callbacks.CouponPaymentRunnable;
import app.callbacks.FinishOnClickListener;
import app.callbacks.LoginRedirectClickListener;
import app.callbacks.ModelSetSwitchListener;
import app.callbacks.PaymentOptionClickListener;
import app.callbacks.SetReportObserver;
import app.callbacks.SetResultClickListener;
import app.network.api.ApiService;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;
import app.main.core.callbacks.ModelSetListActivityBase;
import app.callbacks.listeners.ModelSetListCallbacks;
import app.common.net.client.ApiClient;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelSetListActivity extends AppCompatActivity implements
        ModelSetListCallbacks, ModelSetListActivityBase {

    /**
     * Category whose sets are listed; -1 when the extra is missing. It filters the Realm queries,
     * keys useTimeMap and is returned as "modelPackageId" on back.
     */
    public long categoryId = -1L;
    @BindView(R.id.title)
    public TextView titleTextView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public ModelSetListAdapter adapter;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.switch_button)
    public SwitchButton switchButton;
    @BindView(R.id.timerSettingLayout)
    public LinearLayout timerSettingLayout;
    @BindView(R.id.buyNowLayout)
    public LinearLayout buyNowLayout;
    @BindView(R.id.oldPriceLayout)
    public LinearLayout oldPriceLayout;
    @BindView(R.id.oldPriceText)
    public TextView oldPriceTextView;
    @BindView(R.id.newPriceText)
    public TextView newPriceTextView;
    @BindView(R.id.buyNowButton)
    public Button buyNowButton;
    /**
     * Values from the intent extras; a null oldPrice hides the struck-through old price row.
     */
    public String title, oldPrice, newPrice;
    public String referenceId;
    /**
     * Starts true and is replaced by this category's stored choice, if there is one; it is sent to
     * each opened set as "useTime".
     */
    public boolean timerEnabled = true;
    /**
     * Starts false and is not set to true anywhere in this class; it is public so other objects
     * can set it. When true, disabled sets show their release date, and the value is returned to
     * the caller on back.
     */
    public boolean purchaseCompleted = false;
    public boolean purchased = false;

    public Realm realm;
    public SharedPreferences preferences;
    /**
     * Each of loadSets, onResume and onActivityResult assigns its request here, replacing the
     * previous one, so onDestroy disposes only the request held last.
     */
    public Disposable subscription;


    public PaymentOptionActionSheetFragment paymentOptionSheet;
    public CouponPaymentActionSheetFragment couponPaymentSheet;
    public Gson gson = new Gson();
    /**
     * Payment details read by onResume while paymentPending is true, to build the validation
     * request.
     */
    public String transactionId, phoneNumber, amount, referenceCode, packageName;
    public boolean paymentPending = false;
    /**
     * Maps category id to timer choice for every category seen so far; it is stored as JSON under
     * "newUseTime".
     */
    public Map<Long, Boolean> useTimeMap = new HashMap<>();
    /**
     * Expiry date of the purchased package (extra "expiryDate"); null when none is known, in which
     * case the first switch-on of the timer only shows a warning.
     */
    public String expiryDate;
    /**
     * Set once the timer warning has been shown, so the next switch-on turns the timer on.
     */
    public boolean warningTimerSwitch = false;
    /**
     * The latest coupon request, released in onDestroy.
     */
    public Disposable couponObserver;
    /**
     * Payment detail of the IME payment started from the option sheet.
     */
    public String pendingPaymentDetail;
    /**
     * Merchant code of this category (extra "merchantCode"), handed to the payment option sheet.
     */
    public String merchantCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_set_list);
        // Preferences and Realm must exist before loadSets runs at the end of onCreate, because it
        // reads the token and queries Realm.
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        realm = Realm.getDefaultInstance();
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this, getWindow().getDecorView());
        Intent intent = getIntent();
        categoryId = intent.getLongExtra("modelSetCategoryId", -1L);
        title = intent.getStringExtra("title");
        oldPrice = intent.getStringExtra("oldPrice");
        newPrice = intent.getStringExtra("newPrice");
        // Reads "newPeriod", with a default of 6; the value is not stored.
        intent.getIntExtra("newPeriod", 6);
        purchased = intent.getBooleanExtra("purchased", false);
        referenceId = intent.getStringExtra("referenceId");
        packageName = intent.getStringExtra("packageName");
        expiryDate = intent.getStringExtra("expiryDate");
        merchantCode = intent.getStringExtra("merchantCode");
        // Purchased packages get the timer switch; all others get the buy-now panel with prices.
        if (purchased) {
            timerSettingLayout.setVisibility(View.VISIBLE);
            buyNowLayout.setVisibility(View.GONE);
        } else {
            timerSettingLayout.setVisibility(View.GONE);
            buyNowLayout.setVisibility(View.VISIBLE);
            newPriceTextView.setText(newPrice);
            if (oldPrice != null) {
                oldPriceTextView.setText("NRs. " + oldPrice);
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceLayout.setVisibility(View.GONE);
            }
        }

        if (title != null) {
            titleTextView.setText(title);
        }
        back.setOnClickListener(new SetResultClickListener(this));
        // Restores the timer choice. Example: stored {"5":false} with categoryId 5 gives
        // timerEnabled false; Gson turns the string keys into Long because of the map type.
        String useTimeStr = preferences.getString("newUseTime", null);
        if (useTimeStr != null) {
            Type type = new TypeToken<Map<Long, Boolean>>() {
            }.getType();
            useTimeMap = gson.fromJson(useTimeStr, type);
            // A null parse result is replaced with an empty map, so the put in onDestroy cannot
            // fail.
            if (useTimeMap == null) {
                useTimeMap = new HashMap<>();
            } else if (useTimeMap.containsKey(categoryId)) {
                timerEnabled = useTimeMap.get(categoryId);
            }
        }
        // The checked state is set before the listener is attached, so restoring it does not fire
        // the listener.
        switchButton.setChecked(timerEnabled);
        switchButton.setOnCheckedChangeListener(new ModelSetSwitchListener(this));
        buyNowButton.setOnClickListener(new PaymentOptionClickListener(this));
        loadSets(categoryId);

    }

    /**
     * Shows a non-cancelable progress dialog, then loads from the server or from the cache. The
     * dialog is dismissed in onComplete, in onError or in loadLocalSets.
     */
    public final void loadSets(Long categoryId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Sets...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the number and percent text, leaving a plain indeterminate bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // With no saved token the header becomes just "Bearer ".
        String token = preferences.getString("token", "");

        //get Data from Server
        if (!ApiClient.isOnline(this)) {
            loadLocalSets(categoryId);
        } else {

            ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
            final Observable<ModelSetResponse> setListObservable = apiService.getModelSetsByCategory("Bearer " + token, categoryId);
            Scheduler scheduler = Schedulers.io();
            // Results are delivered on the main thread, which is the thread that opened realm and
            // owns the views. A Realm instance can only be used on the thread that opened it.
            subscription = setListObservable
                    .subscribeOn(scheduler)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object response) {
                            ModelSetResponse modelSetResponse = (ModelSetResponse) response;
                            if (modelSetResponse.isSuccess()) {
                                List<ModelSetData> modelSetDataList = modelSetResponse.getData();
                                if (!modelSetDataList.isEmpty()) {
                                    RealmResults<ModelSetData> results = realm.where(ModelSetData.class)
                                            .equalTo("setCategoryId", categoryId)
                                            .findAll().sort("id", Sort.ASCENDING);
                                    if (results == null || results.isEmpty()) {
                                        for (final ModelSetData setData : modelSetDataList) {
                                            try {
                                                // Realm refuses to begin a transaction while one is
                                                // open, so any open transaction is committed first.
                                                // Each set is written in its own transaction, and an
                                                // exception only skips that set.
                                                if (realm.isInTransaction())
                                                    realm.commitTransaction();
                                                // Tagging the set with the category is what lets the
                                                // setCategoryId query in loadLocalSets find it
                                                // later.
                                                setData.setSetCategoryId(categoryId);
                                                realm.beginTransaction();
                                                // Inserts the set, or replaces the stored row with
                                                // the same primary key.
                                                realm.copyToRealmOrUpdate(setData);
                                                realm.commitTransaction();
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        for (final ModelSetData setData : modelSetDataList) {
                                            try {
                                                if (realm.isInTransaction())
                                                    realm.commitTransaction();
                                                setData.setSetCategoryId(categoryId);
                                                realm.beginTransaction();
                                                realm.copyToRealmOrUpdate(setData);
                                                realm.commitTransaction();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    // The adapter is given the server list itself, not the Realm
                                    // results.
                                    adapter = new ModelSetListAdapter(modelSetDataList, ModelSetListActivity.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // An empty server list falls back to the cached sets, if any
                                    // exist.
                                    loadLocalSets(categoryId);
                                }
                            } else {
                                // An unsuccessful response shows the server's message and closes
                                // the screen.
                                String errorMessage = modelSetResponse.getMessage();
                                Toasty.normal(ModelSetListActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            if (e instanceof NetworkException) {
                                showErrorDialog("Please check your internet connection and try again.", true);
                            } else if (e instanceof SessionExpiredException) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ModelSetListActivity.this);
                                builder.setMessage("Your account has been logged in from another device. Please Login Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Login", new LoginRedirectClickListener(ModelSetListActivity.this))
                                        .create()
                                        .show();
                            } else {
                                showErrorDialog("Please check your internet connection and try again.", true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            progressDialog.dismiss();
                        }
                    });
        }

    }


    /**
     * Shows this category's cached sets, sorted by id. With none cached it shows the connection
     * error dialog, built by showErrorDialog. Both paths dismiss the dialog created in loadSets,
     * so it must be called only after that dialog exists.
     */
    public final void loadLocalSets(Long categoryId) {
        final RealmResults<ModelSetData> modelSetDataList = realm.where(ModelSetData.class)
                .equalTo("setCategoryId", categoryId)
                .findAll().sort("id", Sort.ASCENDING);
        if (!modelSetDataList.isEmpty()) {
            progressDialog.dismiss();
            adapter = new ModelSetListAdapter(modelSetDataList, this);
            recyclerView.setAdapter(adapter);
        } else {
            progressDialog.dismiss();
            showErrorDialog("Please check your internet connection and try again.", true);
        }
    }

    /**
     * The dialog cannot be cancelled; its only button is handled by FinishOnClickListener, which
     * receives finishActivity.
     */
    public final void showErrorDialog(String message, boolean finishActivity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Close", new FinishOnClickListener(this, finishActivity))
                .create()
                .show();
    }

    /**
     * Turns the question timer on for the sets opened from here.
     */
    public void switchChecked() {
        timerEnabled = true;
    }

    /**
     * Turns the question timer off for the sets opened from here.
     */
    public void switchUnchecked() {
        timerEnabled = false;
    }

    /**
     * Shows message with one OK button, which runs onClose, closes the dialog and, when finish is
     * true, finishes this activity.
     */
    public void showAlert(String message, final Function0<Unit> onClose, boolean cancelable, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClose.invoke();
                        dialog.dismiss();
                        if (finish) {
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * An enabled set opens in SetQuestionActivity for result 2365 with the current timer choice.
     * A disabled set of a purchased package is not released yet, so the release date notice is
     * shown; otherwise the user is asked to buy the package.
     */
    @Override
    public void openSet(ModelSetData set) {
        if (set.isEnabled()) {
            Intent intent = new Intent(this, SetQuestionActivity.class);
            intent.putExtra("modelSetId", set.getId().longValue());
            intent.putExtra("audioUrl", set.getAudioUrl());
            intent.putExtra("useTime", timerEnabled);
            intent.putExtra("numQuestions", set.getNumQuestions());
            // A set with no time gives a countdown of 0.
            intent.putExtra("countDownTime", set.getTime() != null ? set.getTime().intValue() : 0);
            intent.putExtra("ads", false);
            intent.putExtra("title", set.getTitle());
            // The result comes back to onActivityResult under request code 2365.
            startActivityForResult(intent, 2365);
        } else if (purchased || purchaseCompleted) {
            String message = set.getReleaseDate() != null
                    ? "This set will be available from " + set.getReleaseDate() + "."
                    : "This set is not available yet.";
            new ReleaseDateDialog(this, message).show();
        } else {
            showAlert("Please buy this package to unlock this set.", () -> Unit.INSTANCE, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with the purchase flag and the category id, whatever happened on
        // this screen.
        Intent intent = new Intent();
        intent.putExtra("purchased", purchaseCompleted);
        intent.putExtra("modelPackageId", categoryId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Requests are disposed before Realm is closed, so a pending onNext cannot write to a
        // closed Realm.
        if (subscription != null) {
            subscription.dispose();
        }
        if (couponObserver != null) {
            couponObserver.dispose();
        }
        if (realm != null)
            realm.close();
        // A load still running is disposed above, so its callback can no longer close the dialog.
        progressDialog.dismiss();
        // Saves this category's timer choice into the shared map. commit writes synchronously, so
        // the choice is stored before the activity is gone.
        useTimeMap.put(categoryId, timerEnabled);
        String useTimeStr = gson.toJson(useTimeMap);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("newUseTime", useTimeStr);
        editor.commit();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // While paymentPending is true, every resume sends the stored payment details with method
        // "IME" for validation; CouponPaymentObserver handles the reply. The flag is not cleared
        // here.
        if (paymentPending) {
            final String tId = transactionId;
            final String phone = phoneNumber;
            final String amt = amount;
            final String token = preferences.getString("token", "");
            Map<String, String> couponMap = new HashMap<>();
            couponMap.put("referenceId", referenceCode);
            couponMap.put("transactionId", tId);
            couponMap.put("msisdn", phone);
            couponMap.put("amount", amt);
            couponMap.put("paymentMethod", "IME");
            couponMap.put("packageName", packageName);
            ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
            Observable<CouponCodeResponse> imePayResponseObservable = apiService.validateCoupon("Bearer " + token, couponMap);
            Scheduler scheduler = Schedulers.io();
            Observable<CouponCodeResponse> scheduledObservable = imePayResponseObservable
                    .subscribeOn(scheduler)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            CouponPaymentObserver observer = new CouponPaymentObserver(this);
            scheduledObservable.subscribe(observer);
            subscription = observer;
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Request 100: if the permission is granted, the coupon sheet is closed and the QR
                // reader is opened for result 200; otherwise an error toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    couponPaymentSheet.dismiss();
                    startActivityForResult(new Intent(this, QRCodeReaderActivity.class), 200);
                } else {
                    Toasty.error(this, "The app was not allowed to open camera.", Toast.LENGTH_SHORT, true).show();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2365: when the set was submitted and came back with an id, that set's report is
        // fetched and handled by SetReportObserver.
        if (resultCode == RESULT_OK && requestCode == 2365) {
            boolean submitted = data.getBooleanExtra("submitted", false);
            // -1 means the result carried no set id.
            Long setId = data.getLongExtra("setId", -1L);
            if (submitted && setId != -1L) {
                String token = preferences.getString("token", "");
                ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
                Observable<ReportResponse> setReportObservable = apiService.getReportById("Bearer " + token, setId);
                Scheduler scheduler = Schedulers.io();
                Observable<ReportResponse> scheduledObservable = setReportObservable
                        .subscribeOn(scheduler)
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread());
                SetReportObserver observer = new SetReportObserver(this, setId);
                scheduledObservable.subscribe(observer);
                subscription = observer;
            }
        }
        // Request 200: the value decoded by the QR reader is handed to CouponPaymentRunnable,
        // which runs 200 ms later on the main thread.
        if (resultCode == RESULT_OK && requestCode == 200) {
            String response = data.getStringExtra("decodedValue");
            new Handler().postDelayed(new CouponPaymentRunnable(this, response), 200);
        }
    }
}
