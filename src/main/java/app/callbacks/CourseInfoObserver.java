/*
 * Receives course info for one course, stores it as JSON in the Realm row keyed by that course id
 * and opens the downloader activity with the course PDF links and audio list. A missing row is
 * created inside the same transaction that stores the data. Errors dismiss the progress dialog and
 * show the connection dialog without finishing the activity. Completion only dismisses the
 * progress dialog.
 */
package app.callbacks;

import android.content.Intent;

import app.exceptions.NetworkException;

import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.DownloaderActivity;
import com.talsalin.eps.Modal.CourseAudioData;
import com.talsalin.eps.Modal.CourseInfoResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseInfoDAO;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.util.List;

public class CourseInfoObserver extends DisposableObserver {
    public final BasicCourseActivity activity;
    public final Long courseId;

    public CourseInfoObserver(BasicCourseActivity activity, Long courseId){
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onNext(@NonNull Object o) {
        CourseInfoResponse courseInfoResponse = (CourseInfoResponse) o;
        CourseInfoResponse.CourseInfoData courseInfoData = courseInfoResponse.getData();
        // The row is looked up by its "id" field, which holds the course id.
        final RealmQuery<CourseInfoDAO> query = activity.realm.where(CourseInfoDAO.class).equalTo("id", courseId);

        CourseInfoDAO dao = query.findFirst();
        // Realm's createObject must run inside a transaction, so the transaction begins in both
        // branches before the write that follows.
        if(dao == null){
            activity.realm.beginTransaction();
            dao = activity.realm.createObject(CourseInfoDAO.class, courseId);
        }
        else{
            activity.realm.beginTransaction();
        }
        // The whole data object is stored as one Gson JSON string rather than as separate Realm
        // fields.
        dao.setData(activity.gson.toJson(courseInfoData));
        activity.realm.commitTransaction();

        CoursePDFData pdfData = courseInfoData.getCoursePDF();
        List<CourseAudioData> audios = courseInfoData.getCourseAudios();

        Intent intent = new Intent(activity, DownloaderActivity.class);
        intent.putExtra("course", "BasicCourse");
        String chapterFolder = "";
        // A PDF URL containing "/dict/" is filed under the folder "dict". Any other URL goes under
        // the course id; for example, course 12 gives folder "12".
        if(pdfData.getPdfUrl().contains("/dict/")){
            chapterFolder = "dict";
        } else {
            chapterFolder = courseId + "";
        }
        intent.putExtra("chapter", chapterFolder);
        intent.putExtra("pdfUrl", pdfData.getPdfUrl());
        intent.putExtra("workPdfUrl", pdfData.getWordsPdfUrl());
        // The list is cast to Serializable to pick that putExtra overload; a list type that does
        // not implement it throws ClassCastException here.
        intent.putExtra("courseAudios", (Serializable) audios);
        activity.startActivity(intent);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.progressDialog.dismiss();
        // Any error shows the connection message.
        if (e instanceof NetworkException) {
            activity.showErrorDialog("Please check your internet connection and try again.", false);
        } else {
            activity.showErrorDialog("Please check your internet connection and try again.", false);
        }
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
    }
}
