/*
 * Formats a progress value as a truncated count, a slash and the total questions of the given
 * report, so 12.0 with 30 total questions reads 12/30.
 */
package app.callbacks;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.talsalin.eps.Modal.ReportData;

public final class ReportCountFormatter implements CircularProgressIndicator.ProgressTextAdapter {

    public final ReportData reportData;

    @Override
    public final String formatText(double v) {
        return (int) v +
                "/" +
                reportData.getTotalQuestions();
    }

    public ReportCountFormatter(ReportData reportData) {
        this.reportData = reportData;
    }
}
