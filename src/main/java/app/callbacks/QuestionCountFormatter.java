/*
 * Formats a progress value as a count out of the report's total questions. The int cast truncates,
 * so 7.6 with 20 total questions shows 7/20. The holder argument is not kept.
 */
package app.callbacks;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.ReportData;

public class QuestionCountFormatter implements CircularProgressIndicator.ProgressTextAdapter {

    public final ReportData reportData;

    @Override
    public String formatText(double v) {
        return (int) v + "/" + reportData.getTotalQuestions();
    }

    public QuestionCountFormatter(MainActivity.ReportObserver holder, ReportData reportData) {
        this.reportData = reportData;
    }
}
