/*
 * Holds one course's ids, titles, enabled flag and PDFs in plain fields. loadCourses fills it from
 * a CourseDataDAO and uses each instance as a key in its PDF map. Since equals is not overridden,
 * two objects with equal fields are still different keys.
 */
package com.talsalin.eps.Modal;

import java.util.Collection;

/**
 * One course of a list with its chapter PDFs. Not persisted itself: the course screens copy it
 * into CourseDataDAO. Equality is identity, as the screens use it as a map key.
 */
public class CourseData {
    /**
     * loadCourses builds courses in ascending courseId order.
     */
    private Long courseId;
    private String titleInKorean;
    private String titleInNepali;
    /**
     * Copied from CourseDataDAO.isEnabled by loadCourses.
     */
    private boolean enabled;
    /**
     * Null when the server sends no PDFs; a TreeSet (ordered by id) when rebuilt from Realm.
     */
    private Collection<CoursePDFData> pdfs;

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getTitleInKorean() {
        return titleInKorean;
    }

    public void setTitleInKorean(String titleInKorean) {
        this.titleInKorean = titleInKorean;
    }

    public String getTitleInNepali() {
        return titleInNepali;
    }

    public void setTitleInNepali(String titleInNepali) {
        this.titleInNepali = titleInNepali;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Collection<CoursePDFData> getPdfs() {
        return pdfs;
    }

    /**
     * Stores the given collection itself, so the caller's later changes show through getPdfs.
     */
    public void setPdfs(Collection<CoursePDFData> pdfs) {
        this.pdfs = pdfs;
    }
}
