/*
 * Single-method callback from a question row to its host; both ids are boxed Long values, not
 * primitives.
 */
package app.core.callbacks.listeners;

/**
 * Receives the answer chosen on a question row: the row position, the option slot (1 to 4 for A
 * to D) and the ids of the question and the option.
 */
public interface OptionSelectListener {
    void onOptionSelected(int questionPosition, int option, Long questionId, Long optionId);
}
