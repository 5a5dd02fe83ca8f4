/*
 * Carries one course list reply as a single list that callers read or replace whole; the list
 * stays null until set.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the course list request; data holds the courses of one list (basic or advanced) in
 * the server's order.
 */
public class CourseListResponse {
    private List<CourseData> data;

    public List<CourseData> getData() {
        return data;
    }

    public void setData(List<CourseData> data) {
        this.data = data;
    }
}
