/*
 * Single-method callback that carries one URL string from the home screen to its host.
 */
package app.eps.support.listeners;

/**
 * Receives a URL chosen on the home screen; MainActivity opens it with ACTION_VIEW.
 */
public interface OptionSelectListener {
    void onOptionSelected(String url);
}
