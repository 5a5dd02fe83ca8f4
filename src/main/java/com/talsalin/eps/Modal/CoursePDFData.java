/*
 * Describes one chapter as a Realm object with plain getters and setters, and orders chapters by
 * numeric id so a sorted list follows ids ascending.
 */
package com.talsalin.eps.Modal;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One chapter of a course: its notes PDF and, for advanced courses, its words PDF. Paths are
 * relative to the server host. Kept in Realm by id, which is also the pdfId of the course-note
 * request; ordered by id.
 */
public class CoursePDFData extends RealmObject implements Serializable, Comparable<CoursePDFData> {
    @PrimaryKey
    private Long id;
    /**
     * Chapter name shown in the course list; may be null.
     */
    private String title;
    private String pdfUrl;
    private String wordsPdfUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getWordsPdfUrl() {
        return wordsPdfUrl;
    }

    public void setWordsPdfUrl(String wordsPdfUrl) {
        this.wordsPdfUrl = wordsPdfUrl;
    }

    @Override
    public int compareTo(CoursePDFData other) {
        // Throws NullPointerException if either id is null, so compare only rows whose ids are
        // set; Long compares by value, e.g. 3 sorts before 10.
        return id.compareTo(other.id);
    }
}
