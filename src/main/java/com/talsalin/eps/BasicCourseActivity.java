/*
 * Shows the courses of course list id 1 as an expandable list and opens the files of a tapped
 * chapter. onCreate blocks the screen with a progress dialog. Offline, loadCourses rebuilds the
 * list from Realm; online, BasicCourseListObserver is subscribed to the course request, which runs
 * on an io thread and delivers on the main thread. Row taps come back through the
 * CourseClickListener methods: toggleGroup and the expand listener share expandedGroup so that
 * only one group stays open. openCourseInfo reads cached chapter info or requests it. The realm
 * and pendingRequest live from onCreate until onDestroy releases them.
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
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BasicCourseListObserver;
import app.callbacks.CourseInfoObserver;
import app.callbacks.CourseInfoTypeToken;
import app.callbacks.adapter.CourseAdapter;
import app.callbacks.click.CourseClickListener;
import app.common.net.client.ApiClient;
import app.network.api.ApiService;
import app.payment.action.BuyNowAdsFragment;

import com.google.gson.Gson;
import com.talsalin.eps.Modal.CourseAudioData;
import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CourseInfoResponse;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseInfoDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Provides view for each basic course (course list id 1) and interactions between views;
 * the twin of AdvancedCourseActivity.
 */
public class BasicCourseActivity extends AppCompatActivity implements CourseClickListener {

    //Declare ui elements
    public ExpandableListView basicCourseExpandableListView;
    public ImageView back;
    /**
     * Replaced by a new dialog in openCourseInfo, so every later dismiss acts on the most recently
     * shown dialog.
     */
    public ProgressDialog progressDialog;

    //Declare shared preference
    public SharedPreferences prefs;

    //Declare realm db
    public Realm realm;

    //For course
    public List<CourseData> courseList;
    /**
     * CourseData does not override equals, so keys match by identity. Lookups only work with the
     * same instances held in courseList, which is why loadCourses always rebuilds the list and the
     * map together.
     */
    public HashMap<CourseData, List<CoursePDFData>> pdfsByCourse;
    /**
     * Null until the first non-empty load. After that the same adapter is reused, and its lists
     * are swapped in.
     */
    public CourseAdapter courseAdapter;

    /**
     * Parses the chapter JSON cached in CourseInfoDAO when the device is offline.
     */
    public Gson gson = new Gson();

    /**
     * Holds the observer of the request in flight, so onDestroy can end it.
     */
    public Disposable pendingRequest;
    /**
     * Group position of the single expanded group, or -1 when every group is collapsed.
     */
    public int expandedGroup = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_course);

        // Opened here and closed in onDestroy. loadCourses and openCourseInfo query through it, so
        // they must only run between those two calls.
        realm = Realm.getDefaultInstance();
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        basicCourseExpandableListView = findViewById(R.id.basicCourseExpandableListView);
        back = findViewById(R.id.back);

        courseList = new ArrayList<>();
        pdfsByCourse = new HashMap<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Courses...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        // Not cancelable, so the user cannot dismiss it; only the code that calls dismiss can
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // With no saved token this is empty, and the request is then sent with the header "Bearer
        // " alone.
        final String token = prefs.getString("token", "");

        // Offline, courses come from the Realm cache; otherwise they are requested for course
        // list id 1, the same id loadCourses reads.
        if (!ApiClient.isOnline(this)) {
            loadCourses();
        } else {
            Observable<CourseListResponse> observable = ApiClient
                    .getClient(this)
                    .create(ApiService.class)
                    .getCourses("Bearer " + token, 1);
            BasicCourseListObserver observer = new BasicCourseListObserver(this);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // The assignment needs the observer to be a Disposable. Keeping it here lets onDestroy
            // stop a response that is still in flight.
            pendingRequest = observer;
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Also fires for expandGroup calls made by toggleGroup. In that case the old group is
        // already collapsed, so collapsing it again changes nothing.
        basicCourseExpandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keeps at most one group open.
                        if (expandedGroup != -1 && groupPosition != expandedGroup) {
                            basicCourseExpandableListView.collapseGroup(expandedGroup);
                        }
                        expandedGroup = groupPosition;
                    }
                });
        // Returning true marks every child click as handled, so the list does nothing more with
        // it.
        basicCourseExpandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // The rows handle their own taps (CourseAdapter).
                        return true;
                    }
                });
    }

    /**
     * Rebuilds the course list from Realm for list id 1. The progress dialog is dismissed on every
     * path. A missing or empty list shows an error and then finishes the activity.
     */
    public void loadCourses() {
        // findFirst returns null when list id 1 was never cached; that case takes the error branch
        // at the end.
        CourseListDAO courseListDao = realm.where(CourseListDAO.class).equalTo("courseListId", 1L).findFirst();
        if (courseListDao != null) {
            // Ascending courseId gives the offline list a stable order.
            RealmResults<CourseDataDAO> coursesList = courseListDao.getCourseDataDAOList().sort("courseId");
            // Fresh list and map objects on each call, so the map keys are exactly the instances
            // in the new list.
            courseList = new ArrayList<>();
            pdfsByCourse = new HashMap<>();
            for (CourseDataDAO courseDataDAO : coursesList) {
                CourseData course = new CourseData();
                course.setCourseId(courseDataDAO.getCourseId());
                course.setEnabled(courseDataDAO.isEnabled());
                course.setTitleInKorean(courseDataDAO.getTitleInKorean());
                course.setTitleInNepali(courseDataDAO.getTitleInNepali());
                // Detached copies, ordered by id.
                course.setPdfs(new TreeSet<>(realm.copyFromRealm(courseDataDAO.getPdfs())));
                courseList.add(course);
            }
            if (!courseList.isEmpty()) {
                for (CourseData course : courseList) {
                    pdfsByCourse.put(course, (course.getPdfs() != null) ? new ArrayList<>(course.getPdfs()) : null);
                }
                // The first successful load creates the adapter. Later loads hand it the new list
                // and map, then notify it so the rows redraw.
                if (courseAdapter == null) {
                    courseAdapter = new CourseAdapter(this, courseList, pdfsByCourse, this, 1);
                    basicCourseExpandableListView.setAdapter(courseAdapter);
                } else {
                    courseAdapter.courses = courseList;
                    courseAdapter.coursePdfs = pdfsByCourse;
                    courseAdapter.notifyDataSetChanged();
                }
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                // true makes Close also finish the activity, since there is nothing to show.
                showErrorDialog("Please check your internet connection and try again.", true);
            }
        } else {
            progressDialog.dismiss();
            showErrorDialog("Please check your internet connection and try again.", true);
        }
    }

    /**
     * Shows the message with a single Close button. When finish is true, the button also ends the
     * activity.
     */
    public void showErrorDialog(String message, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BasicCourseActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish runs first; cancel still closes the dialog while the activity is
                // finishing.
                if (finish) finish();
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the buy-now sheet for chapters of a locked course.
     */
    @Override
    public void showLoginPrompt(boolean isLoggedIn) {
        // When the user is logged in, this does nothing.
        if (!isLoggedIn) {
            BuyNowAdsFragment buyNowAdsFragment = new BuyNowAdsFragment();
            buyNowAdsFragment.show(getSupportFragmentManager(), buyNowAdsFragment.getTag());
        }
    }

    @Override
    public void openCourseInfo(int chapterNo, Long id) {
        // Overwrites the field, so the course-list dialog is no longer referenced once this one is
        // shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Ready...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Offline, the chapter info cached by CourseInfoObserver goes straight to
        // DownloaderActivity. A missing entry shows an error without finishing.
        if (!ApiClient.isOnline(this)) {
            // id is the chapter id, the key under which its info JSON is cached.
            CourseInfoDAO dao = realm.where(CourseInfoDAO.class).equalTo("id", id).findFirst();
            if (dao != null) {
                // Supplies the generic Type that Gson needs to build a CourseInfoData from the
                // stored JSON.
                Type type = new CourseInfoTypeToken(this).getType();
                CourseInfoResponse.CourseInfoData data = gson.fromJson(dao.getData(), type);
                CoursePDFData courseNote = data.getCoursePDF();
                List<CourseAudioData> courseAudioData = data.getCourseAudios();
                Intent downloader = new Intent(this, DownloaderActivity.class);
                downloader.putExtra("course", "BasicCourse");
                // Same folder rule as CourseInfoObserver.
                downloader.putExtra("chapter", courseNote.getPdfUrl().contains("/dict/") ? "dict" : id + "");
                downloader.putExtra("pdfUrl", courseNote.getPdfUrl());
                downloader.putExtra("workPdfUrl", courseNote.getWordsPdfUrl());
                // The cast holds because Gson fills this list with an ArrayList.
                downloader.putExtra("courseAudios", (Serializable) courseAudioData);
                startActivity(downloader);
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                // false keeps the course list open so the user can pick another chapter.
                showErrorDialog("Please check your internet connection and try again.", false);
            }
        } else {
            String token = prefs.getString("token", "");
            Observable<CourseInfoResponse> observable = ApiClient
                    .getClient(this)
                    .create(ApiService.class)
                    .getCourseNote("Bearer " + token, id);
            CourseInfoObserver observer = new CourseInfoObserver(this, id);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // Replaces the previous request's observer, so onDestroy can only dispose the latest
            // one.
            pendingRequest = observer;
        }
    }

    /**
     * Tapping the expanded group collapses it; tapping another one collapses the old group and
     * expands the new one, so at most one group stays open.
     */
    @Override
    public void toggleGroup(int groupPosition) {
        if (expandedGroup != -1 && groupPosition != expandedGroup) {
            basicCourseExpandableListView.collapseGroup(expandedGroup);
        }
        // Example: with group 2 open, tapping 5 collapses 2, expands 5 and stores 5. Tapping 5
        // again collapses it and stores -1.
        if (groupPosition == expandedGroup) {
            basicCourseExpandableListView.collapseGroup(groupPosition);
            expandedGroup = -1;
        } else {
            basicCourseExpandableListView.expandGroup(groupPosition);
            // Scrolls the list so the newly opened group's header is in view.
            basicCourseExpandableListView.setSelectedGroup(groupPosition);
            expandedGroup = groupPosition;
        }
    }

    @Override
    public void onDestroy() {
        // Ends the pending request, then closes the realm opened in onCreate.
        if (pendingRequest != null) pendingRequest.dispose();
        if (realm != null) realm.close();
        super.onDestroy();
    }
}
