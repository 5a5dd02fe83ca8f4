package app.callbacks.listeners;

import com.talsalin.eps.Modal.ModelSetData;

/**
 * Receives taps on the rows of the model set list.
 */
public interface ModelSetListCallbacks {
    /**
     * Called with the set whose row was tapped.
     */
    void openSet(ModelSetData set);
}
