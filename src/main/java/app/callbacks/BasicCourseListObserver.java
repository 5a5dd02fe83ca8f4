package app.callbacks;

import androidx.appcompat.app.AlertController;

import app.adapters.CourseAdapter;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stores the basic course list under the fixed row id 1, then binds it to the expandable list.
 */
public class BasicCourseListObserver extends i.a.s.a {

  public final BasicCourseActivity activity;

  public BasicCourseListObserver(BasicCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void g(Object o) {
    CourseListResponse response = (CourseListResponse) o;
    activity.courseList = new ArrayList<>();
    activity.courseList = response.getData();
    activity.pdfsByCourse = new HashMap<>();
    List<CourseData> courseDataList = activity.courseList;
    // A null or empty list triggers loadCourses() again. Nothing is cached or shown in that case.
    if (courseDataList == null || courseDataList.isEmpty()) {
      activity.loadCourses();
    } else {
      i.b.v realmCopyCache = activity.realm;
      realmCopyCache.j();
      RealmQuery e = new RealmQuery(realmCopyCache, CourseListDAO.class);
      e.a("courseListId", 1L);

      CourseListDAO obj = (CourseListDAO) e.c();
      // With no stored row, a fresh CourseListDAO and one CourseDataDAO per course are created.
      // The two branches differ only in whether c() is called first.
      if (obj == null) {
        i.b.a0<CourseDataDAO> dao = new i.b.a0<>();
        CourseListDAO courseListDAO;
        if (activity.realm.S()) {
          courseListDAO = activity.realm.X(CourseListDAO.class, 1L);
          for (CourseData data : activity.courseList) {
            CourseDataDAO courseDataDAO =
                activity.realm.X(CourseDataDAO.class, data.getCourseId());
            courseDataDAO.setEnabled(data.isEnabled());
            courseDataDAO.setTitleInKorean(data.getTitleInKorean());
            courseDataDAO.setTitleInNepali(data.getTitleInNepali());

            if (data.getPdfs() != null) {
              for (CoursePDFData pdfData : data.getPdfs()) {
                courseDataDAO.getPdfs().add(activity.realm.V(pdfData));
              }
            } else {
              // A null PDF list from the server is stored as null, not as an empty list.
              courseDataDAO.setPdfs(null);
            }
            dao.add(courseDataDAO);
          }
        } else {
          activity.realm.c();
          courseListDAO = activity.realm.X(CourseListDAO.class, 1L);
          for (CourseData data : activity.courseList) {
            CourseDataDAO courseDataDAO =
                activity.realm.X(CourseDataDAO.class, data.getCourseId());
            courseDataDAO.setEnabled(data.isEnabled());
            courseDataDAO.setTitleInKorean(data.getTitleInKorean());
            courseDataDAO.setTitleInNepali(data.getTitleInNepali());

            if (data.getPdfs() != null) {
              for (CoursePDFData pdfData : data.getPdfs()) {
                courseDataDAO.getPdfs().add(activity.realm.V(pdfData));
              }
            } else {
              courseDataDAO.setPdfs(null);
            }
            dao.add(courseDataDAO);
          }
        }
        courseListDAO.setCourseDataDAOList(dao);
      } else {
        // With a stored row, only courses already present in it are matched by courseId and
        // updated. A course with no stored match is left out of the rebuilt list.
        i.b.a0<CourseDataDAO> dao = new i.b.a0<>();
        if (activity.realm.S()) {
          for (CourseData data : activity.courseList) {
            for (CourseDataDAO courseDataDAO : obj.getCourseDataDAOList()) {
              // getCourseId() must not be null here, or equals throws.
              if (data.getCourseId().equals(courseDataDAO.getCourseId())) {
                courseDataDAO.setEnabled(data.isEnabled());
                courseDataDAO.setTitleInKorean(data.getTitleInKorean());
                courseDataDAO.setTitleInNepali(data.getTitleInNepali());
                if (data.getPdfs() != null) {
                  for (CoursePDFData pdfData : data.getPdfs()) {
                    // New PDFs are appended to the course's existing PDF list, which is not
                    // cleared first.
                    courseDataDAO.getPdfs().add(activity.realm.W(pdfData));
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
          activity.realm.W(obj);
        } else {
          activity.realm.c();
          for (CourseData data : activity.courseList) {
            for (CourseDataDAO courseDataDAO : obj.getCourseDataDAOList()) {
              if (data.getCourseId().equals(courseDataDAO.getCourseId())) {
                courseDataDAO.setEnabled(data.isEnabled());
                courseDataDAO.setTitleInKorean(data.getTitleInKorean());
                courseDataDAO.setTitleInNepali(data.getTitleInNepali());
                if (data.getPdfs() != null) {
                  for (CoursePDFData pdfData : data.getPdfs()) {
                    courseDataDAO.getPdfs().add(activity.realm.W(pdfData));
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
          activity.realm.W(obj);
        }
      }
      activity.realm.w();
      // Each entry gets its own ArrayList copy of the PDF list. A null list is kept as null.
      for (CourseData data : activity.courseList) {
        if (data.getPdfs() != null) {
          activity.pdfsByCourse.put(data, new ArrayList<CoursePDFData>(data.getPdfs()));
        } else {
          activity.pdfsByCourse.put(data, null);
        }
      }
      // The adapter is built once. Later loads swap its data and call notifyDataSetChanged.
      if (activity.courseAdapter == null) {
        activity.courseAdapter =
            new CourseAdapter(activity, activity.courseList, activity.pdfsByCourse, activity, 1);
        activity.basicCourseExpandableListView.setAdapter(activity.courseAdapter);
      } else {
        activity.courseAdapter.courseList = activity.courseList;
        activity.courseAdapter.pdfsByCourse = activity.pdfsByCourse;
        activity.courseAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void a(Throwable e) {
    activity.progressDialog.dismiss();
    // Every error except SessionExpiredException shows the connection message.
    if (e instanceof NetworkException || !(e instanceof SessionExpiredException)) {
      activity.showErrorDialog("Please check your internet connection and try again.", true);
    } else {
      // Non-cancelable dialog whose positive button sends the user back to login
      d.b.c.g_2.a builder = new d.b.c.g_2.a(activity);
      AlertController.b params = builder.a;
      params.f = "Your account has been logged in from another device. Please Login Again.";
      params.k = false;
      BasicCourseLoginListener listener = new BasicCourseLoginListener(activity);
      params.g = "Login";
      params.h = listener;
      builder.a().show();
    }
  }

  @Override
  public void b() {
    activity.progressDialog.dismiss();
  }
}
