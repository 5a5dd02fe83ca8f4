package com.talsalin.eps.Modal.DAO;

import app.data.model.a0;
import app.data.model.e0;

public class CourseListDAO extends e0 {
    private Long courseListId;
    /**
     * Public and not initialized here, so it is null until assigned or set.
     */
    public a0<CourseDataDAO> courseDataDAOList;

    public a0<CourseDataDAO> getCourseDataDAOList() {
        return courseDataDAOList;
    }

    public void setCourseDataDAOList(a0<CourseDataDAO> courseDataDAOList) {
        this.courseDataDAOList = courseDataDAOList;
    }
}
