/*
 * onTouch hands every event on a home tile to the static dimWhilePressed with the holder's
 * cardView and an alpha of 0.85; ModelSetTouchListener reuses the same helper with its own alpha.
 */
package app.ui.main.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.talsalin.eps.RecyclerViewAdapters.HomeItemAdapter;

/**
 * Press feedback for a home tile: the card dims while it is held. It never consumes the event, so
 * the click listener still fires.
 */
public final class HomeItemTouchListener implements View.OnTouchListener {

    public final HomeItemAdapter.MyViewHolder holder;

    public HomeItemTouchListener(HomeItemAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return dimWhilePressed(holder.cardView, event, 0.85f);
    }

    /**
     * Shared with {@link ModelSetTouchListener}: the card takes pressedAlpha while held and is opaque
     * again on release or cancel. Returns false, so the touch is never consumed.
     */
    static boolean dimWhilePressed(View card, MotionEvent event, float pressedAlpha) {
        // getActionMasked drops the pointer index bits so the cases match on multi-touch too;
        // moves leave the alpha as it is, and the CANCEL case restores the card when a press turns
        // into a scroll and would otherwise stay dimmed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                card.setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                card.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
