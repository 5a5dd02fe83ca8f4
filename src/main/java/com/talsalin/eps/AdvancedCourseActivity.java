/*
 * Shows the advanced course list, course list id 2, as an expandable list of courses and their
 * PDFs, and opens one chapter's materials on request. onCreate binds views, opens Realm and shows
 * a blocking progress dialog, then loads from the Realm cache when offline or starts a request
 * whose observer is given this activity. openCourseInfo follows the same offline/online split for
 * one chapter, launching DownloaderActivity from cached data. The latest request is kept in
 * pendingRequest and disposed in onDestroy, which also closes Realm; expandedGroup tracks the
 * single open group.
 */
package com.talsalin.eps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.common.net.client.ApiClient;
import app.callbacks.AdvancedCourseInfoObserver;
import app.callbacks.AdvancedCourseObserver;
import app.callbacks.CourseInfoTypeToken;
import app.callbacks.adapter.CourseAdapter;
import app.network.api.ApiService;
import app.callbacks.click.CourseClickListener;
import app.payment.action.BuyNowAdsFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.CourseAudioData;
import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CourseInfoResponse;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseInfoDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.realm.RealmResults;
import io.realm.Realm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Provides view for each advanced course
 * and interactions between views
 * and contains info about advanced course
 */
public class AdvancedCourseActivity extends AppCompatActivity implements CourseClickListener {

    //Declare ui elements
    @BindView(R.id.advancedCourseExpandableListView)
    public ExpandableListView advancedCourseExpandableListView;
    @BindView(R.id.back)
    public ImageView back;
    /**
     * openCourseInfo replaces this with a new dialog, so later dismiss calls reach only the newest
     * one.
     */
    public ProgressDialog progressDialog;

    //Declare shared preference
    public SharedPreferences prefs;

    //Declare realm db
    public Realm realm;

    //For course
    public List<CourseData> courses;
    /**
     * Maps each course to its PDFs as a list, or to null when a course has no PDF set; the adapter
     * is given both collections.
     */
    public HashMap<CourseData, List<CoursePDFData>> coursePdfs;
    public CourseAdapter adapter;

    /**
     * Parses the course info JSON stored in the Realm cache when offline.
     */
    public Gson gson = new Gson();

    /**
     * Holds only the most recent request; a new request overwrites it, so onDestroy disposes just
     * that one.
     */
    public Disposable pendingRequest;
    /**
     * -1 means no group is open; otherwise this is the position of the one open group.
     */
    public int expandedGroup=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_course);

        // Realm instance
        realm = Realm.getDefaultInstance();

        // Shared preference
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Bind views
        ButterKnife.bind(this, getWindow().getDecorView());

        // Initialize course
        courses = new ArrayList<>();
        coursePdfs = new HashMap<>();

        // Indeterminate and not cancelable, with number and percent labels removed, so the user
        // waits until a load path dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Courses...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A missing token falls back to the default value and is still sent with the Bearer
        // prefix.
        final String token = prefs.getString("token", "");

        // When ApiClient.isOnline reports false, courses come from the Realm cache. Otherwise they are
        // requested for course list id 2, the same id loadCourses reads.
        if(!ApiClient.isOnline(this)){
            loadCourses();
        }else{
            Observable<CourseListResponse> observable  = ApiClient
                    .getClient(this)
                    .create(ApiService.class)
                    .getCourses("Bearer "+token,2);
            AdvancedCourseObserver observer = new AdvancedCourseObserver(this);
            observable.subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // Kept so onDestroy can dispose the subscription if the activity ends before the
            // response arrives.
            pendingRequest = observer;
        }

        //When back button is clicked
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Expanding a group by tapping collapses the one open before, so only one group stays
        // open.
        advancedCourseExpandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (expandedGroup != -1 && groupPosition != expandedGroup) {
                            advancedCourseExpandableListView.collapseGroup(expandedGroup);
                        }
                        expandedGroup = groupPosition;
                    }
                });
        // Returning true marks child clicks as handled, so the list takes no further action on
        // them.
        advancedCourseExpandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        return true;
                    }
                });
    }

    /**
     * Rebuilds courses and coursePdfs from the cached course list with id 2, sorted ascending by
     * courseId; cached courses with ids 3, 1, 2 appear as 1, 2, 3. Each becomes a plain CourseData
     * with its enabled flag, both titles and its PDFs. An existing adapter gets the new
     * collections and a refresh, otherwise one is created and set. A missing cache entry or an
     * empty list dismisses the progress dialog and shows an error that finishes the activity.
     */
    public final void loadCourses(){
        RealmResults<CourseDataDAO> coursesList;
        CourseListDAO courseListDao  = realm.where(CourseListDAO.class).equalTo("courseListId",2L).findFirst();
        if(courseListDao!=null){
            coursesList= courseListDao.getCourseDataDAOList().sort("courseId");
            courses = new ArrayList<>();
            coursePdfs =new HashMap<>();
            for(CourseDataDAO courseDataDAO : coursesList){
                CourseData course = new CourseData();
                course.setEnabled(courseDataDAO.isEnabled());
                course.setTitleInKorean(courseDataDAO.getTitleInKorean());
                course.setTitleInNepali(courseDataDAO.getTitleInNepali());
                // copyFromRealm gives unmanaged copies, so the PDFs stay usable apart from this
                // Realm instance; the TreeSet keeps them in their natural order.
                course.setPdfs(new TreeSet<>(realm.copyFromRealm(courseDataDAO.getPdfs())));
                courses.add(course);
            }
            if (!courses.isEmpty()) {
                for (CourseData course : courses) {
                    coursePdfs.put(course,(course.getPdfs()!=null) ? new ArrayList<>(course.getPdfs()) : null);
                }
                if (adapter == null) {
                    adapter = new CourseAdapter(this, courses, coursePdfs,this,2);
                    advancedCourseExpandableListView.setAdapter(adapter);
                }else{
                    adapter.courses = courses;
                    adapter.coursePdfs = coursePdfs;
                    adapter.notifyDataSetChanged();
                }
                progressDialog.dismiss();
            }else{
                progressDialog.dismiss();
                showErrorDialog("Please check your internet connection and try again.",true);
            }
        }else{
            progressDialog.dismiss();
            showErrorDialog("Please check your internet connection and try again.",true);
        }
    }

    /**
     * Shows a non-cancelable dialog with a single Close button; with finish true, Close also ends
     * the activity, otherwise only the dialog closes.
     */
    public final void showErrorDialog(String message, boolean finish){
        final AlertDialog.Builder builder=new AlertDialog.Builder(AdvancedCourseActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener =  new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(finish)finish();
                dialog.cancel();
            }
        };
        builder.setPositiveButton("Close", listener);

        final AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Shows the buy-now dialog when the user is not logged in
     */
    @Override
    public void showLoginPrompt(boolean isLoggedIn){
        if(!isLoggedIn){
            BuyNowAdsFragment buyNowAdsFragment= new BuyNowAdsFragment();
            buyNowAdsFragment.show(getSupportFragmentManager(), buyNowAdsFragment.getTag());
        }
    }

    /**
     * id keys the chapter both in the Realm cache and in the network request. Each call creates a
     * fresh progress dialog and stores it in the field in place of the earlier one.
     */
    @Override
    public void openCourseInfo(int chapterNo, Long id) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Ready...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // When ApiClient.isOnline reports false, chapter info is read from the Realm cache and passed
        // straight to DownloaderActivity. A missing entry shows an error without finishing.
        if(!ApiClient.isOnline(this)){
            CourseInfoDAO dao = realm.where(CourseInfoDAO.class).equalTo("id",id).findFirst();
            if(dao!=null){
                // The cached JSON is parsed with the type supplied by CourseInfoTypeToken.
                Type type = new CourseInfoTypeToken(this).getType();
                CourseInfoResponse.CourseInfoData data = gson.fromJson(dao.getData(),type);
                CoursePDFData courseNote = data.getCoursePDF();
                List<CourseAudioData> courseAudioData = data.getCourseAudios();
                Intent downloader = new Intent(this, DownloaderActivity.class);
                downloader.putExtra("course","AdvancedCourse");
                // The chapter id goes as text, e.g. 12L becomes "12".
                downloader.putExtra("chapter",""+id);
                downloader.putExtra("pdfUrl",courseNote.getPdfUrl());
                downloader.putExtra("workPdfUrl",courseNote.getWordsPdfUrl());
                // The cast succeeds only when the returned audio list is Serializable.
                downloader.putExtra("courseAudios", (Serializable) courseAudioData);
                startActivity(downloader);
                progressDialog.dismiss();
            }else{
                progressDialog.dismiss();
                showErrorDialog("Please check your internet connection and try again.",false);
            }
        }else{
            String token = prefs.getString("token","");
            Observable<CourseInfoResponse> observable  = ApiClient
                    .getClient(this)
                    .create(ApiService.class)
                    .getCourseNote("Bearer "+token,id);
            // The observer receives this activity and the chapter id.
            AdvancedCourseInfoObserver observer = new AdvancedCourseInfoObserver(this,id);
            observable.subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            pendingRequest=observer;
        }
    }

    /**
     * Also used as the click callback; trace: with group 2 open, toggling 5 collapses 2, expands
     * and selects 5; toggling 5 again collapses it and resets expandedGroup to -1.
     */
    @Override
    public void toggleGroup(int groupPosition) {
        if (expandedGroup != -1 && groupPosition != expandedGroup) {
            advancedCourseExpandableListView.collapseGroup(expandedGroup);
        }
        if(groupPosition==expandedGroup){
            advancedCourseExpandableListView.collapseGroup(groupPosition);
            expandedGroup=-1;
        }else{
            advancedCourseExpandableListView.expandGroup(groupPosition);
            advancedCourseExpandableListView.setSelectedGroup(groupPosition);
            expandedGroup = groupPosition;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Disposing stops further results reaching the observer; closing releases the Realm
        // instance opened in onCreate.
        if(pendingRequest!=null)pendingRequest.dispose();
        if(realm!=null)realm.close();
        super.onDestroy();
    }
}
