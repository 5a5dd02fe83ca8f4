/*
 * Wraps the course-note reply. CourseInfoObserver handles the online reply, while openCourseInfo
 * parses the cached data part back into CourseInfoData when offline.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the course-note request: the chapter's PDFs and audios. Its data is also stored as
 * JSON in CourseInfoDAO for offline use.
 */
public class CourseInfoResponse {
    /**
     * The part that is cached as JSON and read back offline.
     */
    private CourseInfoData data;

    public CourseInfoData getData() {
        return data;
    }

    public void setData(CourseInfoData data) {
        this.data = data;
    }

    /**
     * The chapter's files. Gson fills courseAudios with an ArrayList, so it can be put in an
     * Intent as a Serializable.
     */
    public static class CourseInfoData {
        /**
         * Supplies pdfUrl and wordsPdfUrl, which openCourseInfo passes to DownloaderActivity.
         */
        private CoursePDFData coursePDF;
        /**
         * Passed to DownloaderActivity as the courseAudios extra.
         */
        private List<CourseAudioData> courseAudios;

        public CoursePDFData getCoursePDF() {
            return coursePDF;
        }

        public void setCoursePDF(CoursePDFData coursePDF) {
            this.coursePDF = coursePDF;
        }

        public List<CourseAudioData> getCourseAudios() {
            return courseAudios;
        }

        public void setCourseAudios(List<CourseAudioData> courseAudios) {
            this.courseAudios = courseAudios;
        }
    }
}
