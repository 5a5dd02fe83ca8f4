/*
 * Runs the home screen. onCreate fills two progress rings from a report passed in the launch
 * intent, shows three fixed course tiles through HomeItemAdapter, wires the follow-us links and
 * fetches messages. Each onResume while online either uploads the scores saved in Realm or, when
 * none are stored and the "setSubmitted" flag is on, reloads the report. A successful reload
 * redraws the rings and clears the flag. Every network subscription goes into one
 * CompositeDisposable, and onDestroy releases it together with the Realm instance opened in
 * onCreate.
 */
package com.talsalin.eps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.Modal.DAO.ScoreDAO;
import com.talsalin.eps.Modal.HomeItem;
import com.talsalin.eps.Modal.MessageResponse;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.Modal.ReportResponse;
import com.talsalin.eps.Modal.UserInfoResponse;
import com.talsalin.eps.RecyclerViewAdapters.HomeItemAdapter;
import es.dmoral.toasty.Toasty;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MainActivityObserver;
import app.callbacks.MainMessageSubscriber;
import app.callbacks.PercentProgressFormatter;
import app.callbacks.QuestionCountFormatter;
import app.callbacks.ReportCountFormatter;
import app.callbacks.SharedPercentFormatter;
import app.main.core.callbacks.LinkHandler;
import app.eps.support.listeners.OptionSelectListener;
import app.ui.main.callbacks.HomeItemCallback;
import app.ui.main.listeners.HomeItemClickListener;
import app.network.api.ApiService;

import app.common.net.client.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for option links, message links and tile taps; openLink and
 * onOptionSelected share one path.
 */
public class MainActivity extends AppCompatActivity implements OptionSelectListener, LinkHandler, HomeItemCallback {


    @BindView(R.id.homeRecyclerView)
    public RecyclerView homeRecyclerView;
    @BindView(R.id.correctAnswerProgress)
    public CircularProgressIndicator correctAnswerProgress;
    @BindView(R.id.attemptedQuestionProgress)
    public CircularProgressIndicator attemptedQuestionProgress;
    @BindView(R.id.bottomLayout)
    public View bottomLayout;
    @BindView(R.id.moreInfo)
    public ImageView moreInfo;
    /**
     * Created with the activity, so it is never null; once onDestroy disposes it, anything added
     * later is disposed at once.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    public Typeface typeface;
    /**
     * Created and shown in onResume only when stored scores exist, and made non-cancelable so the
     * back key cannot close it during the upload.
     */
    public ProgressDialog syncDialog;
    /**
     * Opened in onCreate and closed in onDestroy; onResume queries it in between, so it must not
     * be used after onDestroy.
     */
    public Realm realm;
    public SharedPreferences preferences;
    public HomeItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        realm = Realm.getDefaultInstance();
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Loaded once and applied only to the follow-us texts in the bottom layout.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/SpecialElite-Regular.ttf");
        // Null when the activity is started without this extra; the rings then keep their layout
        // values until loadReport fills them.
        UserInfoResponse userResponse = (UserInfoResponse) getIntent().getSerializableExtra("userInfoResponse");
        if (userResponse != null) {
            UserInfoResponse.UserInfoData data = userResponse.getData();
            data.getUser();
            ReportData report = data.getReport();
            if (report != null) {
                // The first ring counts questions: with 120 total and 30 attempted it is a quarter
                // full.
                attemptedQuestionProgress.setMaxProgress(report.getTotalQuestions());
                attemptedQuestionProgress.setCurrentProgress(report.getTotalAttemptedQuestions());
                attemptedQuestionProgress.setProgressTextAdapter(new ReportCountFormatter(report));
                // The second ring is scaled to 100, so the average percentage is the fill
                // directly; for example, 75 fills three quarters.
                correctAnswerProgress.setMaxProgress(100);
                correctAnswerProgress.setCurrentProgress(report.getAveragePercentage());
                correctAnswerProgress.setProgressTextAdapter(SharedPercentFormatter.INSTANCE);
            }
        }

        // The adapter is built over the empty list, and notifyDataSetChanged after the third add
        // makes it show the three tiles.
        ArrayList<HomeItem> homeItems = new ArrayList<>();
        adapter = new HomeItemAdapter(homeItems, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        homeRecyclerView.setLayoutManager(layoutManager);
        homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        homeRecyclerView.setAdapter(adapter);

        HomeItem basic = new HomeItem();
        basic.setCourseType(1);
        basic.setBackgroundColorCode("#FE8A00");
        basic.setItemImage(R.drawable.ic_basic_course);
        basic.setTitleEng("Basic Course");
        basic.setTitleKorean("기초 과정");
        homeItems.add(basic);

        HomeItem advanced = new HomeItem();
        advanced.setCourseType(2);
        advanced.setBackgroundColorCode("#00BA94");
        advanced.setItemImage(R.drawable.ic_advanced_course);
        advanced.setTitleEng("Advanced Course");
        advanced.setTitleKorean("고급 과정");
        homeItems.add(advanced);

        HomeItem modelSet = new HomeItem();
        modelSet.setCourseType(3);
        modelSet.setBackgroundColorCode("#009DD6");
        modelSet.setItemImage(R.drawable.ic_model_set);
        modelSet.setTitleEng("Model Sets");
        modelSet.setTitleKorean("모델 세트");
        homeItems.add(modelSet);
        adapter.notifyDataSetChanged();

        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MoreInfoActivity.class);
                startActivity(intent);
            }
        });

        // These views come from the included bottom layout by plain lookup, not through
        // ButterKnife, so each may be null and is checked before use.
        TextView subscribeToUs = (TextView) bottomLayout.findViewById(R.id.followUsText);
        TextView at = (TextView) bottomLayout.findViewById(R.id.atText);
        ImageView facebook = (ImageView) bottomLayout.findViewById(R.id.facebook);
        ImageView instagram = (ImageView) bottomLayout.findViewById(R.id.instagram);

        if (subscribeToUs != null) {
            subscribeToUs.setTypeface(typeface);
            at.setTypeface(typeface);
        }

        if (facebook != null) {
            facebook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The target is chosen at tap time by getFacebookPageURL, so installing or
                    // enabling the app later changes which link opens.
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    String facebookUrl = getFacebookPageURL(MainActivity.this);
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                }
            });
        }

        if (instagram != null) {
            instagram.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri;
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // getPackageInfo throws NameNotFoundException when the app is not installed,
                    // so the catch gives the web page in that case; the else branch covers a null
                    // result.
                    try {
                        if (packageManager.getPackageInfo("com.instagram.android", 0) != null) {
                            uri = Uri.parse("http://instagram.com/_u/samplepage");
                            intent.setData(uri);
                            // Binding the intent to the app's package makes that app handle the
                            // profile link instead of a chooser or browser.
                            intent.setPackage("com.instagram.android");
                        } else {
                            uri = Uri.parse("https://www.instagram.com/samplepage");
                            intent.setData(uri);

                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                        uri = Uri.parse("https://www.instagram.com/samplepage");
                        intent.setData(uri);

                    }
                    startActivity(intent);
                }
            });
        }

        // Messages are fetched once per onCreate, not on each resume; the subscriber receives the
        // activity and joins the composite so onDestroy cancels it.
        Observable<MessageResponse> messageObservable = ApiClient.getClient(this)
            .create(ApiService.class)
            .getMessages();
        MainMessageSubscriber subscriber = new MainMessageSubscriber(this);
        // The request runs on io and the result arrives on the main thread, where the subscriber
        // can touch the activity's views.
        messageObservable.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
        disposable.add(subscriber);


    }

    /**
     * Method to get the facebook url based on whether or not the facebook app is enabled.
     *
     * @return url based on whether or not the facebook app is enabled
     */
    private String getFacebookPageURL(Context context) {
        String FACEBOOK_URL = "https://www.facebook.com/samplepage";
        String FACEBOK_ID = "1234567890";
        String facebookPageUrl;
        PackageManager packageManager = context.getPackageManager();
        // The page scheme is used only when the app is installed and enabled; a disabled app falls
        // back to the web address, and a missing one throws NameNotFoundException, which is caught
        // below with the same fallback.
        try {
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                facebookPageUrl = "fb://page/" + FACEBOK_ID;
            } else {
                facebookPageUrl = FACEBOOK_URL; //normal web url
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookPageUrl = FACEBOOK_URL; //normal web url
        }
        return facebookPageUrl;
    }

    public final void loadReport() {
        // With no stored token, the header is just "Bearer " followed by nothing.
        final String authorization = "Bearer " + preferences.getString("token", "");
        Observable<ReportResponse> reportObservable =
            ApiClient.getClient(MainActivity.this)
                .create(ApiService.class)
                .getReport(authorization);
        // Added to disposable, so onDestroy disposes it with every other subscription.
        disposable.add(reportObservable.subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ReportObserver() {

                @Override
                public void onNext(Object o) {
                    // ReportObserver is typed on Object, so the value is cast back to
                    // ReportResponse; any other type would throw ClassCastException here.
                    ReportResponse reportResponse = (ReportResponse) o;
                    if (reportResponse.isSuccess()) {
                        // Clearing the flag on success stops onResume from reloading the report
                        // each time; commit writes synchronously on the main thread before the
                        // rings update.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("setSubmitted", false);
                        editor.commit();
                        ReportData reportData = reportResponse.getData();
                        if (reportData != null) {
                            attemptedQuestionProgress.setMaxProgress(reportData.getTotalQuestions());
                            attemptedQuestionProgress.setCurrentProgress(reportData.getTotalAttemptedQuestions());
                            // Unlike onCreate, which uses ReportCountFormatter and the shared
                            // percent formatter, this redraw builds new formatters from the
                            // observer itself.
                            attemptedQuestionProgress.setProgressTextAdapter(new QuestionCountFormatter(this, reportData));
                            correctAnswerProgress.setMaxProgress(100);
                            correctAnswerProgress.setCurrentProgress(reportData.getAveragePercentage());
                            correctAnswerProgress.setProgressTextAdapter(new PercentProgressFormatter(this));
                            attemptedQuestionProgress.refreshDrawableState();
                            correctAnswerProgress.refreshDrawableState();
                        }
                    } else {
                        // On a failed report the server's message is shown, and the rings and the
                        // "setSubmitted" flag stay as they were.
                        Toasty.normal(MainActivity.this, reportResponse.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    }
                }

                // Errors are swallowed; since the flag is cleared only on success, the next online
                // onResume with no stored scores calls loadReport again.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            }));
    }


    @Override
    public void onOptionSelected(String url) {
        // The system picks the handler from the URL's scheme; an https link, for example, opens in
        // a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a link from a news message, the same way as onOptionSelected.
     */
    @Override
    public void openLink(String link) {
        onOptionSelected(link);
    }

    /**
     * Opens the screen of a home tile: 1 basic course, 2 advanced course, 3 model sets.
     */
    @Override
    public void onHomeItemClick(HomeItem item) {
        // A null intent means the tile has no screen to open, and the tap does nothing.
        Intent intent = HomeItemClickListener.intentFor(this, item);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, the scores stay in Realm and the report is not requested; both wait for a later
        // resume.
        if (ApiClient.isOnline(this)) {
            // Query all stored scores
            // Builds results over every ScoreDAO row, with no filter and an empty ordering.
            RealmResults<ScoreDAO> scores = realm.where(ScoreDAO.class).findAll();
            if (!scores.isEmpty()) {
                // Detached copies are sent because the live results are tied to this thread's
                // Realm, while the request runs on the io scheduler.
                List<ScoreDAO> scoreDAOs = realm.copyFromRealm(scores);
                syncDialog = new ProgressDialog(this);
                syncDialog.setIndeterminate(true);
                syncDialog.setTitle("Sync in Progress");
                syncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                syncDialog.setProgressNumberFormat(null);
                syncDialog.setProgressPercentFormat(null);
                syncDialog.setCancelable(false);
                syncDialog.show();
                // The token is passed here with the "Bearer " prefix that loadReport adds.
                final String token = preferences.getString("token", "");
                Observable<BasicResponse> observable =
                    ApiClient.getClient(this)
                        .create(ApiService.class)
                        .syncScore("Bearer " + token, scoreDAOs);
                // The observer is given the live results as well as the activity, while the
                // request body carries only the copies.
                MainActivityObserver observer = new MainActivityObserver(this, scores);
                observable.subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
                disposable.add(observer);
            } else {
                // The report is refreshed only when nothing is waiting to upload and the flag is
                // set; otherwise the rings keep their current values.
                if (preferences.getBoolean("setSubmitted", false)) {
                    loadReport();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Holds every subscription, from onCreate, loadReport and the score upload, so none
        // outlives the screen; then the Realm they read is closed.
        if (disposable != null)
            disposable.dispose();
        realm.close();
        super.onDestroy();
    }

    /**
     * Observer of the report request in loadReport; named so the ring formatters can take it.
     */
    public abstract class ReportObserver extends DisposableObserver<Object> {
    }
}
