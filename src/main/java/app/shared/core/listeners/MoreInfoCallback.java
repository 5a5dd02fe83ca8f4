/*
 * Single-method callback; option is the row title that MoreInfoAdapter passes on a tap.
 */
package app.shared.core.listeners;

/**
 * Receives the title of the more-info row the user tapped.
 */
public interface MoreInfoCallback {
    void onOptionSelected(String option);
}
