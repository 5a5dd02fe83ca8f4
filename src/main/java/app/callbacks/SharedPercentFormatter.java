/*
 * A single shared instance that formats progress as a truncated whole number and a percent sign,
 * for example 99.5 becomes 99 %.
 */
package app.callbacks;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

public final class SharedPercentFormatter implements CircularProgressIndicator.ProgressTextAdapter {

    public static final SharedPercentFormatter INSTANCE = new SharedPercentFormatter();

    @Override
    public final String formatText(double v) {
        return (int) v + " %";
    }
}
