/*
 * Formats a progress value as a whole number followed by a percent sign. The int cast truncates,
 * so 42.9 becomes 42 %. The holder argument is not kept.
 */
package app.callbacks;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.talsalin.eps.MainActivity;

public class PercentProgressFormatter implements CircularProgressIndicator.ProgressTextAdapter {

    @Override
    public String formatText(double v) {
        return (int) v + " %";
    }

    public PercentProgressFormatter(MainActivity.ReportObserver holder) {
    }
}
