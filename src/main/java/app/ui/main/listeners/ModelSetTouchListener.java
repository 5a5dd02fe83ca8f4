/*
 * Forwards every touch on a category card to HomeItemTouchListener.dimWhilePressed with the
 * holder's cardView and an alpha of 0.8, a little dimmer than the home tiles' 0.85; the helper's
 * false result is returned unchanged.
 */
package app.ui.main.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

/**
 * Dims the category card while it is pressed. It never consumes the touch, so the click still
 * fires.
 */
public final class ModelSetTouchListener implements View.OnTouchListener {

    public final ModelSetCategoryListAdapter.MyViewHolder holder;

    public ModelSetTouchListener(ModelSetCategoryListAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return HomeItemTouchListener.dimWhilePressed(holder.cardView, event, 0.8f);
    }
}
