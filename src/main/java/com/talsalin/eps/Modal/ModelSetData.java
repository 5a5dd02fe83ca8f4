/*
 * Holds one set's details as a Realm-stored object keyed by id, with an optional linked ReportData
 * carrying its tally. Callers fill and read it through plain getters and setters, and compareTo
 * orders objects by id, so sorting a list of them puts them in ascending id order.
 */
package com.talsalin.eps.Modal;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class ModelSetData extends RealmObject implements Serializable, Comparable<ModelSetData> {

    /**
     * Primary key in the Realm store, so it must be unique among stored records; compareTo also
     * dereferences it, so it must be set before sorting.
     */
    @PrimaryKey
    private Long id;
    private Long setCategoryId;
    private String title;
    private String subTitle;
    private String author;
    /**
     * Boxed Integer, so it can stay null when no value was given, unlike numQuestions, which as an
     * int defaults to 0.
     */
    private Integer time;
    private int numQuestions;
    private boolean enabled;
    /**
     * The date fields are plain strings stored as received; nothing here parses or checks their
     * format.
     */
    private String utcCreationDate;
    private String utcLastUpdatedDate;
    private String releaseDate;
    private String audioUrl;

    /**
     * Link to a separate ReportData record, itself a RealmObject, so it is stored as a related
     * object; it is null when no report has been attached.
     */
    private ReportData reportDTO;

    public Long getId() {
        return id;
    }

    public Long getSetCategoryId() {
        return setCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getTime() {
        return time;
    }

    public int getNumQuestions() {
        return numQuestions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUtcCreationDate() {
        return utcCreationDate;
    }

    public String getUtcLastUpdatedDate() {
        return utcLastUpdatedDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public ReportData getReportDTO() {
        return reportDTO;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSetCategoryId(Long setCategoryId) {
        this.setCategoryId = setCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setNumQuestions(int numQuestions) {
        this.numQuestions = numQuestions;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUtcCreationDate(String utcCreationDate) {
        this.utcCreationDate = utcCreationDate;
    }

    public void setUtcLastUpdatedDate(String utcLastUpdatedDate) {
        this.utcLastUpdatedDate = utcLastUpdatedDate;
    }

    public void setReportDTO(ReportData reportDTO) {
        this.reportDTO = reportDTO;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public int compareTo(ModelSetData unsortedData) {
        return getId().compareTo(unsortedData.getId());
    }
}
