package app.ui.main.callbacks;

import com.talsalin.eps.Modal.ModelSetCategoryData;

/**
 * Receives taps on the cards of the model set category list.
 */
public interface ModelSetCategoryCallback {
    /**
     * Called with the category whose card was tapped.
     */
    void onCategoryClick(ModelSetCategoryData item);
}
