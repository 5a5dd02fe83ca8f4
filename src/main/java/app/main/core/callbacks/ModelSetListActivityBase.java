package app.main.core.callbacks;

/**
 * Marks the set list screen that the payment sheets report to; their listeners cast it back to
 * ModelSetListActivity.
 */
public interface ModelSetListActivityBase {
}
