package com.talsalin.eps;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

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

import d.b.c.g_2;
import d.b.c.h_2;

import g.h.c.i_2;

import app.data.model.h0;
import app.data.model.v;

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
public class AdvancedCourseActivity extends h_2 implements CourseClickListener {

    //Declare ui elements
    @BindView
    public ExpandableListView advancedCourseExpandableListView;
    @BindView
    public ImageView back;
    public ProgressDialog progressDialog;

    //Declare shared preference
    public SharedPreferences prefs;

    //Declare realm db
    public v realm;

    //For course
    public List<CourseData> courses;
    public HashMap<CourseData, List<CoursePDFData>> coursePdfs;
    public CourseAdapter adapter;

    public i_2 gson = new i_2();

    /**
     * Holds the observer of the request in flight, so onDestroy can end it.
     */
    public i.a.o.b pendingRequest;
    /**
     * Group position of the single expanded group, or -1 when every group is collapsed.
     */
    public int expandedGroup=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_course);

        // Realm instance
        realm = v.Y();

        // Shared preference
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Bind views
        ButterKnife.a(this, getWindow().getDecorView());

        // Initialize course
        courses = new ArrayList<>();
        coursePdfs = new HashMap<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Getting Courses...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String token = prefs.getString("token", "");

        // When g.h.a.c.a.v reports false, courses come from the Realm cache. Otherwise they are
        // requested for course list id 2, the same id loadCourses reads.
        if(!g.h.a.c.a.v(this)){
            loadCourses();
        }else{
            i.a.g_2<CourseListResponse> observable  = g.h.a.c.a
                    .r(this)
                    .b(ApiService.class)
                    .getCourses("Bearer "+token,2);
            AdvancedCourseObserver observer = new AdvancedCourseObserver(this);
            observable.f(i.a.t.a.a_4)
                    .f(i.a.t.a.a_4)
                    .d(i.a.n.a.a.a())
                    .a(observer);
            // Kept so that onDestroy can end the request if the activity closes before the request
            // completes.
            pendingRequest = observer;
        }

        //When back button is clicked
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        advancedCourseExpandableListView.setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keeps at most one group open: expanding a different group collapses the
                        // one expanded before.
                        if (expandedGroup != -1 && groupPosition != expandedGroup) {
                            advancedCourseExpandableListView.collapseGroup(expandedGroup);
                        }
                        expandedGroup = groupPosition;
                    }
                });
        advancedCourseExpandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Returning true marks child clicks as handled, so the list does nothing
                        // more with them.
                        return true;
                    }
                });
    }

    /**
     * Rebuilds the course list from Realm for list id 2. The progress dialog is dismissed on every
     * path. A missing or empty list shows an error and then finishes the activity.
     */
    public final void loadCourses(){
        h0<CourseDataDAO> coursesList;
        realm.j();
        RealmQuery query = new RealmQuery<>(realm, CourseListDAO.class);
        query.a("courseListId",2L);
        CourseListDAO courseListDao  = (CourseListDAO) query.c();
        if(courseListDao!=null){
            coursesList= courseListDao.getCourseDataDAOList().o("courseId");
            courses = new ArrayList<>();
            coursePdfs =new HashMap<>();
            for(CourseDataDAO courseDataDAO : coursesList){
                CourseData course = new CourseData();
                course.setEnabled(courseDataDAO.isEnabled());
                course.setTitleInKorean(courseDataDAO.getTitleInKorean());
                course.setTitleInNepali(courseDataDAO.getTitleInNepali());
                // TreeSet orders the PDFs by their natural ordering and drops entries that compare
                // equal; CoursePDFData must be comparable, or adding to the set throws.
                course.setPdfs(new TreeSet<>(realm.T(courseDataDAO.getPdfs())));
                courses.add(course);
            }
            if (!courses.isEmpty()) {
                for (CourseData course : courses) {
                    coursePdfs.put(course,(course.getPdfs()!=null) ? new ArrayList<>(course.getPdfs()) : null);
                }
                // The first load creates the adapter. Later loads swap its data and refresh, so
                // the list keeps the same adapter instance.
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
     * Shows the message with a single Close button. When finish is true, the button also ends the
     * activity.
     */
    public final void showErrorDialog(String message, boolean finish){
        final g_2.a builder=new g_2.a(AdvancedCourseActivity.this);
        AlertController.b p=builder.a;
        p.f=message;
        p.k=false;
        DialogInterface.OnClickListener listener =  new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(finish)finish();
                dialog.cancel();
            }
        };
        p.g="Close";
        p.h=listener;
        final g_2 alert=builder.a();
        alert.show();
    }

    /**
     * Shows the buy-now dialog when the user is not logged in
     */
    @Override
    public void showLoginPrompt(boolean isLoggedIn){
        if(!isLoggedIn){
            BuyNowAdsFragment buyNowAdsFragment= new BuyNowAdsFragment();
            buyNowAdsFragment.c0(C(), buyNowAdsFragment.x);
        }
    }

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
        // When g.h.a.c.a.v reports false, chapter info is read from the Realm cache and passed
        // straight to DownloaderActivity. A missing entry shows an error without finishing.
        if(!g.h.a.c.a.v(this)){
            realm.j();
            RealmQuery query = new RealmQuery<>(realm, CourseInfoDAO.class);
            query.a("id",id);
            CourseInfoDAO dao = (CourseInfoDAO) query.c();
            if(dao!=null){
                Type type = new CourseInfoTypeToken(this).b;
                // The stored data string is parsed with the type from CourseInfoTypeToken.
                CourseInfoResponse.CourseInfoData data = (CourseInfoResponse.CourseInfoData) gson.b(dao.getData(),type);
                CoursePDFData courseNote = data.getCoursePDF();
                List<CourseAudioData> courseAudioData = data.getCourseAudios();
                Intent downloader = new Intent(this, DownloaderActivity.class);
                downloader.putExtra("course","AdvancedCourse");
                // The chapter extra is the id as text, so an id of 42 becomes "42".
                downloader.putExtra("chapter",""+id);
                downloader.putExtra("pdfUrl",courseNote.getPdfUrl());
                downloader.putExtra("workPdfUrl",courseNote.getWordsPdfUrl());
                // The cast throws ClassCastException if the parsed audio list is not Serializable.
                downloader.putExtra("courseAudios", (Serializable) courseAudioData);
                startActivity(downloader);
                progressDialog.dismiss();
            }else{
                progressDialog.dismiss();
                showErrorDialog("Please check your internet connection and try again.",false);
            }
        }else{
            String token = prefs.getString("token","");
            i.a.g_2<CourseInfoResponse> observable  = g.h.a.c.a
                    .r(this)
                    .b(ApiService.class)
                    .getCourseNote("Bearer "+token,id);
            AdvancedCourseInfoObserver observer = new AdvancedCourseInfoObserver(this,id);
            observable.f(i.a.t.a.a_4)
                    .f(i.a.t.a.a_4)
                    .d(i.a.n.a.a.a())
                    .a(observer);
            pendingRequest=observer;
        }
    }

    /**
     * Tapping the expanded group collapses it. Tapping another group collapses the old one, then
     * expands the new one and selects it, so at most one group stays open.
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
        // Ends the pending request, then closes the realm opened in onCreate.
        if(pendingRequest!=null)pendingRequest.e();
        if(realm!=null)realm.close();
        super.onDestroy();
    }
}
