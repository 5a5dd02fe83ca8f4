/*
 * Receives the advanced course list from an RxJava stream, stores it in the Realm database under
 * list id 2, and then shows it in the activity's expandable list. onNext either creates the
 * CourseListDAO record or reconciles the stored one, commits, fills the activity's course-to-PDF
 * map, and then creates or refreshes the CourseAdapter. A null or empty course list calls
 * loadCourses on the activity instead. onComplete and onError both dismiss the progress dialog,
 * and onError uses the exception type to choose between a retry message and a forced re-login
 * dialog. All state lives in fields of the shared activity, which this observer reads and
 * overwrites.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.Modal.CourseData;
import com.talsalin.eps.Modal.CourseListResponse;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import app.callbacks.adapter.CourseAdapter;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;

import io.reactivex.observers.DisposableObserver;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

public class AdvancedCourseObserver extends DisposableObserver {

    /**
     * The activity whose realm, courses, coursePdfs, adapter, list view and progress dialog the
     * callbacks read and replace.
     */
    public final AdvancedCourseActivity activity;

    @Override
    public void onNext(Object result) {
        // The cast assumes the upstream emits CourseListResponse objects; any other type fails
        // with ClassCastException before anything is stored.
        CourseListResponse response = (CourseListResponse) result;

        // The response list replaces activity.courses before the check, so even a null or empty
        // response overwrites the previous list.
        activity.courses = response.getData();

        // Null or empty data skips storing and display entirely and goes to the else branch at the
        // end.
        if (activity.courses != null && !activity.courses.isEmpty()) {
            // The advanced list is kept as one CourseListDAO whose primary key is 2; the same 2 is
            // later passed to CourseAdapter.
            CourseListDAO courseListDAO = activity.realm.where(CourseListDAO.class).equalTo("courseListId", 2L).findFirst();

            // If there is no previous instance of this class in
            // db just create one and add course data to it.
            if (courseListDAO == null) {
                // Collects the new course records so they can be attached to the list in a single
                // setCourseDataDAOList call after the loop.
                RealmList<CourseDataDAO> courseDataDAOs = new RealmList<>();
                // Both branches build the same records. The else branch only begins a transaction
                // first.
                if (activity.realm.isInTransaction()) {
                    // Creates the managed list record with primary key 2 inside the transaction
                    // that is already open.
                    courseListDAO = activity.realm.createObject(CourseListDAO.class, 2L);
                    for (CourseData courseData : activity.courses) {
                        // Each course becomes a managed CourseDataDAO keyed by its courseId, and
                        // then its enabled flag and both titles are copied across.
                        CourseDataDAO courseDataDAO = activity.realm.createObject(
                                CourseDataDAO.class, courseData.getCourseId()
                        );
                        courseDataDAO.setEnabled(courseData.isEnabled());
                        courseDataDAO.setTitleInKorean(courseData.getTitleInKorean());
                        courseDataDAO.setTitleInNepali(courseData.getTitleInNepali());
                        if (courseData.getPdfs() != null) {
                            for (CoursePDFData coursePDFData: courseData.getPdfs()) {
                                // copyToRealm makes a managed copy of each PDF, and it is that
                                // managed copy, not the response object, that is linked to the
                                // course.
                                courseDataDAO.getPdfs().add(activity.realm.copyToRealm(coursePDFData));
                            }
                        }
                        else {
                            // A course without PDFs is stored with a null PDF list rather than an
                            // empty one.
                            courseDataDAO.setPdfs(null);
                        }
                        courseDataDAOs.add(courseDataDAO);
                    }
                }
                else {
                    // Realm writes need an open transaction. This one stays open until the commit
                    // that follows the whole create or update block.
                    activity.realm.beginTransaction();
                    courseListDAO = activity.realm.createObject(
                            CourseListDAO.class, 2L
                    );
                    for (CourseData courseData : activity.courses) {
                        CourseDataDAO courseDataDAO = activity.realm.createObject(
                                CourseDataDAO.class, courseData.getCourseId()
                        );
                        courseDataDAO.setEnabled(courseData.isEnabled());
                        courseDataDAO.setTitleInKorean(courseData.getTitleInKorean());
                        courseDataDAO.setTitleInNepali(courseData.getTitleInNepali());
                        if (courseData.getPdfs() != null) {
                            for (CoursePDFData coursePDFData: courseData.getPdfs()) {
                                courseDataDAO.getPdfs().add(activity.realm.copyToRealm(coursePDFData));
                            }
                        }
                        else {
                            courseDataDAO.setPdfs(null);
                        }
                        courseDataDAOs.add(courseDataDAO);
                    }
                }
                // Attaches the collected courses to the list record while still inside the
                // transaction, because the commit comes later.
                courseListDAO.setCourseDataDAOList(courseDataDAOs);
            }
            // If there is an instance of this list present we have
            // to update the one in db.
            else {
                // On the update path, the list is rebuilt only from matches. Stored courses
                // missing from the response are dropped from it, and response courses not already
                // in it are added to it first, so the loop below fills them in.
                RealmList<CourseDataDAO> courseDataDAOs = new RealmList<>();
                if (activity.realm.isInTransaction()) {
                    for (CourseData courseData : activity.courses) {
                        // The lookup covers every stored CourseDataDAO, not only this list, so an
                        // existing record with that id is reused and createObject runs only for a
                        // new id.
                        CourseDataDAO stored = activity.realm.where(CourseDataDAO.class).equalTo("courseId", courseData.getCourseId()).findFirst();
                        if (stored == null) stored = activity.realm.createObject(CourseDataDAO.class, courseData.getCourseId());
                        // contains keeps the list free of duplicates. This matters because the
                        // inner loop below stops at the first id match.
                        if (!courseListDAO.getCourseDataDAOList().contains(stored)) courseListDAO.getCourseDataDAOList().add(stored);
                        for (CourseDataDAO courseDataDAO : courseListDAO.getCourseDataDAOList()) {
                            // Matches by id only. For example, response id 7 updates just the list
                            // entry whose courseId is 7.
                            if (courseData.getCourseId().equals(courseDataDAO.getCourseId())) {
                                courseDataDAO.setEnabled(courseData.isEnabled());
                                courseDataDAO.setTitleInKorean(courseData.getTitleInKorean());
                                courseDataDAO.setTitleInNepali(courseData.getTitleInNepali());
                                if (courseData.getPdfs() != null) {
                                    // The stored PDFs are replaced, not added to.
                                    courseDataDAO.getPdfs().clear();
                                    for (CoursePDFData coursePDFData : courseData.getPdfs()) {
                                        // copyToRealmOrUpdate overwrites a stored PDF with the
                                        // same primary key instead of adding a second one.
                                        courseDataDAO.getPdfs().add(activity.realm.copyToRealmOrUpdate(coursePDFData));
                                    }
                                }
                                else {
                                    courseDataDAO.setPdfs(null);
                                }
                                // Only matched courses enter the new list, and they enter in
                                // response order, so the rebuilt list follows the order of
                                // activity.courses.
                                courseDataDAOs.add(courseDataDAO);
                                // Once a course has been found, the iteration over
                                // courseDataDAOs should no longer continue.
                                break;
                            }
                        }
                    }
                    // Swapping in the rebuilt list changes only which courses the list holds. The
                    // CourseDataDAO records themselves stay in the database.
                    courseListDAO.setCourseDataDAOList(courseDataDAOs);
                    activity.realm.copyToRealmOrUpdate(courseListDAO);
                }
                else {
                    // Same reconciliation as the branch above, with a transaction opened first.
                    activity.realm.beginTransaction();
                    for (CourseData courseData : activity.courses) {
                        CourseDataDAO stored = activity.realm.where(CourseDataDAO.class).equalTo("courseId", courseData.getCourseId()).findFirst();
                        if (stored == null) stored = activity.realm.createObject(CourseDataDAO.class, courseData.getCourseId());
                        if (!courseListDAO.getCourseDataDAOList().contains(stored)) courseListDAO.getCourseDataDAOList().add(stored);
                        for (CourseDataDAO courseDataDAO : courseListDAO.getCourseDataDAOList()) {
                            if (courseData.getCourseId().equals(courseDataDAO.getCourseId())) {
                                courseDataDAO.setEnabled(courseData.isEnabled());
                                courseDataDAO.setTitleInKorean(courseData.getTitleInKorean());
                                courseDataDAO.setTitleInNepali(courseData.getTitleInNepali());
                                if (courseData.getPdfs() != null) {
                                    // The stored PDFs are replaced, not added to.
                                    courseDataDAO.getPdfs().clear();
                                    for (CoursePDFData coursePDFData : courseData.getPdfs()) {
                                        courseDataDAO.getPdfs().add(activity.realm.copyToRealmOrUpdate(coursePDFData));
                                    }
                                }
                                else {
                                    courseDataDAO.setPdfs(null);
                                }
                                courseDataDAOs.add(courseDataDAO);
                                // Once a course has been found, the iteration over
                                // courseDataDAOs should no longer continue.
                                break;
                            }
                        }
                    }
                    courseListDAO.setCourseDataDAOList(courseDataDAOs);
                    activity.realm.copyToRealmOrUpdate(courseListDAO);
                }
            }
            // commitTransaction() runs after every branch above.
            activity.realm.commitTransaction();

            // Builds the course-to-PDF map that the adapter reads. Each PDF list is copied into a
            // new ArrayList, and a course without PDFs maps to null.
            for (CourseData courseData:
                    activity.courses) {
                if (courseData.getPdfs() != null) {
                    activity.coursePdfs.put(courseData, new ArrayList<>(courseData.getPdfs()));
                }
                else {
                    activity.coursePdfs.put(courseData, null);
                }
            }

            // The first successful response creates the adapter and attaches it to the list view.
            // Later responses keep that adapter and push the new data with notifyDataSetChanged.
            if (activity.adapter == null) {
                // The final 2 matches the primary key of the stored list record above.
                activity.adapter = new CourseAdapter(
                    activity,
                    activity.courses,
                    activity.coursePdfs,
                    activity,
                    2
                );
                activity.advancedCourseExpandableListView.setAdapter(activity.adapter);
            }
            else {
                // Both fields are replaced before notifyDataSetChanged, so the adapter redraws
                // from the new courses and PDFs together.
                activity.adapter.coursePdfs = activity.coursePdfs;
                activity.adapter.courses = activity.courses;
                activity.adapter.notifyDataSetChanged();
            }
        }
        else {
            // On this path nothing is written to Realm and no transaction is opened.
            activity.loadCourses();
        }
    }

    @Override
    public void onComplete() {
        // Dismissing here and in onError covers both ways the stream can end.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable t) {
        activity.progressDialog.dismiss();
        // Network failures and unrecognised errors show the same retry message; only
        // SessionExpiredException leads to the login dialog.
        if (t instanceof NetworkException) {
            activity.showErrorDialog(
                    "Please check your internet connection and try again.",
                    true
            );
        }
        else if (t instanceof SessionExpiredException) {
            Objects.requireNonNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Your account has been logged in from another device. "+
                    "Please Login Again.");
            // The dialog is not cancelable, so it can be left only through the Login button and
            // its AdvancedCourseLoginListener.
            builder.setCancelable(false);
            DialogInterface.OnClickListener callCloseListener = new AdvancedCourseLoginListener(
                    activity
            );
            builder.setPositiveButton("Login", callCloseListener);

            builder.create().show();
        }
        else {
            activity.showErrorDialog(
                    "Please check your internet connection and try again.",
                    true
            );
        }
    }

    /**
     * Only stores the activity, so the activity's realm, dialog and list view must be ready before
     * results arrive.
     */
    public AdvancedCourseObserver(AdvancedCourseActivity activity) {
        this.activity = activity;
    }
}
