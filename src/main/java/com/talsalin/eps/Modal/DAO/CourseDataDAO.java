/*
 * Stores one course as a Realm object: a Long primary key, Korean and Nepali titles, an enabled
 * flag and a list of CoursePDFData entries, with a plain getter and setter for each field. It is
 * also Serializable, so an instance can go wherever Java serialization is used.
 */
package com.talsalin.eps.Modal.DAO;

import com.talsalin.eps.Modal.CoursePDFData;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class CourseDataDAO extends RealmObject implements Serializable {
    @PrimaryKey
    private Long courseId;
    private String titleInKorean;
    private String titleInNepali;

    /**
     * Starts as an empty list, so getPdfs on a freshly built object returns a list that can be
     * added to rather than null, until setPdfs replaces it.
     */
    private RealmList<CoursePDFData> pdfs = new RealmList<>();
    private boolean enabled;


    public Long getCourseId() {
        return courseId;
    }

    public String getTitleInKorean() {
        return titleInKorean;
    }

    public String getTitleInNepali() {
        return titleInNepali;
    }

    public RealmList<CoursePDFData> getPdfs() {
        return pdfs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setTitleInKorean(String titleInKorean) {
        this.titleInKorean = titleInKorean;
    }

    public void setTitleInNepali(String titleInNepali) {
        this.titleInNepali = titleInNepali;
    }

    public void setPdfs(RealmList<CoursePDFData> pdfs) {
        this.pdfs = pdfs;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
