/*
 * Groups CourseDataDAO records in Realm under a Long primary key.
 */
package com.talsalin.eps.Modal.DAO;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CourseListDAO extends RealmObject {
    @PrimaryKey
    private Long courseListId;
    /**
     * Public and never initialized here, so on an unmanaged object it stays null until
     * setCourseDataDAOList is called; courseListId has no accessor.
     */
    public RealmList<CourseDataDAO> courseDataDAOList;

    public RealmList<CourseDataDAO> getCourseDataDAOList() {
        return courseDataDAOList;
    }

    public void setCourseDataDAOList(RealmList<CourseDataDAO> courseDataDAOList) {
        this.courseDataDAOList = courseDataDAOList;
    }
}
