/*
 * Receives the basic course list, mirrors it into Realm and shows it. onNext stores the list on
 * the activity and writes it under the single CourseListDAO row with key 1. The first time, it
 * creates that row and one CourseDataDAO per course; after that, it updates the matched rows. It
 * then builds a per-course PDF map and either creates the list adapter or refreshes the existing
 * one. onError and onComplete dismiss the progress dialog, and onError shows a retry message or a
 * non-cancelable login prompt.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.adapter.CourseAdapter;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import io.reactivex.observers.DisposableObserver;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasicCourseListObserver extends DisposableObserver {

  public final BasicCourseActivity activity;

  public BasicCourseListObserver(BasicCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object o) {
    CourseListResponse response = (CourseListResponse) o;
    activity.courseList = new ArrayList<>();
    activity.courseList = response.getData();
    activity.pdfsByCourse = new HashMap<>();
    List<CourseData> courseDataList = activity.courseList;
    // A null or empty course list skips storage and the adapter and hands over to
    // activity.loadCourses().
    if (courseDataList == null || courseDataList.isEmpty()) {
      activity.loadCourses();
    } else {
      // The stored list lives under the fixed key 1; a missing row means this is the first save.
      CourseListDAO obj = activity.realm.where(CourseListDAO.class).equalTo("courseListId", 1L).findFirst();
      // With no stored row, a fresh CourseListDAO and one CourseDataDAO per course are created.
      // The two branches differ only in whether beginTransaction() is called first.
      if (obj == null) {
        // dao gathers the new course rows in response order and becomes the list's contents once
        // the loop ends.
        RealmList<CourseDataDAO> dao = new RealmList<>();
        CourseListDAO courseListDAO;
        if (activity.realm.isInTransaction()) {
          courseListDAO = activity.realm.createObject(CourseListDAO.class, 1L);
          for (CourseData data : activity.courseList) {
            CourseDataDAO courseDataDAO =
                activity.realm.createObject(CourseDataDAO.class, data.getCourseId());
            courseDataDAO.setEnabled(data.isEnabled());
            courseDataDAO.setTitleInKorean(data.getTitleInKorean());
            courseDataDAO.setTitleInNepali(data.getTitleInNepali());

            if (data.getPdfs() != null) {
              for (CoursePDFData pdfData : data.getPdfs()) {
                // copyToRealm makes a managed copy of each PDF so it can be linked from the
                // managed course row.
                courseDataDAO.getPdfs().add(activity.realm.copyToRealm(pdfData));
              }
            } else {
              courseDataDAO.setPdfs(null);
            }
            dao.add(courseDataDAO);
          }
        } else {
          // Same steps as the branch above, after opening the transaction that createObject needs.
          activity.realm.beginTransaction();
          courseListDAO = activity.realm.createObject(CourseListDAO.class, 1L);
          for (CourseData data : activity.courseList) {
            CourseDataDAO courseDataDAO =
                activity.realm.createObject(CourseDataDAO.class, data.getCourseId());
            courseDataDAO.setEnabled(data.isEnabled());
            courseDataDAO.setTitleInKorean(data.getTitleInKorean());
            courseDataDAO.setTitleInNepali(data.getTitleInNepali());

            if (data.getPdfs() != null) {
              for (CoursePDFData pdfData : data.getPdfs()) {
                courseDataDAO.getPdfs().add(activity.realm.copyToRealm(pdfData));
              }
            } else {
              courseDataDAO.setPdfs(null);
            }
            dao.add(courseDataDAO);
          }
        }
        courseListDAO.setCourseDataDAOList(dao);
      } else {
        // With a stored row, courses are matched by courseId and updated. A course with no stored
        // match is first added to the stored row, so the loop below fills it in.
        RealmList<CourseDataDAO> dao = new RealmList<>();
        if (activity.realm.isInTransaction()) {
          for (CourseData data : activity.courseList) {
            // The course row is found by id in the whole table, not only in this list, and created
            // if absent.
            CourseDataDAO stored = activity.realm.where(CourseDataDAO.class).equalTo("courseId", data.getCourseId()).findFirst();
            if (stored == null) stored = activity.realm.createObject(CourseDataDAO.class, data.getCourseId());
            // Putting the row into the stored list before the inner loop ensures the loop finds a
            // match, so every response course gets one entry in dao.
            if (!obj.getCourseDataDAOList().contains(stored)) obj.getCourseDataDAOList().add(stored);
            for (CourseDataDAO courseDataDAO : obj.getCourseDataDAOList()) {
              // break keeps only the first row with this id.
              if (data.getCourseId().equals(courseDataDAO.getCourseId())) {
                courseDataDAO.setEnabled(data.isEnabled());
                courseDataDAO.setTitleInKorean(data.getTitleInKorean());
                courseDataDAO.setTitleInNepali(data.getTitleInNepali());
                if (data.getPdfs() != null) {
                  // The stored PDFs are replaced, not added to.
                  courseDataDAO.getPdfs().clear();
                  for (CoursePDFData pdfData : data.getPdfs()) {
                    // copyToRealmOrUpdate overwrites a PDF row with the same primary key instead
                    // of failing on it.
                    courseDataDAO.getPdfs().add(activity.realm.copyToRealmOrUpdate(pdfData));
                  }
                } else {
                  courseDataDAO.setPdfs(null);
                }
                dao.add(courseDataDAO);
                break;
              }
            }
          }
          // The stored list is replaced by dao, so it ends up holding exactly the response courses
          // in response order. Courses absent from the response are unlinked, but their rows stay
          // in Realm.
          obj.setCourseDataDAOList(dao);
          activity.realm.copyToRealmOrUpdate(obj);
        } else {
          // Same update steps, after opening the transaction.
          activity.realm.beginTransaction();
          for (CourseData data : activity.courseList) {
            CourseDataDAO stored = activity.realm.where(CourseDataDAO.class).equalTo("courseId", data.getCourseId()).findFirst();
            if (stored == null) stored = activity.realm.createObject(CourseDataDAO.class, data.getCourseId());
            if (!obj.getCourseDataDAOList().contains(stored)) obj.getCourseDataDAOList().add(stored);
            for (CourseDataDAO courseDataDAO : obj.getCourseDataDAOList()) {
              if (data.getCourseId().equals(courseDataDAO.getCourseId())) {
                courseDataDAO.setEnabled(data.isEnabled());
                courseDataDAO.setTitleInKorean(data.getTitleInKorean());
                courseDataDAO.setTitleInNepali(data.getTitleInNepali());
                if (data.getPdfs() != null) {
                  // The stored PDFs are replaced, not added to.
                  courseDataDAO.getPdfs().clear();
                  for (CoursePDFData pdfData : data.getPdfs()) {
                    courseDataDAO.getPdfs().add(activity.realm.copyToRealmOrUpdate(pdfData));
                  }
                } else {
                  courseDataDAO.setPdfs(null);
                }
                dao.add(courseDataDAO);
                break;
              }
            }
          }
          obj.setCourseDataDAOList(dao);
          activity.realm.copyToRealmOrUpdate(obj);
        }
      }
      // One commit closes the transaction each branch opened or found open.
      activity.realm.commitTransaction();
      // The map is keyed by the response CourseData objects and holds a copy of each PDF list, or
      // null for a course without PDFs.
      for (CourseData data : activity.courseList) {
        if (data.getPdfs() != null) {
          activity.pdfsByCourse.put(data, new ArrayList<CoursePDFData>(data.getPdfs()));
        } else {
          activity.pdfsByCourse.put(data, null);
        }
      }
      // The first result creates and attaches the adapter; later results replace its courses and
      // coursePdfs and call notifyDataSetChanged.
      if (activity.courseAdapter == null) {
        activity.courseAdapter =
            new CourseAdapter(activity, activity.courseList, activity.pdfsByCourse, activity, 1);
        activity.basicCourseExpandableListView.setAdapter(activity.courseAdapter);
      } else {
        activity.courseAdapter.courses = activity.courseList;
        activity.courseAdapter.coursePdfs = activity.pdfsByCourse;
        activity.courseAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    activity.progressDialog.dismiss();
    // Only a SessionExpiredException that is not also a NetworkException reaches the login prompt;
    // every other error shows the retry dialog.
    if (e instanceof NetworkException || !(e instanceof SessionExpiredException)) {
      activity.showErrorDialog("Please check your internet connection and try again.", true);
    } else {
      // Non-cancelable dialog whose positive button sends the user back to login
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage("Your account has been logged in from another device. Please Login Again.");
      builder.setCancelable(false);
      BasicCourseLoginListener listener = new BasicCourseLoginListener(activity);
      builder.setPositiveButton("Login", listener);

      builder.create().show();
    }
  }

  @Override
  public void onComplete() {
    activity.progressDialog.dismiss();
  }
}
