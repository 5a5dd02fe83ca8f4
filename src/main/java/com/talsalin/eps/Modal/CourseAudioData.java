/*
 * Serializable, so a list of these can travel in an Intent extra, as openCourseInfo sends
 * courseAudios.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

/**
 * One audio of a chapter. audioUrl is a server path until DownloaderActivity replaces it with
 * the absolute path of the downloaded file.
 */
public class CourseAudioData implements Serializable {
    /**
     * Identifies the audio; getters and setters store and return values unchanged.
     */
    private Long audioId;
    private String audioUrl;

    public Long getAudioId() {
        return audioId;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
