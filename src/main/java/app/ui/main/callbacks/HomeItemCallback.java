package app.ui.main.callbacks;

import com.talsalin.eps.Modal.HomeItem;

/**
 * Listener of the home tiles shown by HomeItemAdapter; MainActivity implements it.
 */
public interface HomeItemCallback {
    /**
     * Opens the screen of the given tile.
     */
    void onHomeItemClick(HomeItem item);
}
