/*
 * Getter-only wrapper of a single report object rather than a list; data is null when the reply
 * omits it.
 */
package com.talsalin.eps.Modal;

/**
 * Reply of a report request: the user's totals over all sets, or for one set.
 */
public class ReportResponse {
    private boolean success;
    private String message;
    private ReportData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ReportData getData() {
        return data;
    }
}
