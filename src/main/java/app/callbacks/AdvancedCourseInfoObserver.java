/*
 * Handles the response to a course-info request for one advanced course. onNext saves the whole
 * course data as JSON in Realm under the course id, then opens the downloader screen with the PDF
 * links and audio list taken from that data. The progress dialog is dismissed in onComplete or
 * onError, not in onNext. onError shows a retry message or, for an expired session, a login
 * prompt.
 */
package app.callbacks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.DownloaderActivity;
import com.talsalin.eps.Modal.CourseAudioData;
import com.talsalin.eps.Modal.CourseInfoResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseInfoDAO;

import io.reactivex.observers.DisposableObserver;
import io.realm.RealmQuery;

import java.io.Serializable;
import java.util.List;

public class AdvancedCourseInfoObserver extends DisposableObserver {

  public final AdvancedCourseActivity activity;
  public final Long courseId;

  public AdvancedCourseInfoObserver(AdvancedCourseActivity activity, Long courseId) {
    this.activity = activity;
    this.courseId = courseId;
  }

  @Override
  public void onNext(Object o) {
    CourseInfoResponse response = (CourseInfoResponse) o;
    CourseInfoResponse.CourseInfoData data = response.getData();
    // The row is looked up by id and, if absent, created with courseId as primary key, which needs
    // the transaction begun just before it.
    CourseInfoDAO obj = activity.realm.where(CourseInfoDAO.class).equalTo("id", courseId).findFirst();
    if (obj == null) {
      // A transaction is begun only when none is open, since Realm rejects a nested
      // beginTransaction; the commit below closes it either way.
      if (!activity.realm.isInTransaction()) {
        activity.realm.beginTransaction();
      }
      obj = activity.realm.createObject(CourseInfoDAO.class, courseId);
    } else {
      if (!activity.realm.isInTransaction()) {
        activity.realm.beginTransaction();
      }
    }
    // The whole CourseInfoData is stored as the single value returned by gson.toJson(data).
    obj.setData(activity.gson.toJson(data));
    activity.realm.commitTransaction();

    // getCoursePDF must not be null here, as getPdfUrl is called on it without a check.
    CoursePDFData downloadData = data.getCoursePDF();
    List<CourseAudioData> downloadAudios = data.getCourseAudios();
    Intent intent = new Intent(activity, DownloaderActivity.class);
    intent.putExtra("course", "AdvancedCourse");
    // The id goes as text, e.g. course 12 is sent as "12".
    intent.putExtra("chapter", courseId + "");
    intent.putExtra("pdfUrl", downloadData.getPdfUrl());
    intent.putExtra("workPdfUrl", downloadData.getWordsPdfUrl());
    // The cast needs the list object to be Serializable, or it throws ClassCastException.
    intent.putExtra("courseAudios", (Serializable) downloadAudios);

    activity.startActivity(intent);
  }

  @Override
  public void onError(Throwable e) {
    activity.progressDialog.dismiss();
    if (e instanceof NetworkException) {
      activity.showErrorDialog("Please check your internet connection and try again.", false);
    } else if (e instanceof SessionExpiredException) {
      new AlertDialog.Builder(activity).setMessage("Your account has been logged in from another device. Please Login Again.")
          .setCancelable(false).setPositiveButton("Login", new AdvancedCourseLoginListener(activity)).create().show();
    } else {
      activity.showErrorDialog("Please check your internet connection and try again.", false);
    }
  }

  @Override
  public void onComplete() {
    activity.progressDialog.dismiss();
  }
}
