/*
 * Wraps the submit reply in nested getter-only holders, with the score report and the answer key
 * both under data.
 */
package com.talsalin.eps.Modal;

import java.util.Map;

/**
 * Reply to submitting a set: {success, message, data: {report, correctAnswerMap}}, where
 * correctAnswerMap maps each question id (as text) to its correct option id.
 */
public class SubmissionResponse {
    private boolean success;
    private String message;
    private ModelSetReport data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ModelSetReport getData() {
        return data;
    }

    /**
     * The score of the submitted attempt and the correct answers.
     */
    public static class ModelSetReport {
        private ReportData report;
        /**
         * Keys are text because JSON object keys are strings, so look up with
         * String.valueOf(questionId); an absent key returns null.
         */
        private Map<String, Long> correctAnswerMap;

        public ReportData getReport() {
            return report;
        }

        public Map<String, Long> getCorrectAnswerMap() {
            return correctAnswerMap;
        }
    }
}
